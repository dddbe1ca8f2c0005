/*
 * Callable that flips the recommendation sheet's visibility through the activity's root view
 * model.
 */
package level.game

class RecommendationSheetToggle(
    private val activity: MainActivity
) {
    operator fun invoke() {
        activity.rootViewModel.toggleRecommendationSheetVisibility()
    }
}
