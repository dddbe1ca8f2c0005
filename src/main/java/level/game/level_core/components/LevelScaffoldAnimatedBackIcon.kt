package level.game.level_core.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import level.game.level_core.extensions.bounceClick
import level.game.level_resources.R

/**
 * Animated back icon that fades in/out based on scroll state.
 */
internal fun LevelScaffoldAnimatedBackIcon(
    onBack: () -> Unit,
    backButtonColor: Color
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.back_btn_toolbar),
        contentDescription = "navigate_back",
        modifier = Modifier
            .padding(start = 15.dp, end = 5.dp)
            .size(18.dp)
            .bounceClick(onClick = remember(onBack) { { onBack() } }),
        tint = backButtonColor
    )
}
