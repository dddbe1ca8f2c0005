/*
 * Function wrapper that hands each section event directly to the view model's onEvent.
 */
package level.game.feature_iap.presentation

internal class SectionEventSender(private val iapViewModel: IapViewModel): (IapSectionEvents) -> Unit {
    override fun invoke(event: IapSectionEvents) {
        iapViewModel.onEvent(event)
    }
}
