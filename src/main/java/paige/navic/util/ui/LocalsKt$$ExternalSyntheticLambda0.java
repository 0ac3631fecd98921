package paige.navic.util.ui;

import kotlin.jvm.functions.Function0;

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
                // Only id 0 is ever constructed in this project.
                throw new IllegalStateException("Unknown lambda id " + this.$r8$classId);
        }
    }
}
