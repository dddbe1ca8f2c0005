package level.game.level_core.data

/**
 * One entry of GET v1/getAllLanguages.
 */
data class LanguageResponse(
    val id: String = "",
    val name: String = "",
    val language: String? = ""
)
