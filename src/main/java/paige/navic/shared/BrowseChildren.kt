/*
 * Resolves a browse node id into its child MediaItems for the library session, reading from the
 * service's DAOs. Fixed ids map to the top-level categories, while prefixed ids such as
 * navic_album_ followed by an id carry the entity id after the prefix. Database rows are converted
 * to domain models, then to browsable or playable items, and any thrown exception becomes an I/O
 * error result.
 */
package paige.navic.shared

import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.flow.first
import paige.navic.data.database.mappers.toDomainModel
import paige.navic.util.Logger

/** Builds the browse tree children for [parentId]; failures are logged and reported as an I/O error. */
@OptIn(UnstableApi::class)
internal suspend fun PlaybackService.LibrarySessionCallback.browseChildren(
	svc: PlaybackService,
	parentId: String,
	params: MediaLibraryService.LibraryParams?,
): LibraryResult<ImmutableList<MediaItem>> {
	return try {
		val items: List<MediaItem> = when {
			parentId == "navic_root" -> rootChildren()
			parentId == "navic_albums" -> svc.albumDao
				.getAllAlbumsList()
				.map { it.toDomainModel() }
				.sortedBy { it.name?.lowercase() }
				.map { toBrowsableAlbumItem(it) }
			parentId == "navic_artists" -> svc.artistDao
				.getArtistsAlphabeticalByName()
				.map { it.toDomainModel() }
				.map { toBrowsableArtistItem(it) }
			parentId == "navic_playlists" -> svc.playlistDao
				.getAllPlaylistsByName()
				.map { it.toDomainModel() }
				.map { toBrowsablePlaylistItem(it) }
			parentId == "navic_radios" -> svc.radioDao
				.getRadios()
				.map { it.toDomainModel() }
				.map { toPlayableRadioItem(it) }
			parentId == "navic_shuffle" -> svc.songDao
				.getRandomSongs(100)
				.map { toBrowsableSongItem(it.toDomainModel()) }
			parentId.startsWith("navic_album_") -> {
				val albumId = parentId.removePrefix("navic_album_")
				svc.songDao
					.getSongsByAlbumId(albumId)
					.map { it.toDomainModel() }
					.sortedWith(compareBy({ it.discNumber }, { it.trackNumber }))
					.map { toBrowsableSongItem(it) }
			}
			parentId.startsWith("navic_artist_") -> {
				val artistId = parentId.removePrefix("navic_artist_")
				svc.albumDao
					.getAlbumsByArtist(artistId)
					.first()
					.map { it.toDomainModel() }
					.map { toBrowsableAlbumItem(it) }
			}
			parentId.startsWith("navic_playlist_") -> {
				val playlistId = parentId.removePrefix("navic_playlist_")
				 svc.playlistDao
					.getPlaylistById(playlistId)
					?.let { it.toDomainModel()?.songs }
					?.map { toBrowsableSongItem(it) }
					?: emptyList()
			}
			else -> {
				// Unknown ids yield an empty, successful result.
				emptyList()
			}
		}
		LibraryResult.ofItemList(ImmutableList.copyOf(items), params)
	} catch (e: Exception) {
		Logger.e("PlaybackService", "error building browse tree for $parentId", e)
		LibraryResult.ofError(LibraryResult.RESULT_ERROR_IO)
	}
}
