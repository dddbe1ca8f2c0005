/*
 * Click callback bound to one MusicPlaylistItem that reports that item's name and img to
 * onCategoryClicked.
 */
package level.game.feature_music.presentation

import level.game.feature_music.data.MusicPlaylistItem

internal class MusicListPlaylistCategoryClick(
    private val onCategoryClicked: (String, String) -> Unit,
    private val item: MusicPlaylistItem
) : () -> Unit {
    override fun invoke() {
        onCategoryClicked(item.name, item.img)
    }
}
