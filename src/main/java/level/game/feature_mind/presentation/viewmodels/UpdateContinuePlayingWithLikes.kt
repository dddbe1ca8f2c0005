/*
 * Wraps the view model's updateContinuePlayingWithLikes as a callable object, delegating without
 * extra logic.
 */
package level.game.feature_mind.presentation.viewmodels

internal class UpdateContinuePlayingWithLikes(
    private val viewModel: MeditationViewModel
) {
    suspend operator fun invoke() {
        viewModel.updateContinuePlayingWithLikes()
    }
}
