/*
 * Forwards three strings (activity, imFrom, subSection) to navigateToPlayerFromCategory in the
 * same order, unchanged.
 */
package level.game.feature_music.presentation

internal class MusicScreenPlayFromCategory(
    private val navigateToPlayerFromCategory: (String, String, String) -> Unit
) : (String, String, String) -> Unit {
    override fun invoke(activity: String, imFrom: String, subSection: String) {
        navigateToPlayerFromCategory(activity, imFrom, subSection)
    }
}
