/*
 * Supplies a no-argument callback that does nothing when invoked.
 */
package level.game.feature_post_activity.presentation

private class PostActivityAffirmationNoOp : () -> Unit { override fun invoke() = Unit }
