/*
 * Supplies four composable lambdas for the search screen: two section headers placed as lazy grid
 * items, a history icon and a remove icon. Each lambda is created once in the static initializer
 * and returned by an instance getter named after its key. The bodies share the skip check used by
 * the radio dialog, then read colors and typography from the current MaterialTheme, which is taken
 * from the composition local, so the output follows the active theme.
 */
package paige.navic.ui.screens.search;

import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme$Values;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier$Companion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import navic.composeapp.generated.resources.String0_commonMainKt;
import navic.composeapp.generated.resources.String4_commonMainKt;

import org.jetbrains.compose.resources.StringResourcesKt;

import org.jetbrains.compose.resources.StringResource;

import paige.navic.icons.Icons$Outlined;
import paige.navic.icons.outlined.CloseKt;
import paige.navic.icons.outlined.HistoryKt;
import paige.navic.ui.screens.playlist.components.SortButtonKt$$ExternalSyntheticLambda2;
import paige.navic.ui.screens.queue.QueueScreenKt$$ExternalSyntheticLambda7;

public final class ComposableSingletons$SearchScreenKt {
    public static final ComposableSingletons$SearchScreenKt INSTANCE;

    /**
     * All four are set once in the static block and never reassigned, so repeated getter calls
     * yield identical instances.
     */
    private static Function2 historyIconLambda;
    private static Function3 searchHistoryHeaderLambda;
    private static Function3 songsHeaderLambda;

    private static Function2 removeIconLambda;

    static {
        ComposableSingletons$SearchScreenKt composableSingletons$SearchScreenKt = new ComposableSingletons$SearchScreenKt();
        INSTANCE = composableSingletons$SearchScreenKt;
        // The shared synthetic lambda classes dispatch back to the public entry points below by index.
        songsHeaderLambda = new ComposableLambdaImpl(1430408312, false, new SortButtonKt$$ExternalSyntheticLambda2(20));
        // The key -1229560255 shows up as getLambda$_1229560255, with the minus sign written as an
        // underscore in the getter name.
        searchHistoryHeaderLambda = new ComposableLambdaImpl(-1229560255, false, new SortButtonKt$$ExternalSyntheticLambda2(21));
        historyIconLambda = new ComposableLambdaImpl(-675231160, false, new QueueScreenKt$$ExternalSyntheticLambda7(10));
        removeIconLambda = new ComposableLambdaImpl(-11558041, false, new QueueScreenKt$$ExternalSyntheticLambda7(11));
    }

    /**
     * The LazyGridItemScope receiver goes unused; the header only needs the composer to resolve
     * its string and theme.
     */
    private static final Unit songsHeader(LazyGridItemScope lazyGridItemScope, Composer composer, int i) {
        GapComposer gapComposer = (GapComposer) composer;
        // With mask 17, i = 16 lets the composer skip this header, and any value whose bit 0 is
        // set, such as 17, forces it to render.
        if (!gapComposer.shouldExecute(i & 1, (i & 17) != 16)) {
            gapComposer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // Pads the header 16 horizontally and 8 vertically and styles it with headlineSmall,
        // keeping the default text color.
        TextKt.Text_Nvy7gAk(
                StringResourcesKt.stringResource((StringResource) String4_commonMainKt.title_songs$delegate.getValue(), gapComposer, 0),
                OffsetKt.padding_VpY3zN4(Modifier$Companion.$$INSTANCE, 16.0F, 8.0F),
                0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                ((MaterialTheme$Values) gapComposer.consume(MaterialThemeKt._localMaterialTheme)).typography.headlineSmall,
                gapComposer, 48, 0, 131068);
        return Unit.INSTANCE;
    }

    public static Unit $r8$lambda$vuZJpLPjGntbPfeV_GzK9F58GvY(LazyGridItemScope lazyGridItemScope, Composer composer, int i) {
        return songsHeader(lazyGridItemScope, composer, i);
    }

    private static final Unit searchHistoryHeader(LazyGridItemScope lazyGridItemScope, Composer composer, int i) {
        GapComposer gapComposer = (GapComposer) composer;
        if (!gapComposer.shouldExecute(i & 1, (i & 17) != 16)) {
            gapComposer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // The theme is read twice, once for the primary color and once for titleMedium; the
        // padding of 20 by 12 is larger than the songs header's 16 by 8.
        TextKt.Text_Nvy7gAk(
                StringResourcesKt.stringResource((StringResource) String0_commonMainKt.action_search_history$delegate.getValue(), gapComposer, 0),
                OffsetKt.padding_VpY3zN4(Modifier$Companion.$$INSTANCE, 20.0F, 12.0F),
                ((MaterialTheme$Values) gapComposer.consume(MaterialThemeKt._localMaterialTheme)).colorScheme.primary,
                null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                ((MaterialTheme$Values) gapComposer.consume(MaterialThemeKt._localMaterialTheme)).typography.titleMedium,
                gapComposer, 48, 0, 131064);
        return Unit.INSTANCE;
    }

    public static Unit $r8$lambda$ucIUCX3VXSZEhxateXmuUY4v_v8(LazyGridItemScope lazyGridItemScope, Composer composer, int i) {
        return searchHistoryHeader(lazyGridItemScope, composer, i);
    }

    private static final Unit historyIcon(Composer composer, int i) {
        GapComposer gapComposer = (GapComposer) composer;
        if (!gapComposer.shouldExecute(i & 1, (i & 3) != 2)) {
            gapComposer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // No text is supplied, and the tint is onSurfaceVariant from the current color scheme
        // rather than a fixed value.
        IconKt.Icon_ww6aTOc_2(null, HistoryKt.getHistory(Icons$Outlined.INSTANCE), null,
                ((MaterialTheme$Values) gapComposer.consume(MaterialThemeKt._localMaterialTheme)).colorScheme.onSurfaceVariant,
                gapComposer, 48, 4);
        return Unit.INSTANCE;
    }

    public static Unit $r8$lambda$urDQ7Qfsci4zEttJU1W6V3kx8os(Composer composer, int i) {
        return historyIcon(composer, i);
    }

    private static final Unit removeIcon(Composer composer, int i) {
        GapComposer gapComposer = (GapComposer) composer;
        if (!gapComposer.shouldExecute(i & 1, (i & 3) != 2)) {
            gapComposer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // Unlike historyIcon, this passes the localized remove-from-history text alongside the
        // close vector, using the same onSurfaceVariant tint.
        IconKt.Icon_ww6aTOc_2(null, CloseKt.getClose(Icons$Outlined.INSTANCE),
                StringResourcesKt.stringResource((StringResource) String0_commonMainKt.action_remove_from_history$delegate.getValue(), gapComposer, 0),
                ((MaterialTheme$Values) gapComposer.consume(MaterialThemeKt._localMaterialTheme)).colorScheme.onSurfaceVariant,
                gapComposer, 0, 4);
        return Unit.INSTANCE;
    }

    public static Unit $r8$lambda$jdibf0aZ5Qo6vYK6cgRnaxkF_84(Composer composer, int i) {
        return removeIcon(composer, i);
    }

    /**
     * Each getter returns its field as is; the underscore in a name again stands for a negative
     * key, e.g. _675231160 for -675231160.
     */
    public final Function2 getLambda$_675231160$Navic_composeApp() {
        return historyIconLambda;
    }

    public final Function3 getLambda$_1229560255$Navic_composeApp() {
        return searchHistoryHeaderLambda;
    }

    public final Function3 getLambda$1430408312$Navic_composeApp() {
        return songsHeaderLambda;
    }

    public final Function2 getLambda$_11558041$Navic_composeApp() {
        return removeIconLambda;
    }
}
