/*
 * Wraps the view model as a plain function that passes each event to onEvent unchanged.
 */
package level.game.feature_iap.presentation

internal class IapEventForwarder(private val viewModel: IapViewModel) : (IapSectionEvents) -> Unit {
    override fun invoke(event: IapSectionEvents) {
        viewModel.onEvent(event)
    }
}
