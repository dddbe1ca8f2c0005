/*
 * Animates a ScrollState to an absolute offset derived from the screen height, suspending until
 * the animation ends.
 */
package level.game.feature_payments.presentation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState

internal class PaymentPageScrollToCenter(
    private val scrollState: ScrollState,
    private val screenHeight: Float
) {
    // Scrolls down by one and a half screen heights
    suspend operator fun invoke() {
        // Each height is truncated before adding, so 800.9 gives 800 + 400 = 1200 px, reached
        // linearly over 500 ms.
        scrollState.animateScrollTo(
            value = screenHeight.toInt() + (screenHeight.toInt() / 2),
            animationSpec = tween(500, easing = LinearEasing)
        )
    }
}
