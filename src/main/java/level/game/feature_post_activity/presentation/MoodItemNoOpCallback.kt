/*
 * Callback that accepts a String, ignores it and returns Unit.
 */
package level.game.feature_post_activity.presentation

private object MoodItemNoOpCallback : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
