package level.game.feature_post_activity.presentation

// Forwards the selected commitment to the view model.
internal class StreakCommitmentSelectedAction(
    private val viewModel: PostActivityViewModel,
) : (String) -> Unit {
    override fun invoke(commitment: String) {
        // The commitment is passed through unchanged, with no checks here.
        viewModel.onStreakCommitmentSelected(commitment)
    }
}
