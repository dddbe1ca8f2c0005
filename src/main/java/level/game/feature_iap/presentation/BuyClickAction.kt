/*
 * Sends an OnBuyClicked event carrying the activity and the state's product id, which is read each
 * time the action is invoked rather than at construction.
 */
package level.game.feature_iap.presentation

import android.app.Activity

internal class BuyClickAction(
  private val onEvent: (IapSectionEvents) -> Unit,
  private val activity: Activity,
  private val state: IapDescriptionScreenState,
) : () -> Unit {
  override fun invoke() {
    onBuyClicked()
  }

  public fun onBuyClicked() {
    onEvent(
        IapSectionEvents.OnBuyClicked(
          activity = activity,
          productId = state.productId,
        ),
      )
  }
}
