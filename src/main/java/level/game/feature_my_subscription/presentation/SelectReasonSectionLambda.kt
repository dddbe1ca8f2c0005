/*
 * A reason-selection callback that accepts a string and does nothing.
 */
package level.game.feature_my_subscription.presentation

private object SelectReasonSectionLambda : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
