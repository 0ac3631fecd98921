/*
 * Shows a library's details inside a modal bottom sheet and sends the detail view's link actions
 * to a callback supplied by the caller. LibrarySheet compares its three arguments with those of
 * the previous composition. It then either emits ModalBottomSheet, passing onDismiss and a
 * remembered content lambda, or skips. The content lambda calls librarySheetContent, which builds
 * a copy of the library, a Material 3 style and a remembered action handler, and hands them to
 * LibrarySheetDetail. handleLibraryAction picks one URL from the library for each action and
 * forwards it to onLinkClick, while recomposeLibrarySheet lets the runtime re-run LibrarySheet on
 * its own with the same arguments.
 */
package paige.navic.ui.components.sheets;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.Expect_jvmKt;

import com.mikepenz.aboutlibraries.entity.Developer;
import com.mikepenz.aboutlibraries.entity.Funding;
import com.mikepenz.aboutlibraries.entity.Library;
import com.mikepenz.aboutlibraries.entity.License;
import com.mikepenz.aboutlibraries.entity.Scm;
import com.mikepenz.aboutlibraries.ui.compose.m3.style.M3VariantTokensKt;
import com.mikepenz.aboutlibraries.ui.compose.style.LibrariesStyle;
import com.mikepenz.aboutlibraries.ui.compose.style.LibraryActionBadges;
import com.mikepenz.aboutlibraries.ui.compose.style.VariantTokensKt;
import com.mikepenz.aboutlibraries.ui.compose.variant.LibrariesKt;
import com.mikepenz.aboutlibraries.ui.compose.variant.LibraryActionKind;
import com.mikepenz.aboutlibraries.ui.compose.variant.LibraryActionMode;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LibrarySheetKt {
   public static final void LibrarySheet(@NotNull Library library, @NotNull Function0<Unit> onDismiss, @NotNull Function1<? super String, Unit> onLinkClick, @Nullable Composer $composer, int $changed) {
      int $dirty = $changed;
      Intrinsics.checkNotNullParameter(library, "library");
      Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
      Intrinsics.checkNotNullParameter(onLinkClick, "onLinkClick");
      Composer $composer2 = $composer.startRestartGroup(-801391947);
      // Each argument owns a 3-bit slot in $dirty, and when the caller has not already settled
      // that slot, changedInstance sets its upper bit (4, 32, 256) for a new instance or its lower
      // bit (2, 16, 128) for the same instance.
      if (($changed & 6) == 0) {
         $dirty |= $composer2.changedInstance(library) ? 4 : 2;
      }

      if (($changed & 48) == 0) {
         $dirty |= $composer2.changedInstance(onDismiss) ? 32 : 16;
      }

      if (($changed & 384) == 0) {
         $dirty |= $composer2.changedInstance(onLinkClick) ? 256 : 128;
      }

      boolean hasChanges = true;
      // The mask 147 keeps bit 0 plus the three "same" bits, so a match with 146 means every
      // argument was reported unchanged and no forced run was asked for; for example, identical
      // library, onDismiss and onLinkClick give $dirty = 2|16|128 = 146, and the body may be
      // skipped.
      if (($dirty & 147) == 146) {
         hasChanges = false;
      }

      if ($composer2.shouldExecute($dirty & 1, hasChanges)) {
         // onDismiss is the sheet's first parameter, so its slot is shifted down three bits and
         // masked with 14 to become that parameter's flags; for example, 16 >> 3 = 2 reports it as
         // unchanged.
         ModalBottomSheetKt.ModalBottomSheet_nN_pVOQ(
            onDismiss,
            null,
            null,
            0.0F,
            false,
            null,
            0L,
            0L,
            0.0F,
            0L,
            ComposableSingletons$LibrarySheetKt.INSTANCE.getLambda$659662816$Navic_composeApp(),
            null,
            null,
            null,
            Expect_jvmKt.rememberComposableLambda(
               -560779948,
               (Function3<ColumnScope, Composer, Integer, Unit>) (scope, composer, changed) -> LibrarySheet$lambda$1$0(library, onLinkClick, scope, composer, changed),
               $composer2
            ),
            $composer2,
            $dirty >> 3 & 14,
            24582,
            15358
         );
      } else {
         // Nothing relevant changed, so the sheet emitted earlier is kept as it is.
         $composer2.skipToGroupEnd();
      }

      // A non-null scope means the runtime may later restart this group on its own, and the lambda
      // registered here then re-enters LibrarySheet with the captured arguments and original
      // $changed.
      ScopeUpdateScope scopeUpdate = $composer2.endRestartGroup();
      if (scopeUpdate != null) {
         scopeUpdate.updateScope(
            (Function2<? super Composer, ? super Integer, Unit>)(
               (composer, flags) -> recomposeLibrarySheet(library, onDismiss, onLinkClick, $changed, composer, flags)
            )
         );
      }
   }

   /**
    * Adapts librarySheetContent to the Function3 shape that ModalBottomSheet's content slot takes,
    * and returns Unit so it can serve as that lambda's body.
    */
   private static final Unit LibrarySheet$lambda$1$0(
      Library $library, Function1<? super String, Unit> $onLinkClick, ColumnScope $this$ModalBottomSheet, Composer $composer, int $changed
   ) {
      librarySheetContent($library, $onLinkClick, $this$ModalBottomSheet, $composer, $changed);
      return Unit.INSTANCE;
   }

   private static final Unit librarySheetContent(Library library, Function1<? super String, Unit> onLinkClick, ColumnScope $this$librarySheetContent, Composer $composer, int $changed) {
      Intrinsics.checkNotNullParameter($this$librarySheetContent, "$this$ModalBottomSheet");
      int $dirty = $changed;
      // The body runs unless $changed has bit 16 set and bit 0 clear; otherwise the group is
      // skipped and the earlier output is kept.
      if ($composer.shouldExecute($dirty & 1, ($changed & 17) != 16)) {
         // Same library, shown with a fixed developer entry
         Library detailLibrary = library.copy(
            library.getUniqueId(),
            library.getArtifactVersion(),
            library.getName(),
            library.getDescription(),
            library.getWebsite(),
            CollectionsKt.listOf(new Developer("example-dev", "")),
            library.getOrganization(),
            library.getScm(),
            library.getLicenses(),
            library.getFunding(),
            library.getTag()
         );
         // Only the colour and text-style tokens come from the Material 3 variant; the other style
         // inputs are left null so their defaults apply.
         LibrariesStyle style = VariantTokensKt.librariesStyle(
            M3VariantTokensKt.m3VariantColors_qFui_Go($composer),
            null,
            null,
            M3VariantTokensKt.m3VariantTextStyles($composer),
            null,
            $composer,
            6,
            22
         );
         LibraryActionBadges badges = VariantTokensKt.DefaultLibraryActionBadges;
         // The action handler is rebuilt only when onLinkClick differs from the last composition,
         // or on the first run, when the slot still holds the empty marker; otherwise the stored
         // instance is reused, so LibrarySheetDetail receives the same callback object across
         // recompositions.
         boolean invalid = $composer.changed(onLinkClick);
         Object it$iv = $composer.rememberedValue();
         if (invalid || it$iv == Composer.Companion.getEmpty()) {
            it$iv = (Function2<Library, LibraryActionKind, Boolean>)(
               (detail, action) -> handleLibraryAction(detail, onLinkClick, action)
            );
            $composer.updateRememberedValue(it$iv);
         }

         // The copied library is shown with icon-style actions and the default badge set, and each
         // action click reaches the remembered handler above.
         LibrariesKt.LibrarySheetDetail(
            detailLibrary,
            LibraryActionMode.Icons,
            style,
            null,
            badges,
            null,
            (Function2)it$iv,
            $composer,
            48
         );
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   // Passes the link belonging to the chosen action (possibly null) to the click handler
   private static final boolean handleLibraryAction(Library library, Function1<? super String, Unit> onLinkClick, LibraryActionKind action) {
      Intrinsics.checkNotNullParameter(library, "library");
      Intrinsics.checkNotNullParameter(action, "action");
      // Ordinal 0 reads the SCM URL, 1 the website, 2 the first funding entry's URL and 3 the
      // first licence's URL. A missing SCM or an empty list leaves url null, and any other ordinal
      // throws NoWhenBranchMatchedException.
      String url = null;
      switch (action.ordinal()) {
         case 0: {
            Scm scm = library.getScm();
            if (scm != null) {
               url = scm.getUrl();
            }
            break;
         }
         case 1:
            url = library.getWebsite();
            break;
         case 2: {
            Funding funding = CollectionsKt.firstOrNull(library.getFunding());
            if (funding != null) {
               url = funding.getUrl();
            }
            break;
         }
         case 3: {
            License license = CollectionsKt.firstOrNull(library.getLicenses());
            if (license != null) {
               url = license.getUrl();
            }
            break;
         }
         default:
            throw new NoWhenBranchMatchedException();
      }

      // onLinkClick is invoked even when url is null, and every ordinal that reaches this point
      // reports true.
      onLinkClick.invoke(url);
      return true;
   }

   private static final Unit recomposeLibrarySheet(Library library, Function0<Unit> onDismiss, Function1<? super String, Unit> onLinkClick, int $changed, Composer $composer, int it) {
      // Setting bit 0 makes shouldExecute run the body on restart rather than skip it, and
      // updateChangedFlags adjusts the remaining argument bits before they are reused.
      LibrarySheet(library, onDismiss, onLinkClick, $composer, Updater.updateChangedFlags($changed | 1));
      return Unit.INSTANCE;
   }
}
