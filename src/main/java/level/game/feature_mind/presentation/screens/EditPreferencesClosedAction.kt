/*
 * Builds the action run when the edit-preferences screen closes. It hides that screen through the
 * shared flag first, then reports OnEditPreferencesClosed to the event handler.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.runtime.MutableState
import level.game.feature_mind.presentation.states.MeditationScreenEvents

fun interface EditPreferencesClosedAction {
    operator fun invoke()
}

internal fun EditPreferencesClosedAction(
    onEvent: (MeditationScreenEvents) -> Unit,
    isEditPreferencesScreenVisible: MutableState<Boolean>,
): EditPreferencesClosedAction =
    EditPreferencesClosedAction {
        isEditPreferencesScreenVisible.value = false
        onEvent(MeditationScreenEvents.OnEditPreferencesClosed)
    }
