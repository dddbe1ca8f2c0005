/*
 * Wraps a Material 3 Scaffold whose TopAppBar takes its title, back icon and actions from slot
 * helpers, and passes the bottom bar and content straight through. The title is drawn inside a
 * provider that sets LocalContentColor to titleColor. titleColor is also given as the bar's title
 * colour, so text without its own colour gets titleColor either way.
 */
package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A screen with a fixed top bar (back icon, title, actions) over its content; unlike LevelScaffold
 * the bar keeps toolbarColor instead of fading in as the list scrolls.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LevelScaffoldWithoutFade(
    backgroundColor: Color,
    title: (@Composable () -> Unit)? = null,
    titleColor: Color = Color.White,
    toolbarColor: Color = backgroundColor,
    onBack: () -> Unit = {},
    actions: (@Composable RowScope.() -> Unit)? = null,
    backIcon: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) {
    // Remembered so the same interaction source survives recomposition. It is handed to the
    // back-icon slot together with onBack.
    val interactionSource = remember { MutableInteractionSource() }
    // backgroundColor is applied both as a modifier and as containerColor, so the scaffold's own
    // container cannot paint a different colour over it. toolbarColor defaults to the same value.
    Scaffold(
        modifier = modifier.fillMaxSize().background(backgroundColor),
        containerColor = backgroundColor,
        topBar = {
            TopAppBar(
                title = { CompositionLocalProvider(LocalContentColor provides titleColor, content = LevelScaffoldWithoutFadeTitleSlot(title)) },
                navigationIcon = LevelScaffoldWithoutFadeBackIconSlot(backIcon, interactionSource, onBack),
                actions = LevelScaffoldWithoutFadeActionsSlot(actions),
                colors = TopAppBarDefaults.topAppBarColors(containerColor = toolbarColor, titleContentColor = titleColor)
            )
        },
        bottomBar = bottomBar,
        content = content
    )
}
