/*
 * Function object that passes a title and thumbnail URL, unchanged, to navigateToCategoryList.
 */
package level.game.feature_music.presentation

internal class MusicListNavigateToCategoryList(
    private val navigateToCategoryList: (String, String) -> Unit
) : (String, String) -> Unit {
    override fun invoke(title: String, thumbnailUrl: String) {
        navigateToCategoryList(title, thumbnailUrl)
    }
}
