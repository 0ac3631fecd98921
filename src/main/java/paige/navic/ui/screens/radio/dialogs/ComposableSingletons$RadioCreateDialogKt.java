/*
 * Supplies six composable lambdas for a dialog that creates a radio entry: a radio icon, a title,
 * the cancel button's text and three text-field labels. Each lambda is built once in the static
 * initializer and handed out unchanged by an instance getter reached through INSTANCE. Every body
 * follows one pattern: it checks the change flags, skips its group when the composer allows it,
 * and otherwise emits a single Text or Icon whose text comes from a generated string resource. Two
 * lambdas take only a Composer and flags (Function2), and four also take a RowScope or
 * TextFieldLabelScope receiver that they never read (Function3).
 */
package paige.navic.ui.screens.radio.dialogs;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextFieldLabelScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import navic.composeapp.generated.resources.String0_commonMainKt;
import navic.composeapp.generated.resources.String2_commonMainKt;
import navic.composeapp.generated.resources.String3_commonMainKt;

import org.jetbrains.compose.resources.StringResourcesKt;

import org.jetbrains.compose.resources.StringResource;

import paige.navic.icons.Icons$Outlined;
import paige.navic.icons.outlined.RadioKt;
import paige.navic.ui.screens.playlist.components.SortButtonKt$$ExternalSyntheticLambda2;
import paige.navic.ui.screens.queue.QueueScreenKt$$ExternalSyntheticLambda7;

public final class ComposableSingletons$RadioCreateDialogKt {
    public static final ComposableSingletons$RadioCreateDialogKt INSTANCE;

    /**
     * These fields are assigned only in the static block, so each getter returns the same lambda
     * object on every call.
     */
    private static Function2 iconLambda;
    private static Function3 nameLabelLambda;
    private static Function3 streamUrlLabelLambda;
    private static Function3 cancelButtonLambda;
    private static Function3 homepageUrlLabelLambda;
    private static Function2 titleLambda;

    static {
        ComposableSingletons$RadioCreateDialogKt composableSingletons$RadioCreateDialogKt = new ComposableSingletons$RadioCreateDialogKt();
        INSTANCE = composableSingletons$RadioCreateDialogKt;
        // The shared synthetic lambda classes dispatch back to the public entry points below by index.
        iconLambda = new ComposableLambdaImpl(1790935303, false, new QueueScreenKt$$ExternalSyntheticLambda7(8));
        // The first argument is the lambda's key, and it reappears in the matching getter's name
        // with an underscore for a minus sign, e.g. -401128616 pairs with getLambda$_401128616;
        // false creates the lambda untracked.
        titleLambda = new ComposableLambdaImpl(1518499016, false, new QueueScreenKt$$ExternalSyntheticLambda7(9));
        cancelButtonLambda = new ComposableLambdaImpl(-401128616, false, new SortButtonKt$$ExternalSyntheticLambda2(16));
        nameLabelLambda = new ComposableLambdaImpl(208912094, false, new SortButtonKt$$ExternalSyntheticLambda2(17));
        streamUrlLabelLambda = new ComposableLambdaImpl(-1074601131, false, new SortButtonKt$$ExternalSyntheticLambda2(18));
        homepageUrlLabelLambda = new ComposableLambdaImpl(1137814806, false, new SortButtonKt$$ExternalSyntheticLambda2(19));
    }

    private static final Unit icon(Composer composer, int i) {
        GapComposer gapComposer = (GapComposer) composer;
        // The body runs unless the composer permits a skip; with i = 2, (2 & 3) == 2 yields false,
        // so the group may be skipped, while i = 0 or i = 3 yields true and forces the Icon to be
        // emitted again.
        if (!gapComposer.shouldExecute(i & 1, (i & 3) != 2)) {
            // Skipping to the group end keeps what this group emitted last time instead of leaving
            // it empty.
            gapComposer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // Draws the outlined radio vector and passes null where removeIcon on the search screen
        // passes its text.
        IconKt.Icon_ww6aTOc_2(null, RadioKt.getRadio(Icons$Outlined.INSTANCE), null, 0L, gapComposer, 48, 12);
        return Unit.INSTANCE;
    }

    /**
     * This public wrapper only forwards to the private body, so a change to the UI belongs in icon
     * above.
     */
    public static Unit $r8$lambda$tBPpo9G0wjdYf82JT5OyLA9oBLw(Composer composer, int i) {
        return icon(composer, i);
    }

    private static final Unit title(Composer composer, int i) {
        GapComposer gapComposer = (GapComposer) composer;
        if (!gapComposer.shouldExecute(i & 1, (i & 3) != 2)) {
            gapComposer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // Resolves title_create_radio through the composer and passes null for modifier and style,
        // so the text takes its look from the surrounding dialog.
        TextKt.Text_Nvy7gAk(
                StringResourcesKt.stringResource((StringResource) String3_commonMainKt.title_create_radio$delegate.getValue(), gapComposer, 0),
                null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, gapComposer,
                0, 0, 262142);
        return Unit.INSTANCE;
    }

    public static Unit $r8$lambda$uF39Z5NxjBwuSElpnxuMY31LdA0(Composer composer, int i) {
        return title(composer, i);
    }

    /**
     * The RowScope receiver is accepted to fit the Function3 shape but is never used.
     */
    private static final Unit cancelButton(RowScope rowScope, Composer composer, int i) {
        GapComposer gapComposer = (GapComposer) composer;
        // Function3 bodies test mask 17 (bits 0 and 4) against 16: i = 16 may skip, while i = 17
        // or i = 0 runs the body.
        if (!gapComposer.shouldExecute(i & 1, (i & 17) != 16)) {
            gapComposer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        TextKt.Text_Nvy7gAk(
                StringResourcesKt.stringResource((StringResource) String0_commonMainKt.action_cancel$delegate.getValue(), gapComposer, 0),
                null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, gapComposer,
                0, 0, 262142);
        return Unit.INSTANCE;
    }

    public static Unit $r8$lambda$pp6F7rb0zCr18egjfOn9_i0a9HE(RowScope rowScope, Composer composer, int i) {
        return cancelButton(rowScope, composer, i);
    }

    private static final Unit nameLabel(TextFieldLabelScope textFieldLabelScope, Composer composer, int i) {
        GapComposer gapComposer = (GapComposer) composer;
        if (!gapComposer.shouldExecute(i & 1, (i & 17) != 16)) {
            gapComposer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // An asterisk is appended to the localized label, so a label of "Name" is shown as
        // "Name*"; the homepage label below gets none.
        TextKt.Text_Nvy7gAk(
                StringResourcesKt.stringResource((StringResource) String2_commonMainKt.option_radio_name$delegate.getValue(), gapComposer, 0)
                        .concat("*"),
                null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, gapComposer,
                0, 0, 262142);
        return Unit.INSTANCE;
    }

    public static Unit $r8$lambda$inF99DvWh7WYJPVtC7O9UGdlHgE(TextFieldLabelScope textFieldLabelScope, Composer composer, int i) {
        return nameLabel(textFieldLabelScope, composer, i);
    }

    private static final Unit streamUrlLabel(TextFieldLabelScope textFieldLabelScope, Composer composer, int i) {
        GapComposer gapComposer = (GapComposer) composer;
        if (!gapComposer.shouldExecute(i & 1, (i & 17) != 16)) {
            gapComposer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // This label also gets the trailing asterisk, which matches the name label and sets both
        // apart from the homepage URL label.
        TextKt.Text_Nvy7gAk(
                StringResourcesKt.stringResource((StringResource) String2_commonMainKt.option_radio_stream_url$delegate.getValue(), gapComposer, 0)
                        .concat("*"),
                null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, gapComposer,
                0, 0, 262142);
        return Unit.INSTANCE;
    }

    public static Unit $r8$lambda$ik6SHv3lh54DkPH1oFatvrmsNyE(TextFieldLabelScope textFieldLabelScope, Composer composer, int i) {
        return streamUrlLabel(textFieldLabelScope, composer, i);
    }

    private static final Unit homepageUrlLabel(TextFieldLabelScope textFieldLabelScope, Composer composer, int i) {
        GapComposer gapComposer = (GapComposer) composer;
        if (!gapComposer.shouldExecute(i & 1, (i & 17) != 16)) {
            gapComposer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // This is the same as the other labels except that the resolved string is shown as is,
        // without the asterisk.
        TextKt.Text_Nvy7gAk(
                StringResourcesKt.stringResource((StringResource) String2_commonMainKt.option_radio_homepage_url$delegate.getValue(), gapComposer, 0),
                null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, gapComposer,
                0, 0, 262142);
        return Unit.INSTANCE;
    }

    public static Unit $r8$lambda$KhI9EnUbFV8gXjidT4t6hdGf85s(TextFieldLabelScope textFieldLabelScope, Composer composer, int i) {
        return homepageUrlLabel(textFieldLabelScope, composer, i);
    }

    /**
     * The getters differ only in which field they return; a caller must pair each key with the
     * slot whose parameter shape matches, because Function2 and Function3 are not interchangeable.
     */
    public final Function3 getLambda$_401128616$Navic_composeApp() {
        return cancelButtonLambda;
    }

    public final Function2 getLambda$1790935303$Navic_composeApp() {
        return iconLambda;
    }

    public final Function3 getLambda$1137814806$Navic_composeApp() {
        return homepageUrlLabelLambda;
    }

    public final Function3 getLambda$208912094$Navic_composeApp() {
        return nameLabelLambda;
    }

    public final Function3 getLambda$_1074601131$Navic_composeApp() {
        return streamUrlLabelLambda;
    }

    public final Function2 getLambda$1518499016$Navic_composeApp() {
        return titleLambda;
    }
}
