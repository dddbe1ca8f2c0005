/*
 * Callback that asks the root view model to save the recommendation preferences.
 */
package level.game

@Suppress("FunctionName")
fun SaveRecommendationPrefs(activity: MainActivity) = object : () -> Unit {
    override fun invoke() {
        activity.rootViewModel.saveRecommendationPrefs()
    }
}
