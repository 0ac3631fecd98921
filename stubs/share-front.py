#!/usr/bin/env python3
"""The music server's front for runs and tests. supysonic has no shares, so this answers the
Subsonic share calls itself (getShares, createShare, deleteShare), keeps the shares in memory and
serves a shared item at its link. supysonic rates songs and folders but not albums, so a setRating
for an album id goes on as a rating of the album's folder (its songs' parent); every other request
goes on to supysonic unchanged. It also serves the release files of stubs/releases/ at
/releases/<name>, as the app's update feed.
Usage: share-front.py PORT BACKEND_URL"""
import json, os, sys, time, urllib.error, urllib.parse, urllib.request, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PORT, BACKEND = int(sys.argv[1]), sys.argv[2].rstrip("/")
# share id -> {"share": the API object, "item": the shared id, "auth": the creator's query,
# "expires": epoch ms or None}
SHARES = {}
AUTH_KEYS = ("u", "p", "t", "s", "c", "v")


def iso(ms):
	return time.strftime("%Y-%m-%dT%H:%M:%S", time.localtime(ms / 1000))


class Front(BaseHTTPRequestHandler):
	def reply(self, status, body, content_type="application/json"):
		self.send_response(status)
		self.send_header("Content-Type", content_type)
		self.send_header("Content-Length", str(len(body)))
		self.end_headers()
		self.wfile.write(body)

	def answer(self, payload=None, error=None):
		response = {"status": "failed" if error else "ok", "version": "1.16.1"}
		if error:
			response["error"] = {"code": error[0], "message": error[1]}
		response.update(payload or {})
		self.reply(200, json.dumps({"subsonic-response": response}).encode())

	def forward(self, path, query=None, body=None):
		url = BACKEND + path + ("?" + query if query else "")
		request = urllib.request.Request(url, data=body, method=self.command)
		for key in ("Content-Type", "Range", "Authorization"):
			if self.headers.get(key):
				request.add_header(key, self.headers[key])
		try:
			with urllib.request.urlopen(request) as response:
				status, headers, data = response.status, response.headers, response.read()
		except urllib.error.HTTPError as e:
			status, headers, data = e.code, e.headers, e.read()
		self.send_response(status)
		for key in ("Content-Type", "Content-Disposition", "Content-Range", "Accept-Ranges"):
			if headers.get(key):
				self.send_header(key, headers[key])
		self.send_header("Content-Length", str(len(data)))
		self.end_headers()
		self.wfile.write(data)

	def handle_request(self):
		parsed = urllib.parse.urlparse(self.path)
		body = None
		if self.command == "POST":
			body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
		params = urllib.parse.parse_qs(parsed.query)
		if body and self.headers.get("Content-Type", "").startswith("application/x-www-form-urlencoded"):
			params.update(urllib.parse.parse_qs(body.decode()))
		if parsed.path.startswith("/releases/"):
			name = os.path.basename(parsed.path)
			path = os.path.join(os.path.dirname(os.path.abspath(__file__)), "releases", name)
			if not os.path.isfile(path):
				return self.reply(404, b"No such release", "text/plain")
			with open(path, "rb") as f:
				return self.reply(200, f.read())
		if parsed.path.startswith("/share/"):
			share = SHARES.get(parsed.path[len("/share/"):])
			if not share or (share["expires"] or float("inf")) < time.time() * 1000:
				return self.reply(404, b"Share not found", "text/plain")
			share["share"]["visitCount"] += 1
			return self.forward("/rest/download", share["auth"] + "&" + urllib.parse.urlencode({"id": share["item"]}))
		method = parsed.path.rsplit("/", 1)[-1].removesuffix(".view")
		if parsed.path.startswith("/rest/") and method == "setRating" and params.get("id"):
			query = urllib.parse.urlencode({**params, "f": ["json"]}, doseq=True)
			with urllib.request.urlopen(BACKEND + "/rest/getAlbum?" + query) as response:
				songs = json.load(response)["subsonic-response"].get("album", {}).get("song", [])
			if songs:
				params["id"] = [songs[0]["parent"]]
				return self.forward(parsed.path, urllib.parse.urlencode(params, doseq=True))
		if not parsed.path.startswith("/rest/") or method not in ("getShares", "createShare", "deleteShare"):
			return self.forward(parsed.path, parsed.query, body)
		auth = urllib.parse.urlencode([(k, v) for k in AUTH_KEYS for v in params.get(k, [])])
		try:  # the server itself checks the credentials
			with urllib.request.urlopen(BACKEND + "/rest/ping?" + auth + "&f=json") as response:
				ping = json.load(response)["subsonic-response"]
		except urllib.error.HTTPError as e:
			ping = json.load(e)["subsonic-response"]
		if ping["status"] != "ok":
			return self.answer(error=(ping["error"]["code"], ping["error"]["message"]))
		user = params["u"][0]
		if method == "getShares":
			mine = [s["share"] for s in SHARES.values() if s["share"]["username"] == user]
			return self.answer({"shares": {"share": mine} if mine else {}})
		if method == "deleteShare":
			share = SHARES.get(params.get("id", [""])[0])
			if not share or share["share"]["username"] != user:
				return self.answer(error=(70, "Share not found"))
			del SHARES[share["share"]["id"]]
			return self.answer()
		if not params.get("id"):
			return self.answer(error=(10, "Required parameter is missing: id"))
		share_id = uuid.uuid4().hex[:12]
		host = self.headers.get("Host", f"127.0.0.1:{PORT}")
		share = {"id": share_id, "url": f"http://{host}/share/{share_id}", "username": user,
			"created": iso(time.time() * 1000), "visitCount": 0}
		if params.get("description"):
			share["description"] = params["description"][0]
		expires = int(params["expires"][0]) if params.get("expires") else None
		if expires:
			share["expires"] = iso(expires)
		SHARES[share_id] = {"share": share, "item": params["id"][0], "auth": auth, "expires": expires}
		return self.answer({"shares": {"share": [share]}})

	do_GET = do_POST = handle_request

	def log_message(self, *args):
		pass


ThreadingHTTPServer(("127.0.0.1", PORT), Front).serve_forever()
