package level.game.level_core.constants

import kotlinx.serialization.Serializable

/**
 * Sealed, so a `when` over Screens can be exhaustive without an else branch.
 */
@Serializable
sealed interface Screens {
    @Serializable
    data object CoachParent

    @Serializable
    data object CoachListScreen : Screens


    /**
     * Defaults allow construction without arguments, and decoding falls back to them when fields
     * are absent.
     */
    @Serializable
    data class CoachDetailsScreen(
        val coachId: String = "",
        val coachName: String = "",
        val imFrom : String? = ""
    ) : Screens

    @Serializable
    data class CategoryDetailsScreen(
        val categoryId: String = "",
        val category: String = "",
        val thumbnailUrl : String? = "",
    ) : Screens

    companion object {

    }


}
