/*
 * Builds Subsonic REST URLs and sends GET requests to them. Every URL carries the user, the
 * encoded password, the API version, the client name and the JSON format, followed by the call's
 * own parameters. call() runs the request on the IO dispatcher, unwraps `subsonic-response` and
 * checks its status. The typed getters then decode either a nested list or a single object from
 * it. Stream and download links go through the same URL builder but are returned unsent, as
 * strings.
 */
package paige.navic.data.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import paige.navic.domain.manager.PreferenceManager

/** An error answer of the server, with its code and message. */
class SubsonicException(val code: Int, message: String) : Exception(message)

/**
 * The Subsonic REST API of the server in the settings. Every call authenticates with the stored
 * user and the hex-encoded password, and throws [SubsonicException] when the server answers with
 * an error.
 */
class SubsonicApi(
	private val http: OkHttpClient,
	private val prefs: PreferenceManager,
) {
	/**
	 * ignoreUnknownKeys lets answers carry fields that the models do not declare without failing
	 * to decode.
	 */
	private val json = Json { ignoreUnknownKeys = true }

	/**
	 * Reads the stored server, user and password on every call, so changed settings apply to the
	 * next request.
	 */
	fun url(method: String, vararg params: Pair<String, Any?>): HttpUrl =
		url(prefs.serverUrl, prefs.username, prefs.password, method, *params)

	/**
	 * Trailing slashes are trimmed, so a server of "x/" and "x" both lead to "x/rest/<method>".
	 * toHttpUrl throws IllegalArgumentException for an address OkHttp cannot parse.
	 */
	private fun url(server: String, user: String, password: String, method: String, vararg params: Pair<String, Any?>): HttpUrl =
		"${server.trimEnd('/')}/rest/$method".toHttpUrl().newBuilder().apply {
			addQueryParameter("u", user)
			// Each byte of the UTF-8 password becomes two lowercase hex digits. For example, "ab"
			// is sent as "enc:6162".
			addQueryParameter("p", "enc:" + password.encodeToByteArray().joinToString("") { "%02x".format(it) })
			addQueryParameter("v", API_VERSION)
			addQueryParameter("c", CLIENT)
			addQueryParameter("f", "json")
			// A null value drops the parameter, and an Iterable repeats the key. For example,
			// "songId" to [a, b] gives songId=a&songId=b.
			params.forEach { (key, value) ->
				when (value) {
					null -> {}
					is Iterable<*> -> value.forEach { addQueryParameter(key, it.toString()) }
					else -> addQueryParameter(key, value.toString())
				}
			}
		}.build()

	/** Sends the call and returns the body of `subsonic-response`. */
	suspend fun call(method: String, vararg params: Pair<String, Any?>): JsonObject = get(url(method, *params))

	/** Checks a server address and credentials that are not stored yet. */
	suspend fun ping(server: String, user: String, password: String) {
		get(url(server, user, password, "ping"))
	}

	/**
	 * A missing container or key yields an empty list. This covers a server that leaves out the
	 * "playlist" array when there are no playlists.
	 */
	private inline fun <reified T> JsonObject.list(container: String, key: String): List<T> =
		(this[container] as? JsonObject)?.get(key)?.let { json.decodeFromJsonElement<List<T>>(it) } ?: emptyList()

	/**
	 * getValue throws NoSuchElementException when the key is absent, so a single-item call has no
	 * empty result.
	 */
	private inline fun <reified T> JsonObject.item(key: String): T = json.decodeFromJsonElement(getValue(key))

	/**
	 * The server groups artists by index. The groups are flattened into one list in the server's
	 * order.
	 */
	suspend fun getArtists(): List<ApiArtist> =
		call("getArtists").list<ArtistIndex>("artists", "index").flatMap { it.artist }

	suspend fun getArtist(id: String): ApiArtist = call("getArtist", "id" to id).item("artist")

	suspend fun getAlbum(id: String): ApiAlbum = call("getAlbum", "id" to id).item("album")

	suspend fun getPlaylists(): List<ApiPlaylist> = call("getPlaylists").list("playlists", "playlist")

	suspend fun getPlaylist(id: String): ApiPlaylist = call("getPlaylist", "id" to id).item("playlist")

	suspend fun getInternetRadioStations(): List<ApiRadio> =
		call("getInternetRadioStations").list("internetRadioStations", "internetRadioStation")

	suspend fun getGenres(): List<ApiGenre> = call("getGenres").list("genres", "genre")

	suspend fun createInternetRadioStation(name: String, streamUrl: String, homepageUrl: String?) {
		call("createInternetRadioStation", "name" to name, "streamUrl" to streamUrl, "homepageUrl" to homepageUrl)
	}

	/**
	 * The size defaults to 500, the same limit the offline path passes to the cache.
	 */
	suspend fun getRandomSongs(size: Int = 500): List<ApiSong> = call("getRandomSongs", "size" to size).list("randomSongs", "song")

	suspend fun getStarredSongs(): List<ApiSong> = call("getStarred2").list("starred2", "song")

	suspend fun getAlbumList2(type: String, size: Int = 500): List<ApiAlbum> =
		call("getAlbumList2", "type" to type, "size" to size).list("albumList2", "album")

	/** Some servers answer without the new playlist; then it is null. */
	suspend fun createPlaylist(name: String, songIds: List<String>): ApiPlaylist? =
		call("createPlaylist", "name" to name, "songId" to songIds)["playlist"]?.let { json.decodeFromJsonElement(it) }

	suspend fun updatePlaylist(playlistId: String, songIdsToAdd: List<String>) {
		call("updatePlaylist", "playlistId" to playlistId, "songIdToAdd" to songIdsToAdd)
	}

	suspend fun deletePlaylist(id: String) {
		call("deletePlaylist", "id" to id)
	}

	/** Shares an item and returns its public link; [expires] is in epoch milliseconds. */
	suspend fun createShare(id: String, expires: Long?): String =
		call("createShare", "id" to id, "expires" to expires).list<ApiShare>("shares", "share").first().url

	@Serializable
	private data class ApiShare(val url: String)

	suspend fun star(id: String? = null, albumId: String? = null, artistId: String? = null) {
		call("star", "id" to id, "albumId" to albumId, "artistId" to artistId)
	}

	suspend fun unstar(id: String? = null, albumId: String? = null, artistId: String? = null) {
		call("unstar", "id" to id, "albumId" to albumId, "artistId" to artistId)
	}

	suspend fun setRating(id: String, rating: Int) {
		call("setRating", "id" to id, "rating" to rating)
	}

	/** Where the player streams a song; a max bit rate of 0 asks for the original file. */
	fun streamUrl(id: String, maxBitRate: Int = 0): String =
		url("stream", "id" to id, "maxBitRate" to maxBitRate.takeIf { it > 0 }).toString()

	fun downloadUrl(id: String): String = url("download", "id" to id).toString()

	@Serializable
	private data class ArtistIndex(val artist: List<ApiArtist> = emptyList())

	/**
	 * The blocking execute() runs on the IO dispatcher, and use() closes the response on every
	 * path.
	 */
	private suspend fun get(url: HttpUrl): JsonObject = withContext(Dispatchers.IO) {
		http.newCall(Request.Builder().url(url).build()).execute().use { response ->
			val body = response.body?.string().orEmpty()
			// A body that is not JSON, or that has no `subsonic-response`, becomes code 0 with the
			// HTTP status. For example, an HTML error page gives "HTTP 404".
			val root = runCatching { json.parseToJsonElement(body).jsonObject["subsonic-response"]?.jsonObject }
				.getOrNull() ?: throw SubsonicException(0, "HTTP ${response.code}")
			// A missing status counts as failure. A missing or non-numeric error code becomes 0,
			// and a missing message becomes "Unknown error".
			if (root["status"]?.jsonPrimitive?.content != "ok") {
				val error = root["error"]?.jsonObject
				throw SubsonicException(
					error?.get("code")?.jsonPrimitive?.content?.toIntOrNull() ?: 0,
					error?.get("message")?.jsonPrimitive?.content ?: "Unknown error"
				)
			}
			// Returns the inner object, so callers index keys such as "artists" directly.
			root
		}
	}

	private companion object {
		const val API_VERSION = "1.16.1"
		const val CLIENT = "navic"
	}
}
