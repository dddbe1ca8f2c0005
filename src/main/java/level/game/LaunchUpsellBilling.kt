/*
 * Wraps the activity's upsell billing launch in a no-argument callback.
 */
package level.game

@Suppress("FunctionName")
fun LaunchUpsellBilling(activity: MainActivity) = object : () -> Unit {
    override fun invoke() {
        activity.rootViewModel.launchUpsellBillingFlow(activity)
    }
}
