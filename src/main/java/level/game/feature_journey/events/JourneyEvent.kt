/*
 * Defines the closed set of events for the journey feature, each variant carrying only the data
 * its handler needs, so a `when` over JourneyEvent can cover every case without an else branch.
 */
package level.game.feature_journey.events

import level.game.feature_journey.data.Activity
import level.game.feature_journey.data.Series

sealed interface JourneyEvent {

    /**
     * Both activityItem and seriesItem may be null, and seriesItem defaults to null, so a handler
     * must cope with a card that has neither.
     */
    data class DescriptionCard(
        val isVisible: Boolean,
        val activityItem: Activity?,
        val isLastStage: Boolean,
        val isLastJourney: Boolean,
        val isLastSeries: Boolean,
        val stageId: String,
        val seriesId: String,
        val seriesItem: Series? = null,
    ): JourneyEvent

    data class EmojiSelected(
        val emojiIndex : Int
    ) : JourneyEvent

    data class FeedbackOptionSelected(
        val options : String
    ) : JourneyEvent

    data class FeedbackTextChanged(
        val text : String
    ) : JourneyEvent

    /**
     * Equality of this data class compares the callback by reference, so two events with the same
     * journeyId but different lambdas are unequal.
     */
    data class FetchJourney(
        val journeyId: String,
        val journeyCompleted:(isCompleted: Boolean) -> Unit
    ): JourneyEvent
    data class Rating(
        val rating : Int
    ): JourneyEvent

    data class RatingText(
        val text : String
    ): JourneyEvent

    /**
     * Ids here are Int, while FetchJourney and LoadMore take String journey ids.
     */
    data class RatingSubmit(
        val journeyId : Int,
        val seriesId : Int,
        val activityId : Int
    ) : JourneyEvent


    data class GetRating(
        val journeyId : Int,
        val seriesId : Int,
        val activityId : Int
    ) : JourneyEvent


    data object ToggleFavorite : JourneyEvent

    /**
     * fromTapForMore is false unless the caller sets it.
     */
    data class LoadMore(
        val journeyId: String,
        val fromTapForMore: Boolean = false
    ): JourneyEvent
}
