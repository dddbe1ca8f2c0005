package level.game.feature_music.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight40

// Second lazy-list item of the music list: a 40 spacer.
@Composable
internal fun LazyItemScope.MusicListSecondSpacerItem() {
    // Same body as MusicListFirstSpacerItem; kept separate for its own list slot.
    SpacerHeight40()
}
