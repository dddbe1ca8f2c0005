/*
 * Draws the premium-upgrade dialog as a Compose function of the Composer and its change flags.
 * Each run resolves the title from a string resource and builds an UpgradeDialogCancelAction and
 * an UpgradeConfirmAction over the shared LevelContext. Both go to CustomDialog with a literal
 * description, the labels "Upgrade" and "Cancel", and the given typography. On confirm, the
 * context's stored confirm callback runs and then the download-available dialog is hidden.
 */
package level.game.ui;

import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import level.game.level_core.components.LevelContext;
import level.game.level_resources.R;
import level.game.ui.dialogs.LevelCustomDialogKt;

final class UpgradeDialogContent extends Lambda implements Function2 {
    final LevelContext $levelContext;
    final Typography $levelTypography;

    UpgradeDialogContent(Typography typography, LevelContext levelContext) {
        // Arity two matches Function2: the Composer and the change bit flags.
        super(2);
        this.$levelTypography = typography;
        this.$levelContext = levelContext;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Generic entry point: the flags argument must be a Number, and Unit is returned.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip recomposition when the inputs are unchanged
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // The trace start pairs with the end call below, and both run only while tracing is
        // active.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1969414196, changed, -1,
                    "level.game.ui.DialogsLayout.<anonymous>.<anonymous>.<anonymous> (DialogsLayout.kt:458)");
        }
        String stringResource = StringResources_androidKt.stringResource(R.string.upgradeToPremium, composer, 0);
        // Both actions are typed as Function0, so CustomDialog receives them as plain callbacks
        // with no arguments.
        Function0 upgradeDialogCancelAction = new UpgradeDialogCancelAction(this.$levelContext);
        Function0 upgradeConfirmAction = new UpgradeConfirmAction(this.$levelContext);
        LevelCustomDialogKt.CustomDialog(null, false, null, upgradeDialogCancelAction, upgradeConfirmAction, stringResource, "Download feature can be unlocked with Level SuperMind premium", "Upgrade", true, "Cancel", this.$levelTypography, null, composer, 920125440, 0, 2055);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
