/*
 * Action that does nothing, for callbacks that need no behaviour.
 */
package level.game.feature_post_activity.presentation

internal val NoOpAction: () -> Unit = { }
