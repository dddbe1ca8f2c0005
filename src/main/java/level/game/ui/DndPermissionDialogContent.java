/*
 * Draws the DND permission dialog as a Compose function of the Composer and its change flags. Each
 * run wraps the shared LevelContext in new cancel and confirm actions and hands them to
 * CustomDialog. The title, message and both button labels are literal strings, and the typography
 * is passed as given. Clicking either button runs the context's stored callback for that action,
 * if one is set, and then hides this dialog.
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

final class DndPermissionDialogContent extends Lambda implements Function2 {
    final LevelContext $levelContext;
    final Typography $levelTypography;

    DndPermissionDialogContent(Typography typography, LevelContext levelContext) {
        // Arity two matches Function2: the Composer and the change bit flags.
        super(2);
        this.$levelTypography = typography;
        this.$levelContext = levelContext;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Generic entry point: the flags argument must be a Number, and Unit is returned to Kotlin
        // callers.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip recomposition when the inputs are unchanged
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // The trace start here pairs with the end call below, and both run only while tracing is
        // active.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1397423401, changed, -1,
                    "level.game.ui.DialogsLayout.<anonymous>.<anonymous>.<anonymous> (DialogsLayout.kt:529)");
        }
        DndPermissionCancelAction dndPermissionCancelAction = new DndPermissionCancelAction(this.$levelContext);
        DndPermissionConfirmAction dndPermissionConfirmAction = new DndPermissionConfirmAction(this.$levelContext);
        // The cancel action goes in the fourth position and the confirm action in the fifth, the
        // same order used by the monthly-download and same-journey dialogs.
        LevelCustomDialogKt.CustomDialog(null, false, null, dndPermissionCancelAction, dndPermissionConfirmAction, "DND Permission Required", "Allow permission to activate DND mode", "Allow", true, "Deny", this.$levelTypography, null, composer, 920322048, 0, 2055);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
