/*
 * Exposes a Lottie animation's progress as a () -> Float that reads the state's current value on
 * each call.
 */
package level.game.ui.dialogs

import com.airbnb.lottie.compose.LottieAnimationState

internal class ProgressAnimation(
    private val progress: LottieAnimationState,
) : () -> Float {
    override fun invoke(): Float {
        return progress.value
    }
}
