/*
 * Adapts one Function3 object to many different three-argument targets. The constructor stores an
 * integer id, and each invoke call switches on that id, casts the three untyped arguments and
 * forwards them to one static method elsewhere. Ids 0 to 23 reach the screen-content bridges in
 * ComposableSingletons$AppKt, which creates those ids in its static block and wraps each instance
 * in a ComposableLambdaImpl. Ids 24 to 27 and the default branch reach composable bodies in other
 * singleton holders, and id 28 reaches a layout measure function. The id is final, so a given
 * instance calls the same target on every invoke.
 */
package paige.navic;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function3;

import paige.navic.androidApp.ComposableSingletons$CrashActivityKt;
import paige.navic.ui.components.common.ComposableSingletons$CoverArtKt;
import paige.navic.ui.components.common.ComposableSingletons$ErrorBoxKt;
import paige.navic.ui.components.common.VerticalSliderKt;
import paige.navic.ui.components.dialogs.ComposableSingletons$BulkDownloadDialogKt;
import paige.navic.ui.navigation.Screen;

/**
 * Many call sites share this one class. Which target an instance reaches depends only on
 * $r8$classId, so adding a target means adding a case and handing out a new id. Reusing an id
 * makes two call sites run the same body.
 */
public final class ComposableSingletons$AppKt$$ExternalSyntheticLambda2 implements Function3 {
    /**
     * Read by invoke on every call and set once by the constructor. There is no range check:
     * values outside 0 to 28 fall into the default branch rather than failing.
     */
    public final int $r8$classId;

    public ComposableSingletons$AppKt$$ExternalSyntheticLambda2(int i) {
        this.$r8$classId = i;
    }

    /**
     * The arguments arrive as Object, so each branch casts them to the types its target expects. A
     * mismatched argument throws ClassCastException at the cast, before the target runs. For the
     * composable branches the third argument is a boxed integer of change flags, unboxed through
     * Number.intValue. For example, id 0 with (a Screen.ImageView, a composer, 0) calls the
     * ImageView bridge with flags 0. Whatever the target returns is passed back unchanged.
     */
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.$r8$classId) {
            // Cases 0 through 23 match, in order, the ids handed to this class in the static block
            // of ComposableSingletons$AppKt, from the image viewer at 0 to the song detail sheet
            // at 23.
            case 0:
                return ComposableSingletons$AppKt.$r8$lambda$BLA3C_NKVOhxg17jUecQ0NabaoI((Screen.ImageView) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 1:
                return ComposableSingletons$AppKt.$r8$lambda$aa7TGFQ3KFiUcWkwI6U0s_m1elY((Screen.Settings.DataStorage) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 2:
                return ComposableSingletons$AppKt.$r8$lambda$wYN0jXj4pBcWgGhEnDUEkKsFnhk((Screen.Settings.Fonts) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 3:
                return ComposableSingletons$AppKt.$r8$lambda$EugAh8RSPJykCD6lljs0Xd_5XW8((Screen.Settings.Themes) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 4:
                return ComposableSingletons$AppKt.$r8$lambda$fdxZn8Ndd5QiaPqyl7c3wOSqZsQ((Screen.Settings.CustomHeaders) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 5:
                return ComposableSingletons$AppKt.$r8$lambda$zJl8UL9whl59Y__5ZSJujn9Fzv8((Screen.Settings.StreamingQuality) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 6:
                return ComposableSingletons$AppKt.$r8$lambda$ZpuF1_q_kbKF93Bd8EGPAuOYnww((Screen.Settings.DownloadQuality) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 7:
                return ComposableSingletons$AppKt.$r8$lambda$XdJvXenlBbLfQ0FFCar1zmsRej4((Screen.Settings.Logs) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 8:
                return ComposableSingletons$AppKt.$r8$lambda$ioURB_iS3LHC6yWAJhv67Ya9oYI((Screen.Settings.AppIcon) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 9:
                return ComposableSingletons$AppKt.$r8$lambda$2_TwYsXYBirKU0rU_lwJJ0lam3M((Screen.Settings.Equaliser) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 10:
                return ComposableSingletons$AppKt.$r8$lambda$NWuLlCruGuY6751JNPMwhSbDTXA((Screen.AlbumList) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 11:
                return ComposableSingletons$AppKt.$r8$lambda$LlGOVum8r7mFcHmT95kbfyq5PPE((Screen.PlaylistList) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 12:
                return ComposableSingletons$AppKt.$r8$lambda$beAMjHQ5LTaWOX9rFxY7djDddf0((Screen.ArtistList) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 13:
                return ComposableSingletons$AppKt.$r8$lambda$wDVedw9McRet3_lz6BI01eLtPAw((Screen.GenreList) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 14:
                return ComposableSingletons$AppKt.$r8$lambda$x2O2GVu8fjKSXaCzcSb9BX3hCkE((Screen.GenreDetail) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 15:
                return ComposableSingletons$AppKt.$r8$lambda$1BFyOErmaQWgGfXpc_8NrbH_wCw((Screen.SongList) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 16:
                return ComposableSingletons$AppKt.$r8$lambda$mwQuTaYAp0qUjDcqzbZH9eQw9Aw((Screen.RadioList) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 17:
                return ComposableSingletons$AppKt.$r8$lambda$a5cMCxAWC8IZUa7KfT1JGehwnV8((Screen.NowPlaying) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 18:
                return ComposableSingletons$AppKt.$r8$lambda$BIRd6G5zWfCU924buj2ZNFr9F5I((Screen.Lyrics) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 19:
                return ComposableSingletons$AppKt.$r8$lambda$PTYQDzdsbciilP_Jn211crJSTy4((Screen.Queue) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 20:
                return ComposableSingletons$AppKt.$r8$lambda$Btozbbr2dxS48prYECB4GL0s9to((Screen.PlaybackSpeed) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 21:
                return ComposableSingletons$AppKt.$r8$lambda$4Ztb9_de_G_ZN2SJQwSkiPwHHRM((Screen.CollectionDetail) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 22:
                return ComposableSingletons$AppKt.$r8$lambda$GLC45mmOhxKhX0txWVQXfXoJOsg((Screen.SongDetailScreen) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 23:
                return ComposableSingletons$AppKt.$r8$lambda$khGQoRhhi7kmzC4wESdFLTnu0zE((Screen.SongDetailSheet) obj, (Composer) obj2, ((Number) obj3).intValue());
            // From here on the targets live in other holders: a RowScope body for the crash
            // activity, two LazyItemScope bodies for cover art and an AnimatedVisibilityScope body
            // for the error box.
            case 24:
                return ComposableSingletons$CrashActivityKt.$r8$lambda$muHHe071wRxPRX7OTu7BrOL_tJ4((RowScope) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 25:
                return ComposableSingletons$CoverArtKt.$r8$lambda$arkDyxXPj6NuahpxT0JqhxIE5Tg((LazyItemScope) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 26:
                return ComposableSingletons$CoverArtKt.$r8$lambda$IUmhbwP_uu7I2iWF8_N5WEREuXo((LazyItemScope) obj, (Composer) obj2, ((Number) obj3).intValue());
            case 27:
                return ComposableSingletons$ErrorBoxKt.$r8$lambda$dm32bR60HydUVfIIWmG_cgN2xHo((AnimatedVisibilityScope) obj, (Composer) obj2, ((Number) obj3).intValue());
            // This is the only branch that is not a composable body. It hands a MeasureScope, a
            // Measurable and Constraints to the vertical slider's measure function, so its third
            // argument is cast rather than unboxed.
            case 28:
                return VerticalSliderKt.$r8$lambda$r0gMaBA35ZZXqRKy3bhNBy7ZMXk((MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
            // Catches id 29 and every other unmatched id, negatives included, and routes them to
            // the bulk-download dialog's RowScope body.
            default:
                return ComposableSingletons$BulkDownloadDialogKt.$r8$lambda$jYRcj5f3blKdnJfZ6sSJPYmtPUI((RowScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        }
    }
}
