/*
 * Builds the navigationIcon lambda for the top bar, choosing between the stock back arrow and a
 * caller-supplied backIcon. The stock arrow is drawn only when backIcon is null and isBackVisible
 * is true; a non-null backIcon is drawn whatever isBackVisible says. When animateToolbarContent is
 * set, either icon sits inside AnimatedVisibility keyed on isScrolling.value, so the icon appears
 * and disappears as that shared state flips.
 */
package level.game.level_core.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import level.game.level_core.extensions.bounceClick
import level.game.level_resources.R

/**
 * Back icon slot of LevelScaffold's topBar navigationIcon.
 */
internal fun LevelScaffoldBackIconSlot(
    backIcon: (@Composable () -> Unit)?,
    isBackVisible: Boolean,
    animateToolbarContent: Boolean,
    onBack: () -> Unit,
    backButtonColor: Color,
    isScrolling: MutableState<Boolean>
): @Composable () -> Unit = {
    if (backIcon == null && isBackVisible) {
        // The animated stock arrow also expands and shrinks vertically while fading, unlike the
        // custom icon path below.
        if (animateToolbarContent) {
            AnimatedVisibility(
                visible = isScrolling.value,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
                content = LevelScaffoldAnimatedBackIcon(onBack, backButtonColor)
            )
        } else {
            // remember(onBack) keeps one click wrapper across recompositions and builds a new one
            // only when onBack changes.
            Icon(
                painter = painterResource(R.drawable.back_btn_toolbar),
                contentDescription = "navigate_back",
                modifier = Modifier
                    .padding(start = 15.dp, end = 5.dp)
                    .size(18.dp)
                    .bounceClick(onClick = remember(onBack) { LevelScaffoldBackIconOnClick(onBack) }),
                tint = backButtonColor
            )
        }
    } else {
        // If backIcon is null and the back button is hidden, this branch draws nothing.
        if (backIcon != null) {
            if (animateToolbarContent) {
                // The custom icon only fades; its size is not animated.
                AnimatedVisibility(
                    visible = isScrolling.value,
                    enter = fadeIn(),
                    exit = fadeOut(),
                    content = LevelScaffoldAnimatedBackIconContent(backIcon)
                )
            } else {
                backIcon()
            }
        }
    }
}
