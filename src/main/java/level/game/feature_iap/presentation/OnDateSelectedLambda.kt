/*
 * Turns a picked date into an OnDateSelected event and passes it to the supplied onEvents handler.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.domain.IapDateModel

private class OnDateSelectedLambda(
    val onEvents: (IapSectionEvents) -> Unit
) : (IapDateModel) -> Unit {

    override fun invoke(it: IapDateModel) {
        onEvents(IapSectionEvents.OnDateSelected(it))
    }
}
