/*
 * Creates a new Compose Boolean state that starts at false, one per call.
 */
package level.game.feature_coaches.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** `mutableStateOf(false)` factory. */
object IsOpenOrDismissedOnceState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
