/*
 * Wraps a Lottie animation state as a no-argument function that returns its progress, read again
 * on each call.
 */
package level.game.level_core.components

import com.airbnb.lottie.compose.LottieAnimationState
import kotlin.jvm.functions.Function0

internal class DropdownProgressScale(
    private val progressState: LottieAnimationState
) : Function0<Float> {
    
    override fun invoke(): Float {
        return progressState.progress
    }
}
