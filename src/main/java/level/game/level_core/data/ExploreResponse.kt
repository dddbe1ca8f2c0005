package level.game.level_core.data

import kotlinx.serialization.Serializable

/**
 * No defaults, so kotlinx decoding fails if id or message is absent.
 */
@Serializable
data class ExploreResponse(
    val id: Int, // Unique identifier
    val message: List<ExploreItemsResponse> // List of explore items
)
