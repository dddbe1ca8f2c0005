/*
 * Draws the monthly first-download dialog as a Compose function of the Composer and its change
 * flags. Unlike the other dialog contents, it takes its title and description from two values held
 * on LevelContext, read on each run. It passes them with new cancel and confirm actions, literal
 * button labels and the typography to CustomDialog.
 */
package level.game.ui;

import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import level.game.level_core.components.LevelContext;
import level.game.ui.dialogs.LevelCustomDialogKt;

final class MonthlyDownloadDialogContent extends Lambda implements Function2 {
    final LevelContext $levelContext;
    final Typography $levelTypography;

    /**
     * Unlike its sibling dialog contents, this constructor takes the context first and the
     * typography second.
     */
    MonthlyDownloadDialogContent(LevelContext levelContext, Typography typography) {
        super(2);
        this.$levelContext = levelContext;
        this.$levelTypography = typography;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Generic entry point: the flags argument must be a Number, and the method returns Unit.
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
            ComposerKt.traceEventStart(-847134997, changed, -1,
                    "level.game.ui.DialogsLayout.<anonymous>.<anonymous>.<anonymous> (DialogsLayout.kt:482)");
        }
        // Both values are cast to String, so a value of another type would throw
        // ClassCastException here.
        String title = (String) this.$levelContext.getMonthlyUserFirstDownloadText().getValue();
        String description = (String) this.$levelContext.getMonthlyUserFirstDownloadDesc().getValue();
        LevelCustomDialogKt.CustomDialog(null, false, null, new MonthlyDownloadCancelAction(this.$levelContext), new MonthlyDownloadConfirmAction(this.$levelContext), title, description, "Download", true, "Cancel", this.$levelTypography, null, composer, 918552576, 0, 2055);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
