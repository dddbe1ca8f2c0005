/*
 * Loads search categories for an activity type, and reapplies a preselected category when one is
 * given.
 */
package level.game.utils

import level.game.feature_search.presentaion.SearchViewModel
import level.game.level_core.constants.ActivityConstants

fun loadSearchCategories(searchViewModel: SearchViewModel, activityType: Int, selectedCategory: String) {
    searchViewModel.loadCategories(activityType)
    if (selectedCategory.isNotEmpty()) {
        searchViewModel.onCategorySelected(selectedCategory)
    }
    // The all-activities value leaves the current activity type unchanged.
    if (activityType != ActivityConstants.ACTIVITY_ALL)
        searchViewModel.updateCurrentActivityType(activityType)
}
