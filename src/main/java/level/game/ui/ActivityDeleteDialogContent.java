/*
 * Draws the activity-delete dialog as a Compose function of two arguments, the Composer and the
 * change flags. Each run resolves the title from a string resource and wraps the shared
 * LevelContext in new confirm and cancel actions. It then passes them, with a fixed description,
 * fixed button labels and the given typography, to CustomDialog. The actions read the context's
 * callbacks only when clicked, so whichever callbacks the context holds at that moment are the
 * ones that run.
 */
package level.game.ui;

import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import level.game.level_core.components.LevelContext;
import level.game.level_resources.R;
import level.game.ui.dialogs.LevelCustomDialogKt;

final class ActivityDeleteDialogContent extends Lambda implements Function2 {
    final LevelContext $levelContext;
    final Typography $levelTypography;

    ActivityDeleteDialogContent(Typography typography, LevelContext levelContext) {
        // Arity two matches Function2: the Composer and the change bit flags.
        super(2);
        this.$levelTypography = typography;
        this.$levelContext = levelContext;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Generic entry point: the flags argument must be a Number, and Unit is returned as Kotlin
        // callers expect.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip recomposition when the inputs are unchanged
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Tracing is done only while a trace is active, and this start pairs with the end call
        // after the dialog.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(275144202, changed, -1,
                    "level.game.ui.DialogsLayout.<anonymous>.<anonymous>.<anonymous> (DialogsLayout.kt:506)");
        }
        String stringResource = StringResources_androidKt.stringResource(R.string.sure_to_leave_text, composer, 0);
        ActivityDeleteConfirmAction activityDeleteConfirmAction = new ActivityDeleteConfirmAction(this.$levelContext);
        ActivityDeleteCancelAction activityDeleteCancelAction = new ActivityDeleteCancelAction(this.$levelContext);
        // Only the title comes from resources; the description and both labels are literal
        // strings.
        LevelCustomDialogKt.CustomDialog(null, false, null, activityDeleteConfirmAction, activityDeleteCancelAction, stringResource, "When selected items are deleted from downloads, you won’t be able to access them in offline mode.", "Cancel", true, "Delete", this.$levelTypography, null, composer, 920125440, 0, 2055);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
