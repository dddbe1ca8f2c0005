/*
 * Callback that flips the recommendation sheet's visibility in the root view model.
 */
package level.game

@Suppress("FunctionName")
fun ToggleRecommendationSheet(activity: MainActivity) = object : () -> Unit {
    override fun invoke() {
        activity.rootViewModel.toggleRecommendationSheetVisibility()
    }
}
