/*
 * Keeps one composable-lambda object per listed destination, plus one for the snackbar, and hands
 * each out through a getter on the shared INSTANCE, so repeated lookups return the same object.
 * Each field wraps a Function3 in a ComposableLambdaImpl. For the 24 fields built from
 * ComposableSingletons$AppKt$$ExternalSyntheticLambda2, the id picks a public $r8$lambda method
 * here, which forwards to a private ...Content method. That method reads the change flags, then
 * either calls the screen composable with values from its Screen argument or skips the group. All
 * fields are filled during class initialization, two by initializers and the rest in the static
 * block.
 */
package paige.navic;

import androidx.compose.material3.ChipKt$$ExternalSyntheticLambda8;
import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.scope.Scope;

import paige.navic.shared.MediaPlayerViewModel;
import paige.navic.ui.components.snackbars.NavicSnackBarKt;
import paige.navic.ui.core.PlayerUiState;
import paige.navic.ui.navigation.Screen;
import paige.navic.ui.screens.album.AlbumListScreenKt;
import paige.navic.ui.screens.artist.ArtistDetailScreenKt;
import paige.navic.ui.screens.artist.ArtistListScreenKt;
import paige.navic.ui.screens.collection.CollectionDetailScreenKt;
import paige.navic.ui.screens.genre.GenreDetailScreenKt;
import paige.navic.ui.screens.genre.GenreListScreenKt;
import paige.navic.ui.screens.imageView.ImageViewScreenKt;
import paige.navic.ui.screens.library.LibraryScreenKt;
import paige.navic.ui.screens.login.LoginScreenKt;
import paige.navic.ui.screens.lyrics.LyricsScreenKt;
import paige.navic.ui.screens.nowPlaying.NowPlayingScreenKt;
import paige.navic.ui.screens.nowPlaying.PlaybackScreenKt;
import paige.navic.ui.screens.playlist.PlaylistListScreenKt;
import paige.navic.ui.screens.queue.QueueScreenKt;
import paige.navic.ui.screens.radio.RadioListScreenKt;
import paige.navic.ui.screens.search.SearchScreenKt;
import paige.navic.ui.screens.settings.AboutScreenKt;
import paige.navic.ui.screens.settings.AppIconScreenKt;
import paige.navic.ui.screens.settings.AppearanceScreenKt;
import paige.navic.ui.screens.settings.AudioEffectsScreenKt;
import paige.navic.ui.screens.settings.BottomBarScreenKt;
import paige.navic.ui.screens.settings.CustomHeadersScreenKt;
import paige.navic.ui.screens.settings.DataStorageScreenKt;
import paige.navic.ui.screens.settings.DeveloperScreenKt;
import paige.navic.ui.screens.settings.EqualiserScreenKt;
import paige.navic.ui.screens.settings.FontsScreenKt;
import paige.navic.ui.screens.settings.LogsScreenKt;
import paige.navic.ui.screens.settings.MainScreenKt;
import paige.navic.ui.screens.settings.SettingsDownloadQualityScreenKt;
import paige.navic.ui.screens.settings.SettingsStreamingQualityScreenKt;
import paige.navic.ui.screens.settings.ThemesScreenKt;
import paige.navic.ui.screens.share.ShareListScreenKt;
import paige.navic.ui.screens.song.SongDetailScreenKt;
import paige.navic.ui.screens.song.SongDetailSheetKt;
import paige.navic.ui.screens.song.SongListScreenKt;
import paige.navic.ui.screens.starred.StarredScreenKt;
import paige.navic.ui.screens.stats.StatisticsScreenKt;

/**
 * Apart from INSTANCE and the getters, every member is static, so the getters on INSTANCE read
 * fields shared across the process. Within this class the fields are written only during class
 * initialization.
 */
public final class ComposableSingletons$AppKt {

    /**
     * The getters are instance methods, so callers reach the static fields through this one
     * object. It is created before any field below, but its construction reads none of them.
     */
    public static final ComposableSingletons$AppKt INSTANCE = new ComposableSingletons$AppKt();

    /**
     * Assigned in its initializer, which Java runs in textual order before the static block, so
     * snackbarLambda and loginLambda exist before the screen fields. Across this class each
     * ChipKt$$ExternalSyntheticLambda8 id from 14 to 29 is used exactly once.
     */
    private static Function3 snackbarLambda = new ComposableLambdaImpl(-1161341708, false, new ChipKt$$ExternalSyntheticLambda8(14));

    private static Function3 loginLambda = new ComposableLambdaImpl(1095465695, false, new ChipKt$$ExternalSyntheticLambda8(25));

    /**
     * Declared without a value and set in the static block, as are all fields from here down to
     * starredLambda, so none of them stays null once the class is initialized.
     */
    private static Function3 imageViewLambda;

    private static Function3 dataStorageLambda;

    private static Function3 fontsLambda;

    private static Function3 themesLambda;

    private static Function3 customHeadersLambda;

    private static Function3 streamingQualityLambda;

    private static Function3 downloadQualityLambda;

    private static Function3 logsLambda;

    private static Function3 appIconLambda;

    private static Function3 equaliserLambda;

    private static Function3 albumListLambda;

    private static Function3 playlistListLambda;

    private static Function3 artistListLambda;

    private static Function3 genreListLambda;

    private static Function3 genreDetailLambda;

    private static Function3 songListLambda;

    private static Function3 radioListLambda;

    private static Function3 nowPlayingLambda;

    private static Function3 lyricsLambda;

    private static Function3 queueLambda;

    private static Function3 playbackSpeedLambda;

    private static Function3 collectionDetailLambda;

    private static Function3 songDetailScreenLambda;

    private static Function3 songDetailSheetLambda;

    private static Function3 searchLambda;

    private static Function3 shareListLambda;

    private static Function3 artistDetailLambda;

    private static Function3 statisticsLambda;

    private static Function3 settingsRootLambda;

    private static Function3 appearanceLambda;

    private static Function3 bottomAppBarLambda;

    private static Function3 settingsNowPlayingLambda;

    private static Function3 playbackLambda;

    private static Function3 effectsLambda;

    private static Function3 developerLambda;

    private static Function3 aboutLambda;

    private static Function3 libraryLambda;

    private static Function3 starredLambda;

    static {
        // The id passed to ComposableSingletons$AppKt$$ExternalSyntheticLambda2 picks the bridge
        // it calls. Id 0 reaches the ImageView bridge, and the ids rise by one per line to 23 for
        // the song detail sheet, matching the order of that class's switch. Changing an id here or
        // a case there sends a field to the wrong screen.
        imageViewLambda = new ComposableLambdaImpl(634284266, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(0));
        dataStorageLambda = new ComposableLambdaImpl(-1200528771, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(1));
        fontsLambda = new ComposableLambdaImpl(-1989576273, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(2));
        themesLambda = new ComposableLambdaImpl(737214634, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(3));
        customHeadersLambda = new ComposableLambdaImpl(1258215230, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(4));
        streamingQualityLambda = new ComposableLambdaImpl(-1196897509, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(5));
        downloadQualityLambda = new ComposableLambdaImpl(-1455099842, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(6));
        logsLambda = new ComposableLambdaImpl(366556363, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(7));
        appIconLambda = new ComposableLambdaImpl(-540971553, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(8));
        equaliserLambda = new ComposableLambdaImpl(-265231409, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(9));
        albumListLambda = new ComposableLambdaImpl(-326922622, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(10));
        playlistListLambda = new ComposableLambdaImpl(2089495496, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(11));
        artistListLambda = new ComposableLambdaImpl(1107612754, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(12));
        genreListLambda = new ComposableLambdaImpl(961053067, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(13));
        genreDetailLambda = new ComposableLambdaImpl(1362158167, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(14));
        songListLambda = new ComposableLambdaImpl(-74664031, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(15));
        radioListLambda = new ComposableLambdaImpl(244439728, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(16));
        nowPlayingLambda = new ComposableLambdaImpl(-1074989833, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(17));
        lyricsLambda = new ComposableLambdaImpl(-427745582, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(18));
        queueLambda = new ComposableLambdaImpl(886279288, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(19));
        playbackSpeedLambda = new ComposableLambdaImpl(2113319474, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(20));
        collectionDetailLambda = new ComposableLambdaImpl(585283658, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(21));
        songDetailScreenLambda = new ComposableLambdaImpl(2053376620, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(22));
        songDetailSheetLambda = new ComposableLambdaImpl(1868308444, false, new ComposableSingletons$AppKt$$ExternalSyntheticLambda2(23));
        // From here on the Function3 comes from ChipKt$$ExternalSyntheticLambda8, with ids 15 to
        // 29 except 25, which loginLambda took. Ids 16 and 28, skipped in this run, go to
        // libraryLambda and starredLambda at the end.
        searchLambda = new ComposableLambdaImpl(955775424, false, new ChipKt$$ExternalSyntheticLambda8(15));
        shareListLambda = new ComposableLambdaImpl(-1330265282, false, new ChipKt$$ExternalSyntheticLambda8(17));
        artistDetailLambda = new ComposableLambdaImpl(-895399, false, new ChipKt$$ExternalSyntheticLambda8(18));
        statisticsLambda = new ComposableLambdaImpl(1414391971, false, new ChipKt$$ExternalSyntheticLambda8(19));
        settingsRootLambda = new ComposableLambdaImpl(1600119169, false, new ChipKt$$ExternalSyntheticLambda8(20));
        appearanceLambda = new ComposableLambdaImpl(1524046242, false, new ChipKt$$ExternalSyntheticLambda8(21));
        bottomAppBarLambda = new ComposableLambdaImpl(880793498, false, new ChipKt$$ExternalSyntheticLambda8(22));
        settingsNowPlayingLambda = new ComposableLambdaImpl(-204388492, false, new ChipKt$$ExternalSyntheticLambda8(23));
        playbackLambda = new ComposableLambdaImpl(272326838, false, new ChipKt$$ExternalSyntheticLambda8(24));
        effectsLambda = new ComposableLambdaImpl(1651815846, false, new ChipKt$$ExternalSyntheticLambda8(26));
        developerLambda = new ComposableLambdaImpl(333421581, false, new ChipKt$$ExternalSyntheticLambda8(27));
        aboutLambda = new ComposableLambdaImpl(-278285521, false, new ChipKt$$ExternalSyntheticLambda8(29));
        libraryLambda = new ComposableLambdaImpl(-195493268, false, new ChipKt$$ExternalSyntheticLambda8(16));
        starredLambda = new ComposableLambdaImpl(-1638918959, false, new ChipKt$$ExternalSyntheticLambda8(28));
    }

    /**
     * Public static bridge that a Function3 can call. It passes its three arguments unchanged to
     * the private content method for the same destination, and every $r8$lambda method below has
     * this one-line shape.
     */
    public static Unit $r8$lambda$0K4q8f5lfsbKFnLcs_uvUHJ_Muk(Screen.Settings.Effects effects, Composer composer, int i) {
        return effectsContent(effects, composer, i);
    }

    public static Unit $r8$lambda$1BFyOErmaQWgGfXpc_8NrbH_wCw(Screen.SongList songList, Composer composer, int i) {
        return songListContent(songList, composer, i);
    }

    public static Unit $r8$lambda$2_TwYsXYBirKU0rU_lwJJ0lam3M(Screen.Settings.Equaliser equaliser, Composer composer, int i) {
        return equaliserContent(equaliser, composer, i);
    }

    public static Unit $r8$lambda$3WFbnjt_3iBhObHig3d3DOVCdVY(Screen.Settings.Playback playback, Composer composer, int i) {
        return playbackContent(playback, composer, i);
    }

    public static Unit $r8$lambda$4Ztb9_de_G_ZN2SJQwSkiPwHHRM(Screen.CollectionDetail collectionDetail, Composer composer, int i) {
        return collectionDetailContent(collectionDetail, composer, i);
    }

    public static Unit $r8$lambda$6iCFWbJZwDxChPONiopGEmxOnc4(Screen.Settings.BottomAppBar bottomAppBar, Composer composer, int i) {
        return bottomAppBarContent(bottomAppBar, composer, i);
    }

    public static Unit $r8$lambda$89To4VDBPz0qqPNd28kHqyhpNqs(Screen.Login login, Composer composer, int i) {
        return loginContent(login, composer, i);
    }

    public static Unit $r8$lambda$9wBNv92BioSYE4kbOa1xQE45I3g(Screen.Settings.Appearance appearance, Composer composer, int i) {
        return appearanceContent(appearance, composer, i);
    }

    public static Unit $r8$lambda$BIRd6G5zWfCU924buj2ZNFr9F5I(Screen.Lyrics lyrics, Composer composer, int i) {
        return lyricsContent(lyrics, composer, i);
    }

    public static Unit $r8$lambda$BLA3C_NKVOhxg17jUecQ0NabaoI(Screen.ImageView imageView, Composer composer, int i) {
        return imageViewContent(imageView, composer, i);
    }

    public static Unit $r8$lambda$Btozbbr2dxS48prYECB4GL0s9to(Screen.PlaybackSpeed playbackSpeed, Composer composer, int i) {
        return playbackSpeedContent(playbackSpeed, composer, i);
    }

    /**
     * The only bridge whose first argument is a SnackbarData rather than a Screen destination; it
     * feeds snackbarContent.
     */
    public static Unit $r8$lambda$DybgVwNqt_bZT7s0vpeLlZQ6rZY(SnackbarData snackbarData, Composer composer, int i) {
        return snackbarContent(snackbarData, composer, i);
    }

    public static Unit $r8$lambda$EOUa3orSvNjSA0BHXiJtE0jUlW0(Screen.Starred starred, Composer composer, int i) {
        return starredContent(starred, composer, i);
    }

    public static Unit $r8$lambda$EugAh8RSPJykCD6lljs0Xd_5XW8(Screen.Settings.Themes themes, Composer composer, int i) {
        return themesContent(themes, composer, i);
    }

    public static Unit $r8$lambda$GLC45mmOhxKhX0txWVQXfXoJOsg(Screen.SongDetailScreen songDetailScreen, Composer composer, int i) {
        return songDetailScreenContent(songDetailScreen, composer, i);
    }

    public static Unit $r8$lambda$LOHRKOsZ6hjfVNwCtVgIPsQSA3U(Screen.ArtistDetail artistDetail, Composer composer, int i) {
        return artistDetailContent(artistDetail, composer, i);
    }

    public static Unit $r8$lambda$LlGOVum8r7mFcHmT95kbfyq5PPE(Screen.PlaylistList playlistList, Composer composer, int i) {
        return playlistListContent(playlistList, composer, i);
    }

    public static Unit $r8$lambda$M55TVilddCD0_nmjgcQ_tSj97fQ(Screen.ShareList shareList, Composer composer, int i) {
        return shareListContent(shareList, composer, i);
    }

    public static Unit $r8$lambda$N74CMiem_hRVmFuUGmy_PUUMKKY(Screen.Search search, Composer composer, int i) {
        return searchContent(search, composer, i);
    }

    public static Unit $r8$lambda$NWuLlCruGuY6751JNPMwhSbDTXA(Screen.AlbumList albumList, Composer composer, int i) {
        return albumListContent(albumList, composer, i);
    }

    public static Unit $r8$lambda$PTYQDzdsbciilP_Jn211crJSTy4(Screen.Queue queue, Composer composer, int i) {
        return queueContent(queue, composer, i);
    }

    public static Unit $r8$lambda$SQI_aV_72Swbp5NALU_F7Ad6yxA(Screen.Library library, Composer composer, int i) {
        return libraryContent(library, composer, i);
    }

    public static Unit $r8$lambda$XdJvXenlBbLfQ0FFCar1zmsRej4(Screen.Settings.Logs logs, Composer composer, int i) {
        return logsContent(logs, composer, i);
    }

    public static Unit $r8$lambda$ZpuF1_q_kbKF93Bd8EGPAuOYnww(Screen.Settings.DownloadQuality downloadQuality, Composer composer, int i) {
        return downloadQualityContent(downloadQuality, composer, i);
    }

    public static Unit $r8$lambda$a5cMCxAWC8IZUa7KfT1JGehwnV8(Screen.NowPlaying nowPlaying, Composer composer, int i) {
        return nowPlayingContent(nowPlaying, composer, i);
    }

    public static Unit $r8$lambda$aa7TGFQ3KFiUcWkwI6U0s_m1elY(Screen.Settings.DataStorage dataStorage, Composer composer, int i) {
        return dataStorageContent(dataStorage, composer, i);
    }

    public static Unit $r8$lambda$beAMjHQ5LTaWOX9rFxY7djDddf0(Screen.ArtistList artistList, Composer composer, int i) {
        return artistListContent(artistList, composer, i);
    }

    public static Unit $r8$lambda$eBJ0AnGd0f7PS3_Jp_uXcgJ8ZWU(Screen.Settings.About about, Composer composer, int i) {
        return aboutContent(about, composer, i);
    }

    public static Unit $r8$lambda$fdxZn8Ndd5QiaPqyl7c3wOSqZsQ(Screen.Settings.CustomHeaders customHeaders, Composer composer, int i) {
        return customHeadersContent(customHeaders, composer, i);
    }

    public static Unit $r8$lambda$hPeSuARb8y43wX46bbWJFUJptrA(Screen.Settings.Developer developer, Composer composer, int i) {
        return developerContent(developer, composer, i);
    }

    public static Unit $r8$lambda$ioURB_iS3LHC6yWAJhv67Ya9oYI(Screen.Settings.AppIcon appIcon, Composer composer, int i) {
        return appIconContent(appIcon, composer, i);
    }

    public static Unit $r8$lambda$kcO3m1jMOPXEjukTyjpQPC_0PpE(Screen.Settings.Root root, Composer composer, int i) {
        return settingsRootContent(root, composer, i);
    }

    public static Unit $r8$lambda$khGQoRhhi7kmzC4wESdFLTnu0zE(Screen.SongDetailSheet songDetailSheet, Composer composer, int i) {
        return songDetailSheetContent(songDetailSheet, composer, i);
    }

    public static Unit $r8$lambda$mwQuTaYAp0qUjDcqzbZH9eQw9Aw(Screen.RadioList radioList, Composer composer, int i) {
        return radioListContent(radioList, composer, i);
    }

    public static Unit $r8$lambda$q5x0fKywJMkWBSugA1t0OOH6IqA(Screen.Statistics statistics, Composer composer, int i) {
        return statisticsContent(statistics, composer, i);
    }

    public static Unit $r8$lambda$r7gJMK65RUUTJSt_F0E_YQG_lPk(Screen.Settings.NowPlaying nowPlaying, Composer composer, int i) {
        return settingsNowPlayingContent(nowPlaying, composer, i);
    }

    public static Unit $r8$lambda$wDVedw9McRet3_lz6BI01eLtPAw(Screen.GenreList genreList, Composer composer, int i) {
        return genreListContent(genreList, composer, i);
    }

    public static Unit $r8$lambda$wYN0jXj4pBcWgGhEnDUEkKsFnhk(Screen.Settings.Fonts fonts, Composer composer, int i) {
        return fontsContent(fonts, composer, i);
    }

    public static Unit $r8$lambda$x2O2GVu8fjKSXaCzcSb9BX3hCkE(Screen.GenreDetail genreDetail, Composer composer, int i) {
        return genreDetailContent(genreDetail, composer, i);
    }

    public static Unit $r8$lambda$zJl8UL9whl59Y__5ZSJujn9Fzv8(Screen.Settings.StreamingQuality streamingQuality, Composer composer, int i) {
        return streamingQualityContent(streamingQuality, composer, i);
    }

    /**
     * The Screen.Settings.AppIcon argument is not read, so this method never calls
     * composer.changed and decides from the incoming flags alone. Every Settings wrapper shares
     * this shape, as do the now-playing, queue, playback-speed, library, login, starred and
     * share-list wrappers.
     */
    private static final Unit appIconContent(Screen.Settings.AppIcon appIcon, Composer composer, int i) {
        // shouldExecute receives bit 0 of the flags and whether i & 17 differs from 16. For
        // example, i = 16 gives (0, false), i = 0 gives (0, true) and i = 17 gives (1, true). When
        // it returns false, skipToGroupEnd leaves the group's earlier output in place instead of
        // calling the screen.
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            AppIconScreenKt.SettingsAppIconScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit equaliserContent(Screen.Settings.Equaliser equaliser, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            EqualiserScreenKt.SettingsEqualiserScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Reads the nested and list-type values from its Screen.AlbumList argument, so before deciding
     * to skip it settles whether that argument changed. The other wrappers that forward Screen
     * fields, and snackbarContent, share this shape.
     */
    private static final Unit albumListContent(Screen.AlbumList albumList, Composer composer, int i) {
        int i2;
        // Bits 1 and 2 (mask 6) hold the argument's change state. When the caller left both clear,
        // composer.changed compares the argument with the value stored on the previous pass using
        // equals, then ORs in 4 if it differs or 2 if it matches. If either bit was already set,
        // changed is not called and the flags are used as given.
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(albumList) ? 4 : 2);
        } else {
            i2 = i;
        }
        // The skip test masks with 19, adding bit 1 to the 17 used by the simpler wrappers. With i
        // = 16 and an unchanged AlbumList, i2 = 18 and 18 & 19 = 18, so the second argument is
        // false. A changed AlbumList gives i2 = 20 and 20 & 19 = 16, so the screen is called with
        // the new values.
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // The first trailing 0 passes change flags that give the screen no knowledge of the
            // forwarded values, so it checks them itself. The second 0 is an empty default mask,
            // so every listed argument is used as passed.
            AlbumListScreenKt.AlbumListScreen(albumList.getNested(), albumList.getListType(), composer, 0, 0);
        } else {
            // Reached when shouldExecute returns false; the Screen argument is then not read at
            // all.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit playlistListContent(Screen.PlaylistList playlistList, Composer composer, int i) {
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(playlistList) ? 4 : 2);
        } else {
            i2 = i;
        }
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // Only getNested reaches the screen, but the change check above compares the whole
            // PlaylistList object. A new object that is not equal to the stored one therefore lets
            // the screen run even when its nested value is the same.
            PlaylistListScreenKt.PlaylistListScreen(playlistList.getNested(), composer, 0, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit artistListContent(Screen.ArtistList artistList, Composer composer, int i) {
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(artistList) ? 4 : 2);
        } else {
            i2 = i;
        }
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            ArtistListScreenKt.ArtistListScreen(artistList.getNested(), artistList.getListType(), composer, 0, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit genreListContent(Screen.GenreList genreList, Composer composer, int i) {
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(genreList) ? 4 : 2);
        } else {
            i2 = i;
        }
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // GenreListScreen takes flags only, so unlike the album and playlist calls no default
            // mask follows the 0.
            GenreListScreenKt.GenreListScreen(genreList.getNested(), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit genreDetailContent(Screen.GenreDetail genreDetail, Composer composer, int i) {
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(genreDetail) ? 4 : 2);
        } else {
            i2 = i;
        }
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // The genre name is the only value GenreDetailScreen receives, so the screen is built
            // from the name alone.
            GenreDetailScreenKt.GenreDetailScreen(genreDetail.getGenreName(), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit songListContent(Screen.SongList songList, Composer composer, int i) {
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(songList) ? 4 : 2);
        } else {
            i2 = i;
        }
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // SongListScreen gets the nested and list-type values like the album list, but takes
            // flags only, with no default mask.
            SongListScreenKt.SongListScreen(songList.getNested(), songList.getListType(), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit radioListContent(Screen.RadioList radioList, Composer composer, int i) {
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(radioList) ? 4 : 2);
        } else {
            i2 = i;
        }
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            RadioListScreenKt.RadioListScreen(radioList.getNested(), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit nowPlayingContent(Screen.NowPlaying nowPlaying, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            NowPlayingScreenKt.NowPlayingScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Uses the simpler skip test, since the Screen.Lyrics argument is not read. It resolves a
     * MediaPlayerViewModel and passes the current song from its ui state, so LyricsScreen gets the
     * song as a value rather than the destination object.
     */
    private static final Unit lyricsContent(Screen.Lyrics lyrics, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            // The scope lookup comes first because both the change check and the view-model
            // resolution below use it.
            Scope scope = KoinApplicationKt.currentKoinScope(composer);
            // The non-short-circuit | makes both changed calls run on every pass. Each call
            // consumes a composition slot, so skipping the second when the first is true would
            // shift the slots read on the next pass. changed(null) compares a constant, so after
            // the first pass only a different scope makes invalid true.
            boolean invalid = composer.changed(null) | composer.changed(scope);
            // Yields the Composer$Companion.Empty marker when nothing is stored in this slot,
            // which the next statement treats like a change.
            Object remembered = composer.rememberedValue();
            // the player view model is resolved again only when the Koin scope changes
            MediaPlayerViewModel viewModel = (MediaPlayerViewModel) (invalid || remembered == Composer$Companion.Empty
                    ? AppKt$$ExternalSyntheticOutline2.m(MediaPlayerViewModel.class, scope, null, null, composer)
                    : remembered);
            // Stack.collectAsState gives a State over the view model's ui-state flow. uiStateValue
            // reads its current PlayerUiState, and getCurrentSong supplies the one value
            // LyricsScreen is given.
            LyricsScreenKt.LyricsScreen(uiStateValue(Stack.collectAsState(viewModel.getUiState(), null, composer, 3))
                    .getCurrentSong(), composer, 0);
        } else {
            // On a skip, the scope lookup, the view-model resolution and the state collection are
            // all bypassed for this pass.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Unchecked cast of the State's current value to PlayerUiState. It reads the value once per
     * call, and its caller uses it only to reach the current song.
     */
    private static final PlayerUiState uiStateValue(State<PlayerUiState> state) {
        return (PlayerUiState) state.getValue();
    }

    private static final Unit queueContent(Screen.Queue queue, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            QueueScreenKt.QueueScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit playbackSpeedContent(Screen.PlaybackSpeed playbackSpeed, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            // This PlaybackScreenKt is the one imported from the nowPlaying package. The settings
            // playback wrapper below names its class of the same simple name by full path to avoid
            // the clash.
            PlaybackScreenKt.PlaybackSpeedScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit collectionDetailContent(Screen.CollectionDetail collectionDetail, Composer composer, int i) {
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(collectionDetail) ? 4 : 2);
        } else {
            i2 = i;
        }
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // The collection id and the tab are both read from the CollectionDetail on each run,
            // so a run triggered by a new destination passes both new values together.
            CollectionDetailScreenKt.CollectionDetailScreen(collectionDetail.getCollectionId(), collectionDetail.getTab(), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit songDetailScreenContent(Screen.SongDetailScreen songDetailScreen, Composer composer, int i) {
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(songDetailScreen) ? 4 : 2);
        } else {
            i2 = i;
        }
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // Takes the same song and cover-art ids as the sheet wrapper below, but this call ends
            // with a default mask of 0, so no argument of SongDetailScreen falls back to a
            // default.
            SongDetailScreenKt.SongDetailScreen(songDetailScreen.getSongId(), songDetailScreen.getCoverArtId(), composer, 0, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit songDetailSheetContent(Screen.SongDetailSheet songDetailSheet, Composer composer, int i) {
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(songDetailSheet) ? 4 : 2);
        } else {
            i2 = i;
        }
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // The trailing 4 is a default mask with bit 2 set. It marks the third argument, the
            // false, as defaulted, so the sheet uses its own default for it rather than the value
            // passed. The 0 before it passes no change information.
            SongDetailSheetKt.SongDetailSheet(songDetailSheet.getSongId(), songDetailSheet.getCoverArtId(), false, composer, 0, 4);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit imageViewContent(Screen.ImageView imageView, Composer composer, int i) {
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(imageView) ? 4 : 2);
        } else {
            i2 = i;
        }
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // The image viewer gets three values from one destination: the cover-art id, the title
            // and the shared-transition key. All three come from the same ImageView object checked
            // above, so they reach the screen together.
            ImageViewScreenKt.ImageViewScreen(imageView.getCoverArtId(), imageView.getTitle(), imageView.getSharedTransitionKey(), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit libraryContent(Screen.Library library, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            LibraryScreenKt.LibraryScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit loginContent(Screen.Login login, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            LoginScreenKt.LoginScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit starredContent(Screen.Starred starred, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            StarredScreenKt.StarredScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit settingsRootContent(Screen.Settings.Root root, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            MainScreenKt.SettingsScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit appearanceContent(Screen.Settings.Appearance appearance, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            AppearanceScreenKt.SettingsAppearanceScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit bottomAppBarContent(Screen.Settings.BottomAppBar bottomAppBar, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            BottomBarScreenKt.BottomBarScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit playbackContent(Screen.Settings.Playback playback, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            // Named by full path because PlaybackScreenKt from the nowPlaying package is already
            // imported for playbackSpeedContent. This call goes to the settings package's class of
            // the same simple name.
            paige.navic.ui.screens.settings.PlaybackScreenKt.SettingsPlaybackScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit effectsContent(Screen.Settings.Effects effects, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            AudioEffectsScreenKt.AudioEffectsScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit developerContent(Screen.Settings.Developer developer, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            DeveloperScreenKt.SettingsDeveloperScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit aboutContent(Screen.Settings.About about, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            AboutScreenKt.SettingsAboutScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Applies the same change check as the Screen wrappers to the SnackbarData. Unlike them, it
     * passes part of the resulting flags on to the composable it calls.
     */
    private static final Unit snackbarContent(SnackbarData snackbarData, Composer composer, int i) {
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(snackbarData) ? 4 : 2);
        } else {
            i2 = i;
        }
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // i2 & 14 keeps bits 1 to 3, the SnackbarData's change state, so NavicSnackBar is told
            // whether it changed. With i2 = 20 it receives 4, and with i2 = 18 it receives 2. The
            // final 2 is a default mask marking the second argument, the null, as defaulted.
            NavicSnackBarKt.NavicSnackBar(snackbarData, null, composer, i2 & 14, 2);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit logsContent(Screen.Settings.Logs logs, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            LogsScreenKt.SettingsLogsScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit fontsContent(Screen.Settings.Fonts fonts, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            FontsScreenKt.FontsScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit settingsNowPlayingContent(Screen.Settings.NowPlaying nowPlaying, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            // Fully qualified for the same reason as the settings playback screen:
            // NowPlayingScreenKt from the nowPlaying package is imported for nowPlayingContent.
            paige.navic.ui.screens.settings.NowPlayingScreenKt.SettingsNowPlayingScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit dataStorageContent(Screen.Settings.DataStorage dataStorage, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            DataStorageScreenKt.SettingsDataStorageScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit themesContent(Screen.Settings.Themes themes, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            ThemesScreenKt.SettingsThemesScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit customHeadersContent(Screen.Settings.CustomHeaders customHeaders, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            CustomHeadersScreenKt.SettingsCustomHeadersScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit streamingQualityContent(Screen.Settings.StreamingQuality streamingQuality, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            SettingsStreamingQualityScreenKt.SettingsStreamingQualityScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit downloadQualityContent(Screen.Settings.DownloadQuality downloadQuality, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            SettingsDownloadQualityScreenKt.SettingsDownloadQualityScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit searchContent(Screen.Search search, Composer composer, int i) {
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(search) ? 4 : 2);
        } else {
            i2 = i;
        }
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            SearchScreenKt.SearchScreen(search.getNested(), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Unlike the other list wrappers, this one does not read its Screen.ShareList argument, so it
     * skips composer.changed and uses the simpler 17 and 16 test.
     */
    private static final Unit shareListContent(Screen.ShareList shareList, Composer composer, int i) {
        if (((GapComposer) composer).shouldExecute(i & 1, (i & 17) != 16)) {
            ShareListScreenKt.ShareListScreen(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit artistDetailContent(Screen.ArtistDetail artistDetail, Composer composer, int i) {
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(artistDetail) ? 4 : 2);
        } else {
            i2 = i;
        }
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // Forwards the artist value itself from the destination to ArtistDetailScreen, with
            // flags 0 and no default mask.
            ArtistDetailScreenKt.ArtistDetailScreen(artistDetail.getArtist(), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit statisticsContent(Screen.Statistics statistics, Composer composer, int i) {
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.changed(statistics) ? 4 : 2);
        } else {
            i2 = i;
        }
        if (((GapComposer) composer).shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // Like the album, playlist and artist list calls, this one passes a default mask of 0
            // after the flags. The genre, song, radio and search calls pass flags only.
            StatisticsScreenKt.StatisticsScreen(statistics.getNested(), composer, 0, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each getter returns one field. The number in its name is the key given to that field's
     * ComposableLambdaImpl, with a leading underscore standing for a minus sign. So this getter
     * returns nowPlayingLambda, built with key -1074989833. The getters are sorted by name as
     * strings, not by field order.
     */
    public final Function3 getLambda$_1074989833$Navic_composeApp() {
        return nowPlayingLambda;
    }

    public final Function3 getLambda$_1161341708$Navic_composeApp() {
        return snackbarLambda;
    }

    public final Function3 getLambda$_1196897509$Navic_composeApp() {
        return streamingQualityLambda;
    }

    public final Function3 getLambda$_1200528771$Navic_composeApp() {
        return dataStorageLambda;
    }

    public final Function3 getLambda$_1330265282$Navic_composeApp() {
        return shareListLambda;
    }

    public final Function3 getLambda$_1455099842$Navic_composeApp() {
        return downloadQualityLambda;
    }

    public final Function3 getLambda$_1638918959$Navic_composeApp() {
        return starredLambda;
    }

    public final Function3 getLambda$_195493268$Navic_composeApp() {
        return libraryLambda;
    }

    public final Function3 getLambda$_1989576273$Navic_composeApp() {
        return fontsLambda;
    }

    public final Function3 getLambda$_204388492$Navic_composeApp() {
        return settingsNowPlayingLambda;
    }

    public final Function3 getLambda$_265231409$Navic_composeApp() {
        return equaliserLambda;
    }

    public final Function3 getLambda$_278285521$Navic_composeApp() {
        return aboutLambda;
    }

    public final Function3 getLambda$_326922622$Navic_composeApp() {
        return albumListLambda;
    }

    public final Function3 getLambda$_427745582$Navic_composeApp() {
        return lyricsLambda;
    }

    public final Function3 getLambda$_540971553$Navic_composeApp() {
        return appIconLambda;
    }

    public final Function3 getLambda$_74664031$Navic_composeApp() {
        return songListLambda;
    }

    public final Function3 getLambda$_895399$Navic_composeApp() {
        return artistDetailLambda;
    }

    /**
     * Positive keys start here, still in string order, so 1095465695 for loginLambda comes before
     * 244439728 for radioListLambda.
     */
    public final Function3 getLambda$1095465695$Navic_composeApp() {
        return loginLambda;
    }

    public final Function3 getLambda$1107612754$Navic_composeApp() {
        return artistListLambda;
    }

    public final Function3 getLambda$1258215230$Navic_composeApp() {
        return customHeadersLambda;
    }

    public final Function3 getLambda$1362158167$Navic_composeApp() {
        return genreDetailLambda;
    }

    public final Function3 getLambda$1414391971$Navic_composeApp() {
        return statisticsLambda;
    }

    public final Function3 getLambda$1524046242$Navic_composeApp() {
        return appearanceLambda;
    }

    public final Function3 getLambda$1600119169$Navic_composeApp() {
        return settingsRootLambda;
    }

    public final Function3 getLambda$1651815846$Navic_composeApp() {
        return effectsLambda;
    }

    public final Function3 getLambda$1868308444$Navic_composeApp() {
        return songDetailSheetLambda;
    }

    public final Function3 getLambda$2053376620$Navic_composeApp() {
        return songDetailScreenLambda;
    }

    public final Function3 getLambda$2089495496$Navic_composeApp() {
        return playlistListLambda;
    }

    public final Function3 getLambda$2113319474$Navic_composeApp() {
        return playbackSpeedLambda;
    }

    public final Function3 getLambda$244439728$Navic_composeApp() {
        return radioListLambda;
    }

    public final Function3 getLambda$272326838$Navic_composeApp() {
        return playbackLambda;
    }

    public final Function3 getLambda$333421581$Navic_composeApp() {
        return developerLambda;
    }

    public final Function3 getLambda$366556363$Navic_composeApp() {
        return logsLambda;
    }

    public final Function3 getLambda$585283658$Navic_composeApp() {
        return collectionDetailLambda;
    }

    public final Function3 getLambda$634284266$Navic_composeApp() {
        return imageViewLambda;
    }

    public final Function3 getLambda$737214634$Navic_composeApp() {
        return themesLambda;
    }

    public final Function3 getLambda$880793498$Navic_composeApp() {
        return bottomAppBarLambda;
    }

    public final Function3 getLambda$886279288$Navic_composeApp() {
        return queueLambda;
    }

    public final Function3 getLambda$955775424$Navic_composeApp() {
        return searchLambda;
    }

    public final Function3 getLambda$961053067$Navic_composeApp() {
        return genreListLambda;
    }
}
