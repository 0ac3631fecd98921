/*
 * Lists four search categories, ALL, SONGS, ALBUMS and ARTISTS, each tied to the generated string
 * resource used as its label.
 */
package paige.navic.ui.screens.search;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import navic.composeapp.generated.resources.String0_commonMainKt;

import org.jetbrains.compose.resources.StringResource;

public enum SearchCategory {
    /**
     * Each constant reads its resource delegate once, while the enum initializes, and keeps the
     * result in res.
     */
    ALL(String0_commonMainKt.title_all$delegate.getValue()),
    SONGS(String0_commonMainKt.title_songs$delegate.getValue()),
    ALBUMS(String0_commonMainKt.title_albums$delegate.getValue()),
    ARTISTS(String0_commonMainKt.title_artists$delegate.getValue());

    /**
     * Built once from values(), so getEntries keeps declaration order with ALL first.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final StringResource res;

    private SearchCategory(StringResource stringResource) {
        this.res = stringResource;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final StringResource getRes() {
        return this.res;
    }
}
