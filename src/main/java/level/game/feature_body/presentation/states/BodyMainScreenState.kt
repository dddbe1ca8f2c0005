/*
 * Immutable state for the body main screen holding workout lists, weekly stats, category selection
 * and an optional highlighted section.
 */
package level.game.feature_body.presentation.states

import level.game.feature_body.data.AllWorkouts
import level.game.feature_body.data.PreviousPlayedSeries
import level.game.feature_body.data.WorkoutCategoryItem
import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.HighlightedSection
import level.game.level_core.domain.ActivityResponse

/**
 * Every field has a default, so BodyMainScreenState() starts with empty lists, null stats and
 * highlight, selectedState of "All" and empty category strings; since all fields are vals, changes
 * go through copy().
 */
data class BodyMainScreenState(
    val inCompleteSeries: List<PreviousPlayedSeries> = emptyList(),
    val continuePlayingWorkouts: List<ActivityResponse> = emptyList(),
    val selectedState : String = "All",
    val allWorkouts : List<AllWorkouts> = emptyList(),
    val bodyWeeklyStats : ActivityWeeklyStats? = null,
    val selectedCategory : String = "",
    val selectedCategoriesItems : List<ActivityResponse> = emptyList(),
    val highlightedSection : HighlightedSection? = null,
    val recommendedWorkouts : List<ActivityResponse> = emptyList(),
    val workoutCategories: List<WorkoutCategoryItem>  = emptyList(),
    val selectedCategoryBanner : String = "",
)
