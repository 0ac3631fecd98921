/*
 * Holds four composable lambdas that are built once in the static initializer and handed out
 * through INSTANCE's getters. Two of them emit Text with the action_share and action_delete string
 * resources. The other two emit Icon with the outlined Share and Delete vectors and no content
 * description. Because each instance is created once and never replaced, a caller that passes one
 * of them hands Compose the same object on every composition.
 */
package paige.navic.ui.screens.share.components;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.jetbrains.compose.resources.StringResourcesKt;

import navic.composeapp.generated.resources.String0_commonMainKt;

import org.jetbrains.compose.resources.StringResource;

import paige.navic.icons.Icons$Outlined;
import paige.navic.icons.outlined.DeleteKt;
import paige.navic.icons.outlined.ShareKt;

public final class ComposableSingletons$ItemKt {
   public static final ComposableSingletons$ItemKt INSTANCE = new ComposableSingletons$ItemKt();
   

   /**
    * Each field is assigned once in the static block and is read only through its matching getter.
    */
   private static Function2 lambda$1126237385;
   private static Function2 lambda$894974666;
   private static Function2 _lambda$_1714731712;
   private static Function2 _lambda$_619905279;

   private static final Unit lambda_1126237385$lambda$0(Composer $composer, int $changed) {
      // ($changed & 3) != 2 lets the body run unless the caller reported no change and no forced
      // run; for example, $changed = 2 skips to the group end, while $changed = 1 forces the body
      // through shouldExecute.
      if ($composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         // The share label is fetched through the generated action_share delegate each time the
         // body runs, and every other Text parameter is left at its default.
         TextKt.Text_Nvy7gAk(
            StringResourcesKt.stringResource(
               (StringResource) String0_commonMainKt.action_share$delegate.getValue(), $composer, 0
            ),
            null,
            0L,
            null,
            0L,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            $composer,
            0,
            0,
            262142
         );
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda_894974666$lambda$0(Composer $composer, int $changed) {
      if ($composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         // The icon is given a null content description, so it carries no label of its own.
         IconKt.Icon_ww6aTOc_2(null, ShareKt.getShare(Icons$Outlined.INSTANCE), null, 0L, $composer, 48, 12);
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda__1714731712$lambda$0(Composer $composer, int $changed) {
      if ($composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         // Mirrors the share label lambda but reads the action_delete resource.
         TextKt.Text_Nvy7gAk(
            StringResourcesKt.stringResource(
               (StringResource) String0_commonMainKt.action_delete$delegate.getValue(), $composer, 0
            ),
            null,
            0L,
            null,
            0L,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            $composer,
            0,
            0,
            262142
         );
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda__619905279$lambda$0(Composer $composer, int $changed) {
      if ($composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         // Mirrors the share icon lambda but uses the outlined Delete vector, again with no
         // content description.
         IconKt.Icon_ww6aTOc_2(null, DeleteKt.getDelete(Icons$Outlined.INSTANCE), null, 0L, $composer, 48, 12);
      } else {
         $composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Every getter returns the same stored instance; the number in each name matches the key that
    * lambda was created with.
    */
   public final Function2 getLambda$_1714731712$Navic_composeApp() {
      return ComposableSingletons$ItemKt._lambda$_1714731712;
   }

   public final Function2 getLambda$_619905279$Navic_composeApp() {
      return ComposableSingletons$ItemKt._lambda$_619905279;
   }

   public final Function2 getLambda$1126237385$Navic_composeApp() {
      return ComposableSingletons$ItemKt.lambda$1126237385;
   }

   public final Function2 getLambda$894974666$Navic_composeApp() {
      return ComposableSingletons$ItemKt.lambda$894974666;
   }

   static {
      // The first argument is the lambda's key, the same number as in the field name, and false
      // turns off scope tracking, which these lambdas do not need because they capture no
      // arguments.
      ComposableSingletons$ItemKt.lambda$1126237385 = new ComposableLambdaImpl(
         1126237385, false, (Function2<Composer, Integer, Unit>) ComposableSingletons$ItemKt::lambda_1126237385$lambda$0
      );
      ComposableSingletons$ItemKt.lambda$894974666 = new ComposableLambdaImpl(
         894974666, false, (Function2<Composer, Integer, Unit>) ComposableSingletons$ItemKt::lambda_894974666$lambda$0
      );
      ComposableSingletons$ItemKt._lambda$_1714731712 = new ComposableLambdaImpl(
         -1714731712, false, (Function2<Composer, Integer, Unit>) ComposableSingletons$ItemKt::lambda__1714731712$lambda$0
      );
      ComposableSingletons$ItemKt._lambda$_619905279 = new ComposableLambdaImpl(
         -619905279, false, (Function2<Composer, Integer, Unit>) ComposableSingletons$ItemKt::lambda__619905279$lambda$0
      );
   }
}
