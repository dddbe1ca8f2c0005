/*
 * Callback that flips the upsell banner's visibility in the root view model.
 */
package level.game

@Suppress("FunctionName")
fun ToggleUpsellBanner(activity: MainActivity) = object : () -> Unit {
    override fun invoke() {
        activity.rootViewModel.toggleUpsellBannerVisibility()
    }
}
