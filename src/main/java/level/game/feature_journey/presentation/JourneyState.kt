/*
 * Bundles the journey screen's state into one data class value. Every field has a default, so
 * JourneyState() gives a state that is not loading, has an empty JourneyResponse, and has nothing
 * selected.
 */
package level.game.feature_journey.presentation

import level.game.feature_journey.data.Activity
import level.game.feature_journey.data.JourneyResponse
import level.game.feature_journey.data.Series

/**
 * The val fields change only through copy(). isScrolled, isFavorite, rating, ratingText and
 * ratingSubmitted are var, so they can also be reassigned on an existing instance.
 */
data class JourneyState(
    val descVis: Boolean = false,
    val descActivity: Activity? = null,
    val descSeries: Series? = null,
    val emojiSelected: Int = -1,
    val selectedOptions: List<String> = emptyList(),
    val feedbackText: String = "",
    val journeyItem: JourneyResponse = JourneyResponse(),
    val isLastStage: Boolean = false,
    val isLastJourney: Boolean = false,
    val isLastSeries: Boolean = false,
    val stageId: String = "",
    val seriesId: String = "",
    val isLoading: Boolean = false,
    var isScrolled: Boolean = false,
    var isFavorite: Boolean = false,
    var rating: Int = 0,
    var ratingText: String = "",
    var ratingSubmitted: Boolean = false,
    val ratingSubmitFailed: Boolean = false
)
