/*
 * A private callback that accepts an Int, ignores it and returns Unit.
 */
package level.game.feature_post_activity.presentation

private object XpScratchCardIntCallback : (Int) -> Unit { override fun invoke(p1: Int) {} }
