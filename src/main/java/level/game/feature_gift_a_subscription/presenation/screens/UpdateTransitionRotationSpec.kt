/*
 * Supplies a 500-millisecond Float tween for each GiftRedeemScreenStates transition segment, so
 * the rotation runs as long as the other two specs.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

private val UpdateTransitionRotationSpec: @Composable Transition.Segment<GiftRedeemScreenStates>.() -> FiniteAnimationSpec<Float> = {
    tween(500)
}
