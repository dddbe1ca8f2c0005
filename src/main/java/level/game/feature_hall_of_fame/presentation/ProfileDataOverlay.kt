/*
 * Renders the enlarged profile picture over the hall of fame screen and closes it by writing false
 * to the shared profileOnDisplay flag, which ProfileDataUserContent sets to true. The backdrop and
 * the close icon both dismiss, while the picture absorbs its own taps.
 */
package level.game.feature_hall_of_fame.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.levelYellow

// Full-screen dimmed overlay showing the enlarged profile image; tapping outside or the close icon dismisses it.
@Composable()
private fun BoxWithConstraintsScope.ProfileDataOverlay(
    animatedVisibilityScope: AnimatedVisibilityScope,
    state: HallOfFameState,
    profileOnDisplay: MutableState<Boolean>,
): Unit {
    // Fills the whole constraint box, so any tap not caught by a child lands here and hides the
    // overlay.
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable { profileOnDisplay.value = false },
        contentAlignment = Alignment.Center,
    ) {
        // If the details, user data or image URL is null, no picture is drawn but the close icon
        // still shows.
        state.userDetails?.userData?.image_url?.let {
            // The square's side is 70% of the available width, e.g. 400dp wide gives 280dp.
            val size = this@ProfileDataOverlay.maxWidth * 0.7f
            // The empty clickable consumes taps on the picture so they do not reach the backdrop's
            // dismiss handler.
            loadImageForThisUrl(
                imageUrl = it,
                modifier = Modifier
                    .clip(CircleShape)
                    .border(2.dp, levelYellow, CircleShape)
                    .clickable {},
                width = size,
                height = size,
            )
        }
        // Declared after the picture so it draws on top; status bar padding keeps it below the
        // system bar.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "",
            modifier = Modifier.statusBarsPadding()
                .padding(top = 40.dp, end = 30.dp)
                .size(30.dp)
                .align(Alignment.TopEnd)
                .bounceClick(onClick = { profileOnDisplay.value = false }),
            tint = Color.White,
        )
    }
}
