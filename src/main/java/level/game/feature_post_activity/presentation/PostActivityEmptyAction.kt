/*
 * Supplies a no-argument callback whose invocation does nothing.
 */
package level.game.feature_post_activity.presentation

private object PostActivityEmptyAction  : () -> Unit{
    override fun invoke() {
    }
}
