package paige.navic.util.ui;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;

public abstract class LocalsKt {

    /**
     * A CompositionLocal that provides access to the current SheetState.
     *
     * <p> This local is prepared to be used inside sheets.
     */
    private static final ProvidableCompositionLocal LocalSheetState;

    /**
     * Default value factory for LocalSheetState; it never returns normally, so reading the local
     * without a provider throws IllegalStateException.
     */
    public static SheetState defaultSheetState() {
        return missingSheetState();
    }

    private static final SheetState missingSheetState() {
        throw new IllegalStateException("LocalSheetState used outside of a sheet");
    }

    static {
        // Class id 0 makes the shared lambda call defaultSheetState, so the default is only
        // evaluated when read unprovided.
        LocalsKt$$ExternalSyntheticLambda0 defaultFactory = new LocalsKt$$ExternalSyntheticLambda0(0);
        LocalSheetState = new StaticProvidableCompositionLocal(defaultFactory);
    }

    public static final ProvidableCompositionLocal getLocalSheetState() {
        return LocalSheetState;
    }
}
