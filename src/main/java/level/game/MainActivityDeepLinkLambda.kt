/*
 * Forwards each received deep-link string to the activity's root view model for analysis.
 */
package level.game

class MainActivityDeepLinkLambda(
    private val activity: MainActivity,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        activity.rootViewModel.deepLinkAnalysis(it, activity)
    }
}
