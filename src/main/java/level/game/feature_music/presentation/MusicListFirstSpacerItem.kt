package level.game.feature_music.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight40

// Lazy-list item of the music list: a 40 spacer.
@Composable
internal fun LazyItemScope.MusicListFirstSpacerItem() {
    // The LazyItemScope receiver limits this to lazy-list item content.
    SpacerHeight40()
}
