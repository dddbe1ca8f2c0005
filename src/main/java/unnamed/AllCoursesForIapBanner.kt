/*
 * Draws a fixed-height promotional banner: a stretched background image, three nested purple
 * circles anchored to the right edge, and a white caption on the left. Every child is placed in
 * one outer Box that clips to its rectangle, so the circles' overflow never leaves the banner.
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

// Banner for the all-IAP-courses promotion: a background image with stacked
// decorative circles on the right and a caption on the left.
@Composable
private fun AllCoursesForIapBanner(
  modifier: Modifier = Modifier,
  bannerHeight: Dp
) {
  // The circles are sized from the banner height, so they scale with it.
  val shapeSize = bannerHeight
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .clip(RectangleShape)
  ) {

    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(bannerHeight)
    ) {
      // FillBounds stretches the image to the banner box, ignoring its aspect ratio.
      Image(
        painter = painterResource(R.drawable.dfad_banner),
        contentDescription = "",
        modifier = Modifier
          .fillMaxSize(),
        contentScale = ContentScale.FillBounds
      )
    }

    // The scale of 1.2 affects drawing only and the layout size stays shapeSize, so the enlarged
    // circle can spill past the banner and is cut by the outer rectangle clip.
    Box(
      modifier = Modifier
        .align(Alignment.CenterEnd)
        .size(shapeSize)
        .scale(1.2f)
        .offset(x = (-10).dp)
        .let {
          it.background(
            color = Color(0xFF44199A),
            shape = CircleShape
          )
        }
    ) {
      // Padding runs before size, so the parent's constraints clamp this circle to shapeSize minus
      // 40dp, inset 20dp from the top-left. With a 120dp banner this circle is 80dp.
      Box(
        modifier = Modifier
          .padding(20.dp)
          .size(shapeSize)
          .shadow(5.dp, CircleShape)
          .let { it.background(Color(0xFF6826EA), shape = CircleShape) }
      ) {
        // The same clamping applies again, giving 40dp for a 120dp banner. At 40dp or less, both
        // inner circles shrink to zero.
        Box(
          modifier = Modifier
            .padding(20.dp)
            .size(shapeSize)
            .shadow(5.dp, CircleShape)
            .let {
              // The shadow is applied before this fill, so it is drawn beneath the circle.
              it
                .background(
                  Color(0xFF9D77EE),
                  CircleShape
                )
            }
            .clip(shape = CircleShape)
        ) {
          Box(
            modifier = Modifier
              .clip(CircleShape)
          ) {
          }
        }
      }
    }

    // The caption is vertically centred on the left, padded 20dp from the edge.
    Column(
      horizontalAlignment = Alignment.Start,
      verticalArrangement = Arrangement.Top,
      modifier = Modifier
        .align(Alignment.CenterStart)
        .padding(20.dp)
    ) {
      Text(
        text = "All IAP courses.",
        color = Color.White,
        fontSize = 15.sp,
        fontFamily = FontFamily(Font(R.font.bold))
      )
    }
  }
}
