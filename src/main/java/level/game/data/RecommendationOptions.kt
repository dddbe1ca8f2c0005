/*
 * Fixed list of five recommendation choices, each pairing a display label and a CDN image with an
 * ActivityConstants activity type.
 */
package level.game.data

import level.game.level_core.constants.ActivityConstants

/**
 * Callers receive the entries in this order. The names are literal English text, not string
 * resources, so they are not localized. The sleep entry covers both stories and meditations under
 * one activity type.
 */
val recommendationOptions = listOf(
    RecommendationOption(
        name = "Meditation",
        imageUrl = "https://cdn.example/new-uploads/explore_items/recom_sheet_meditation.png",
        activityType = ActivityConstants.ACTIVITY_MEDITATION
    ),
    RecommendationOption(
        name = "Journal",
        imageUrl = "https://cdn.example/new-uploads/explore_items/recom_sheet_journal.png",
        activityType = ActivityConstants.ACTIVITY_JOURNAL
    ),
    RecommendationOption(
        name = "Sleep Stories/meditations",
        imageUrl = "https://cdn.example/new-uploads/explore_items/recom_sheet_sleep.png",
        activityType = ActivityConstants.ACTIVITY_SLEEP
    ),
    RecommendationOption(
        name = "Workout",
        imageUrl = "https://cdn.example/new-uploads/explore_items/recom_sheet_workout.png",
        activityType = ActivityConstants.ACTIVITY_WORKOUT
    ),
    RecommendationOption(
        name = "Breathwork",
        imageUrl = "https://cdn.example/new-uploads/explore_items/recom_sheet_breathwork.png",
        activityType = ActivityConstants.ACTIVITY_BREATH
    )
)
