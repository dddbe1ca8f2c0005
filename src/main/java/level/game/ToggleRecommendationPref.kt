/*
 * Callback that takes an item index and toggles the selection of that recommendation preference in
 * the root view model.
 */
package level.game

@Suppress("FunctionName")
fun ToggleRecommendationPref(activity: MainActivity) = object : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.rootViewModel.toggleRecommendationPrefSelection(index)
    }
}
