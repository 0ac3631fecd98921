#!/usr/bin/env bash
# The music server for runs and tests: Debian's supysonic (a real Subsonic-API server) on
# 127.0.0.1, with a small generated library (2 artists, 3 albums, 6 songs, 3 genres), one internet
# radio station and one admin user (admin / admin123), behind stubs/share-front.py, which adds the
# share calls that supysonic lacks. The app talks to the front.
#   stubs/server.sh          install if missing, set up once, start (does nothing if running)
#   stubs/server.sh stop     stop both by their PIDs
# Data lives in target/server (FRESH=1 rebuilds it). PORT (default 14041) is the front's port,
# PORT-1 supysonic's.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
run=$root/target/server
front=${PORT:-14041}
port=$((front - 1))
url=http://127.0.0.1:$port
api() { curl -fsS "$url/rest/$1?u=admin&p=admin123&c=setup&f=json&$2"; }

if [ "${1:-}" = stop ]; then
	for pid in "$run"/*.pid; do [ -f "$pid" ] && kill "$(cat "$pid")" 2>/dev/null; rm -f "$pid"; done
	exit 0
fi
if [ -f "$run/server.pid" ] && kill -0 "$(cat "$run/server.pid")" 2>/dev/null; then exit 0; fi

if ! command -v supysonic-server >/dev/null || ! command -v sox >/dev/null; then
	export DEBIAN_FRONTEND=noninteractive
	apt-get update -qq
	apt-get install -y -qq --no-install-recommends supysonic python3-waitress python3-mediafile python3-pil \
		sox libsox-fmt-mp3 flac lame curl >/dev/null
fi

[ "${FRESH:-}" = 1 ] && rm -rf "$run"
if [ ! -f "$run/supysonic.db" ]; then
	mkdir -p "$run/music" "$run/cache"
	cat > "$run/supysonic.conf" <<CONF
[base]
database_uri = sqlite:////$run/supysonic.db
scanner_extensions = mp3 flac ogg
[webapp]
cache_dir = $run/cache
log_file = $run/supysonic.log
log_level = INFO
[daemon]
socket = $run/supysonic.sock
run_watcher = no
[transcoding]
transcoder_mp3_mp3 = lame --quiet --mp3input -b %outrate %srcpath -
decoder = sox -q %srcpath -t wav -
encoder_mp3 = lame --quiet -b %outrate - -
default_transcode_target = mp3
CONF
	# artist | album | year | disc | track | title | seconds | genre | lyrics
	while IFS='|' read -r artist album year disc track title secs genre lyrics; do
		dir="$run/music/$artist/$album"; mkdir -p "$dir"
		file="$dir/$disc-$track $title.mp3"
		sox -n -r 44100 -c 2 -C 128 "$file" synth "$secs" sine $((220 * track + 110 * disc)) vol 0.3
		/usr/bin/python3 - "$file" "$artist" "$album" "$year" "$disc" "$track" "$title" "$genre" "$lyrics" <<'PY'
import sys, io
from mediafile import MediaFile, Image
from PIL import Image as PIL
f, artist, album, year, disc, track, title, genre, lyrics = sys.argv[1:]
m = MediaFile(f)
m.title, m.artist, m.albumartist, m.album, m.genre = title, artist, artist, album, genre
m.year, m.disc, m.track = int(year), int(disc), int(track)
if lyrics:
	m.lyrics = lyrics
if album == "First Light":
	buf = io.BytesIO(); PIL.new("RGB", (64, 64), (200, 80, 40)).save(buf, "JPEG")
	m.images = [Image(buf.getvalue())]
m.save()
PY
	done <<LIB
Alpha Band|First Light|2001|1|1|Dawn|3|Rock|
Alpha Band|First Light|2001|1|2|Morning|4|Rock|
Alpha Band|Second Wind|2005|1|1|Breeze|5|Rock|
Alpha Band|Second Wind|2005|1|2|Gale|2|Pop|
Beta Ensemble|Quiet Hours|2010|1|1|Midnight|6|Jazz|Night falls softly
Beta Ensemble|Quiet Hours|2010|2|1|Twilight|3|Jazz|
LIB
	/usr/bin/python3 -c 'from PIL import Image; Image.new("RGB", (64, 64), (40, 90, 200)).save("'"$run/music/Alpha Band/Second Wind/cover.jpg"'")'
	touch -d 2020-01-01 "$run/music/Alpha Band/First Light/"*
	touch -d 2021-01-01 "$run/music/Alpha Band/Second Wind/"*
	touch -d 2022-01-01 "$run/music/Beta Ensemble/Quiet Hours/"*
	(cd "$run" && supysonic-cli user add admin -p admin123 -e admin@example.com \
		&& supysonic-cli user setroles --admin admin \
		&& supysonic-cli folder add Music "$run/music" \
		&& supysonic-cli folder scan --foreground Music) >"$run/setup.log" 2>&1
	fresh=1
fi

cd "$run"
nohup supysonic-server -S waitress -h 127.0.0.1 -p "$port" --threads 4 >server.out 2>&1 &
echo $! > server.pid
for _ in $(seq 100); do api ping "" 2>/dev/null | grep -q '"ok"' && break; sleep 0.1; done
api ping "" | grep -q '"ok"'
if [ -n "${fresh:-}" ]; then
	api createInternetRadioStation "name=Test%20Radio&streamUrl=http%3A%2F%2F127.0.0.1%3A$port%2Fradio.mp3" >/dev/null
fi
nohup python3 "$root/stubs/share-front.py" "$front" "$url" >front.out 2>&1 &
echo $! > front.pid
for _ in $(seq 50); do curl -fs "http://127.0.0.1:$front/rest/ping?u=admin&p=admin123&c=setup&f=json" | grep -q '"ok"' && break; sleep 0.1; done
echo "music server at http://127.0.0.1:$front (admin / admin123)"
