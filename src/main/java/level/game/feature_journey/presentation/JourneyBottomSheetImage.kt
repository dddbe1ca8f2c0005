/*
 * Shows a circular picture, loaded from an image URL string, over a soft radial glow and inside a
 * fading gradient ring, lifted upward to overlap whatever sits above it.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.hallOfFameCard5Background
import level.game.level_core.ui.performanceHighestStreakTextColor

// Bottom sheet image: a circular picture with a gradient ring and a radial glow behind it.
@Composable
fun JourneyBottomSheetImage(
    image: String? = ""
) {
    // A null or empty image, including the default, emits nothing, so the sheet gets no gap or
    // placeholder.
    if(!image.isNullOrEmpty()){
        // Offset moves drawing up 50dp without changing the measured size, so the layout still
        // reserves the full height.
        Box(modifier = Modifier
            .offset(y = (-50).dp)
            .padding(top = 10.dp)){
            // Declared first, so it draws behind the ring; with stops at 0, 0.5 and 1 the colour
            // stays solid to half the 55dp radius, then fades out.
            Box(modifier = Modifier
                .size(110.dp)
                .offset(y = (-10).dp)
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(performanceHighestStreakTextColor,
                            performanceHighestStreakTextColor,
                            Color.Transparent))))
            // Ring box is 90dp across, the 80dp image plus 5dp padding per side; its 2dp border
            // fades from opaque at top to 10% alpha at the bottom.
            Box(modifier = Modifier
                .offset(x = 10.dp)
                .border(
                    2.dp,
                    Brush.verticalGradient(
                        listOf(
                            hallOfFameCard5Background,
                            hallOfFameCard5Background.copy(
                                alpha = 0.1f
                            )
                        )
                    ),
                    CircleShape
                )
                .padding(5.dp)){
                // Clipping to CircleShape rounds the loaded picture to match the ring around it.
                image.loadImageForThisUrl(modifier = Modifier
                    .clip(CircleShape)
                    .border(
                        BorderStroke(2.dp, Color.Transparent),
                        CircleShape
                    ), 80.dp,80.dp)
            }
        }
    }

}
