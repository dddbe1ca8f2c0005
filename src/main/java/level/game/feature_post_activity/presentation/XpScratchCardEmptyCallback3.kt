/*
 * A private no-op callback that takes no arguments and returns Unit.
 */
package level.game.feature_post_activity.presentation

private object XpScratchCardEmptyCallback3 : () -> Unit { override fun invoke() {} }
