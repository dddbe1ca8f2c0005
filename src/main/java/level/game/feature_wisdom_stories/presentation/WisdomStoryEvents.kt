/*
 * Names two screen actions: load wisdom stories, or search with a query.
 */
package level.game.feature_wisdom_stories.presentation

sealed interface WisdomStoryEvents {
    data object GetWisdomStories : WisdomStoryEvents
    data class OnSearch(val searchQuery: String) : WisdomStoryEvents
}
