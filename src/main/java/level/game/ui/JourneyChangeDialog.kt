/*
 * Builds the journey goal change confirmation dialog. The title comes from a string resource and
 * the description from the context's journeyDialogdescriptionText, and both buttons are bound to
 * LevelContext actions.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog

@Composable
internal fun JourneyChangeDialog(
    levelContext: LevelContext,
    levelTypography: Typography
) {
    val titleText = stringResource(R.string.journey_change_title)
    val description = levelContext.journeyDialogdescriptionText.value
    CustomDialog(
        absoluteIconSelection = false,
        dismissButtonClickAction = JourneyChangeDismissAction(levelContext),
        confirmButtonClickAction = JourneyChangeConfirmAction(levelContext),
        titleText = titleText,
        description = description,
        confirmButtonText = "I'm sure",
        confirmButtonInError = true,
        dismissButtonText = "Back",
        typography = levelTypography
    )
}
