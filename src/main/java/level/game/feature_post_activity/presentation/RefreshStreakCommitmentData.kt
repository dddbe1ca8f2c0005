package level.game.feature_post_activity.presentation

/**
 * Adapts getStreakCommitmentData into a () -> Unit callback, run on every invoke.
 */
class RefreshStreakCommitmentData(private val postActivityViewModel: PostActivityViewModel) :
    () -> Unit {
    override fun invoke() {
        postActivityViewModel.getStreakCommitmentData()
    }
}
