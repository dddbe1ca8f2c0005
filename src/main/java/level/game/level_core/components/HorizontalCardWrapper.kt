/*
 * Plays a one-time horizontal slide-and-fade entrance around the given content. The visibility
 * flag starts false and is set true only after the first composition, so AnimatedVisibility runs
 * its 1500 ms enter transition instead of showing the content at once.
 */
package level.game.level_core.components

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun HorizontalCardAnimatorWrapper(child: @Composable () -> Unit) {
    var visiblity by remember {
        mutableStateOf(false)
    }

    androidx.compose.animation.AnimatedVisibility(
        visible = visiblity,
        enter = slideInHorizontally(animationSpec = tween(durationMillis = 1500)) + fadeIn(
            animationSpec = tween(
                durationMillis =1500
            )
        ),
        exit = slideOutHorizontally() + fadeOut(),
        content = {
          child()
        })

    // Because the key is constant, this runs once each time the wrapper enters composition, and
    // remember keeps the flag true across recompositions.
    LaunchedEffect(true) {
        visiblity = true
    }
}
