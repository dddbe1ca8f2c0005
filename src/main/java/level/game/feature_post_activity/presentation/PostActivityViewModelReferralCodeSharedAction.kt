/*
 * A callback that does nothing when invoked and changes no state.
 */
package level.game.feature_post_activity.presentation

object PostActivityViewModelReferralCodeSharedAction : () -> Unit {

    override fun invoke() {

    }
}
