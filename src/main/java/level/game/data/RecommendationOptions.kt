package level.game.data

/**
 * List position is unrelated to activityType, whose values are not sequential here, so look
 * entries up by activityType rather than index. Names are fixed English strings.
 */
val recommendationOptions = listOf(
    RecommendationOption(
        name = "Meditation",
        imageUrl = "https://cdn.example/new-uploads/explore_items/recom_sheet_meditation.png",
        activityType = 2
    ),
    RecommendationOption(
        name = "Journal",
        imageUrl = "https://cdn.example/new-uploads/explore_items/recom_sheet_journal.png",
        activityType = 6
    ),
    RecommendationOption(
        name = "Sleep Stories/meditations",
        imageUrl = "https://cdn.example/new-uploads/explore_items/recom_sheet_sleep.png",
        activityType = 5
    ),
    RecommendationOption(
        name = "Workout",
        imageUrl = "https://cdn.example/new-uploads/explore_items/recom_sheet_workout.png",
        activityType = 1
    ),
    RecommendationOption(
        name = "Breathwork",
        imageUrl = "https://cdn.example/new-uploads/explore_items/recom_sheet_breathwork.png",
        activityType = 4
    )
)
