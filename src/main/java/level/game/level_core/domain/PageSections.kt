package level.game.level_core.domain

/**
 * The sections of the Mind, Body and Sleep pages, each with its own loading flag.
 */
enum class PageSections {
    TopRecommendations,
    ListOfVerticalCards,
    PreviousSessions,
    FindYourStyleSection,
    BrowseByCoachesSection,
    WorkoutStatCard,
    SLEEP_SOUNDS,
    SLEEP_SERIES,
    TOP_SLEEP_STORIES,
    TOP_SLEEP_AUDIOS,
    MIND_TOOL_KIT,
    SIESTA_RECOMMENDATIONS,
    SIESTA_RITUALS,
    TYPES
}
