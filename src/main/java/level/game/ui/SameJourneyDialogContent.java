/*
 * Draws the same-journey dialog as a Compose function of the Composer and its change flags. Each
 * run resolves both the title and the description from string resources, so both follow the
 * current locale. It then wraps the shared LevelContext in new cancel and confirm actions. These
 * go to CustomDialog with the literal labels "Continue" and "Back" and the given typography.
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

final class SameJourneyDialogContent extends Lambda implements Function2 {
    final LevelContext $levelContext;
    final Typography $levelTypography;

    SameJourneyDialogContent(Typography typography, LevelContext levelContext) {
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
            ComposerKt.traceEventStart(-1775264696, changed, -1,
                    "level.game.ui.DialogsLayout.<anonymous>.<anonymous>.<anonymous> (DialogsLayout.kt:553)");
        }
        // The title reuses the same resource as the activity-delete dialog's title.
        String stringResource = StringResources_androidKt.stringResource(R.string.sure_to_leave_text, composer, 0);
        String stringResource2 = StringResources_androidKt.stringResource(R.string.restart_journey, composer, 0);
        SameJourneyCancelAction sameJourneyCancelAction = new SameJourneyCancelAction(this.$levelContext);
        SameJourneyConfirmAction sameJourneyConfirmAction = new SameJourneyConfirmAction(this.$levelContext);
        // The actions read the context's stored callbacks only when clicked, not at this point.
        LevelCustomDialogKt.CustomDialog(null, false, null, sameJourneyCancelAction, sameJourneyConfirmAction, stringResource, stringResource2, "Continue", true, "Back", this.$levelTypography, null, composer, 918552576, 0, 2055);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
