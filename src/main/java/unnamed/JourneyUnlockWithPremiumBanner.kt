/*
 * Draws a locked-journey banner in Compose: a full-width image stretched to a given height, with
 * concentric circular badges at its right edge and a white caption at its left. The single
 * bannerHeight value sets the image height and, through padding and size constraints, the
 * diameters of all the circles.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_resources.R

// Journey-locked banner of the today screen: a clipped, full-width banner image
// with a circular badge and a "Journey is locked." caption.
@Composable
private fun JourneyUnlockWithPremiumBanner(
    modifier: Modifier = Modifier,
    bannerHeight: Dp,
) {
    // This Box wraps its children, so its height comes out as bannerHeight. The rectangle clip
    // cuts off the part of the scaled badge that would draw past that height.
    Box(
        Modifier
            .fillMaxWidth()
            .clip(RectangleShape)
    ) {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(bannerHeight)
        ) {
            // FillBounds stretches the image to the box without keeping its aspect ratio.
            Image(
                painter = painterResource(R.drawable.dfad_banner),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
        }

        // The scale enlarges drawing only, not layout. With bannerHeight 100dp, the circle draws
        // at 120dp but still takes up 100dp, so about 10dp spills above and below and is clipped.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(bannerHeight)
                .scale(1.2f)
                .offset(x = (-10).dp)
                .background(Color(0xFF44199A), CircleShape)
        ) {

            // Padding comes before size, so the requested bannerHeight is clamped to what the
            // parent leaves. For 100dp, that is 100 − 40 = 60dp. At 40dp or less, this circle
            // collapses to nothing.
            Box(
                modifier = Modifier
                    .padding(20.dp)
                    .size(bannerHeight)
                    .shadow(
                        elevation = 5.dp,
                        shape = CircleShape,
                        clip = false
                    )
                    .background(Color(0xFF6826EA), CircleShape)
            ) {
                // The same clamping applies one level deeper: a 60dp parent leaves 20dp for this
                // innermost circle.
                Box(
                    modifier = Modifier
                        .padding(20.dp)
                        .size(bannerHeight)
                        .shadow(
                            elevation = 5.dp,
                            shape = CircleShape,
                            clip = false
                        )
                        .background(Color(0xFF9D77EE), CircleShape)
                        .clip(CircleShape)
                ) {
                    Box(modifier = Modifier.clip(CircleShape))
                }
            }

        }

        // The caption is vertically centred against the left edge, inset 20dp.
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Journey is locked.",
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.bold)),
                color = Color.White,
            )
        }

    }
}
