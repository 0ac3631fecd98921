/*
 * Converts between the layers. Server models become Room entities, and entities become domain
 * models. Going into an entity, a starring date collapses to a Boolean, coverArt is stored as
 * coverArtId, track as trackNumber, a genre's value as its name, and replay gain as the track gain
 * alone. Online lists also pass through the entity step on their way to the domain.
 */
package paige.navic.data.database.mappers

import paige.navic.data.api.ApiAlbum
import paige.navic.data.api.ApiArtist
import paige.navic.data.api.ApiGenre
import paige.navic.data.api.ApiPlaylist
import paige.navic.data.api.ApiRadio
import paige.navic.data.api.ApiSong
import paige.navic.data.database.entities.AlbumEntity
import paige.navic.data.database.entities.ArtistEntity
import paige.navic.data.database.entities.GenreEntity
import paige.navic.data.database.entities.PlaylistEntity
import paige.navic.data.database.entities.PlaylistWithSongs
import paige.navic.data.database.entities.RadioEntity
import paige.navic.data.database.entities.SongEntity
import paige.navic.domain.models.DomainAlbum
import paige.navic.domain.models.DomainArtist
import paige.navic.domain.models.DomainGenre
import paige.navic.domain.models.DomainPlaylist
import paige.navic.domain.models.DomainRadio
import paige.navic.domain.models.DomainSong

fun ArtistEntity.toDomainModel() = DomainArtist(id, name, albumCount, coverArtId, starred)

fun AlbumEntity.toDomainModel() =
	DomainAlbum(id, name, artist, artistId, coverArtId, songCount, duration, year, genre, created, starred)

fun SongEntity.toDomainModel() = DomainSong(
	id, title, album, albumId, artist, artistId, trackNumber, discNumber, duration, coverArtId, genre,
	year, suffix, starred, userRating, replayGain
)

/**
 * `created` is not passed to the domain model, and the songs are filled only by the
 * PlaylistWithSongs mapper below.
 */
fun PlaylistEntity.toDomainModel() = DomainPlaylist(id, name, owner, comment, songCount, duration)

/**
 * Keeps the songs in the order given, which getPlaylistSongs sorts by playlist position.
 */
fun PlaylistWithSongs.toDomainModel() = playlist.toDomainModel().copy(songs = songs.map { it.toDomainModel() })

fun RadioEntity.toDomainModel() = DomainRadio(id, name, streamUrl, homePageUrl)

fun GenreEntity.toDomainModel() = DomainGenre(name, songCount, albumCount)

/**
 * Any starring date, whatever its value, becomes true, and null becomes false.
 */
fun ApiArtist.toEntity() = ArtistEntity(id, name, albumCount, coverArt, starred != null)

fun ApiAlbum.toEntity() =
	AlbumEntity(id, name, artist, artistId, coverArt, songCount, duration, year, genre, created, starred != null)

fun ApiSong.toEntity() = SongEntity(
	id, title, album, albumId, artist, artistId, track, discNumber, duration, coverArt, genre, year,
	suffix, starred != null, userRating, replayGain?.trackGain
)

fun ApiPlaylist.toEntity() = PlaylistEntity(id, name, owner, comment, songCount, duration, created)

fun ApiRadio.toEntity() = RadioEntity(id, name, streamUrl, homePageUrl)

fun ApiGenre.toEntity() = GenreEntity(value, songCount, albumCount)
