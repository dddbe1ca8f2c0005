/*
 * Maps a language to its id, which LanguageRowBuilder uses as each item's key.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.data.LanguageResponse

internal object LanguageIdSelector : (LanguageResponse) -> Any {
    override fun invoke(item: LanguageResponse): Any = item.id
}
