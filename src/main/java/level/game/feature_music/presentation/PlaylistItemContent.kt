/*
 * Composable item renderer that reads the MusicPlaylistItem at an index and shows it as a
 * BoxCardWithoutFillImage card with its image, its name and a song and XP summary line, using the
 * card size and typography fixed at construction.
 */
package level.game.feature_music.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.feature_music.data.MusicPlaylistItem
import level.game.level_core.components.BoxCardWithoutFillImage
import level.game.level_core.ui.darkGreen
import level.game.level_resources.R

public class PlaylistItemContent(
    private val items: kotlin.collections.List<MusicPlaylistItem>,
    private val onCategoryClicked: (String, String) -> Unit,
    private val playlistCardWidth: Dp,
    private val playlistCardHeight: Dp,
    private val typography: Typography
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // Throws IndexOutOfBoundsException if index falls outside items.
        val item = items[index]
        val img = item.img
        val title = item.name
        val containerColor = darkGreen
        // With totalSong 12 and totalXp 300 this reads 12 songs • 300 XP, where the escape is a
        // bullet.
        val description = "${item.totalSong} songs \u2022 ${item.totalXp} XP"
        val imagePlaceholder = R.drawable.stat_icon_time
        // Keyed on the callback and the item, so recomposition reuses one click object until
        // either of them changes.
        val onClick = remember(onCategoryClicked, item) {
            MusicListPlaylistCategoryClick(onCategoryClicked, item)
        }
        // The parameter after the icon keeps its default value.
        BoxCardWithoutFillImage(
            onClick,
            playlistCardWidth,
            playlistCardHeight,
            img,
            title,
            description,
            typography,
            containerColor,
            imagePlaceholder
        )
    }
}
