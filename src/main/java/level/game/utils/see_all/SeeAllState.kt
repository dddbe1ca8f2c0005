/*
 * Holds the language list (empty by default) and the selected language id, which defaults to 1.
 */
package level.game.utils.see_all

import level.game.level_core.data.LanguageResponse

public data class SeeAllState(
    val languageList: List<LanguageResponse> = emptyList(),
    val selectedLanguageId: Int = 1,
)
