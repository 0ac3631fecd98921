package paige.navic.util.ui;

import kotlin.jvm.functions.Function0;

import paige.navic.ui.screens.starred.components.ContentKt;

public final class LocalsKt$$ExternalSyntheticLambda0 implements Function0 {
    public final int $r8$classId;

    /**
     * The id is fixed at construction and decides which body invoke runs.
     */
    public LocalsKt$$ExternalSyntheticLambda0(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The class id selects which shared lambda body runs.
        switch (this.$r8$classId) {
            case 0:
                return LocalsKt.defaultSheetState();
            default:
                // Any id other than 0 falls through to the starred-screen lambda, so only 0
                // reaches defaultSheetState.
                return ContentKt.$r8$lambda$bgG0qoxHyVCN5WmQnn9_CD9Pozo();
        }
    }
}
