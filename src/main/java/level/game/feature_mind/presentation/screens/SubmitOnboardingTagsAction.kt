/*
 * Builds the submit action for onboarding tags. It sends SubmitOnboardingTags, hides the
 * edit-preferences screen, then launches a coroutine that animates the list down.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch
import level.game.feature_mind.presentation.states.MeditationScreenEvents

fun interface SubmitOnboardingTagsAction {
    operator fun invoke()
}

internal fun SubmitOnboardingTagsAction(
    onEvent: (MeditationScreenEvents) -> Unit,
    scope: CoroutineScope,
    isEditPreferencesScreenVisible: MutableState<Boolean>,
    lazyListState: LazyListState,
    categoryCardHeight: Float,
): SubmitOnboardingTagsAction =
    SubmitOnboardingTagsAction {
        // The event is sent before the screen is hidden and before the scroll coroutine starts.
        onEvent(MeditationScreenEvents.SubmitOnboardingTags)
        isEditPreferencesScreenVisible.value = false
        scope.launch {
            // Wait one frame so the list is laid out before scrolling.
            awaitFrame()
            // The scroll distance is nineteen category-card heights over one second, so a card
            // height of 100 gives a 1900-pixel animated scroll.
            lazyListState.animateScrollBy(categoryCardHeight * 19, tween(durationMillis = 1000))
        }
    }
