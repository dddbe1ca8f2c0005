/*
 * Turns a float callback into a completion flag: any value passed marks the affirmation as
 * completed.
 */
package level.game.feature_affirmation.presentation

import androidx.compose.runtime.MutableState

class AffirmationCompletedSetter(
    private val isAffirmationCompletedState: MutableState<Boolean>
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // The float is ignored, so every call sets true, and nothing here sets it back to false.
        this.isAffirmationCompletedState.value = true
    }
}
