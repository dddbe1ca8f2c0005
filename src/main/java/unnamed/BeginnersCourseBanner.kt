/*
 * Lays out one course card as layers stacked in a single Box: a stretched background drawable, a
 * set of nested purple circles at the end edge that may hold the course image, a text column at
 * the start edge, and a half-width button. The card holds no state. Every layer takes its height
 * from bannerHeight. Each tap target (the card itself, the course image and the button) reports
 * the same courseId through onClick. Callers pass display values only; timeInSeconds is converted
 * to whole minutes here.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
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
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

// The beginners course banner composable.
// It draws a tappable card with a background image, a coach line, a duration, an XP figure
// and a start button.
@Composable
internal fun BeginnersCourseBanner(
    modifier: Modifier = Modifier,
    courseName: String,
    courseActivityUrl: String?,
    courseId: String,
    bannerHeight: Dp,
    typography: Typography,
    onClick: (courseId: String) -> Unit = {},
    coachName: String,
    timeInSeconds: Int,
    xp: Int
) {
    // Modifier order matters here. Clickable comes before padding, so the tap area spans the full
    // width, including the 20dp side margins. The rounded clip comes after padding, so it trims
    // every child, including the scaled circles, to the visible card's corners. This Box sets no
    // height of its own; its children size it, and each of them uses bannerHeight.
    Box(
        modifier
            .fillMaxWidth()
            .clip(RectangleShape)
            .clickable {
                // Only the id is passed back; the name and the other display values stay inside
                // the card.
                onClick(courseId)
            }
            .padding(horizontal = 20.dp, vertical = 0.dp)
            .clip(RoundedCornerShape(20.dp))

    ) {

        // This layer fixes the card's height at bannerHeight. ContentScale.FillBounds stretches
        // the drawable to that box without keeping its aspect ratio.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(bannerHeight)
        ) {

            // Background image
            Image(
                painter = painterResource(R.drawable.dfad_banner),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth().fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
        }



        // Right circle image
        Box(
            Modifier
                .align(Alignment.CenterEnd)
                .size(bannerHeight)
                .scale(1.2f)
                .offset(x = (-10).dp)
                .background(Color(0xFF44199A), CircleShape)
        ) {

            // Each nested circle applies padding(20.dp) before size(bannerHeight), so the size is
            // held to what the padding leaves. With bannerHeight 160dp, the outer circle is 160dp
            // (then drawn at 1.2x and shifted 10dp toward the start), this one is 120dp and the
            // next is 80dp.
            Box(
                Modifier
                    .padding(20.dp)
                    .size(bannerHeight)
                    .shadow(
                        elevation = 5.dp,
                        shape = CircleShape  // The shape of the shadow
                    )
                    .background(Color(0xFF6826EA), CircleShape)
            ) {

                // This is the innermost and lightest ring. The clip after the background keeps the
                // course image inside its circle.
                Box(
                    modifier = Modifier
                        .padding(20.dp)
                        .size(bannerHeight)
                        .shadow(
                            elevation = 5.dp,
                            shape = CircleShape  // The shape of the shadow
                        )
                        .background(Color(0xFF9D77EE), CircleShape)
                        .clip(CircleShape)
                ) {
                    // Circle image
                    Box(
                        modifier = Modifier.clip(CircleShape)
                    ) {
                        // With a null courseActivityUrl nothing is drawn here, and the innermost
                        // ring shows only its plain colour.
                        courseActivityUrl?.let {
                            // The image is drawn at twice its size and then cut by the circular
                            // clips above, so it fills the ring edge to edge. Its own onClick
                            // sends the same courseId as the card tap.
                            loadImageForThisUrl(
                                imageUrl = it,
                                modifier =
                                    Modifier
                                        .align(Alignment.Center)
                                        .scale(2f)
                                        .padding(10.dp)
                                        .clip(CircleShape)
                                        .background(Color.Transparent, CircleShape)
                                        .fillMaxSize(),
                                onClick = {
                                    onClick(courseId)
                                },
                                height = 80.dp,
                                width = 80.dp,
                                contentScale = ContentScale.FillBounds
                            )

                        }


                    }
                }
            }


        }


        // Title overlay
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .height(bannerHeight)
                .padding(start = 20.dp, top = 30.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The course name is bold; the row below uses the regular font at a smaller size.
            Text(
                text = courseName,
                color = Color.White,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.bold)),
            )
            SpacerHeight5()

            // Coach, duration and XP sit side by side with 5dp between them; the duration text
            // adds its own leading space on top of that gap.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // The coach line is always shown, prefixed with "By".
                Text(
                    text = "By $coachName",
                    color = Color.White,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.regular)),
                )
                // Duration is hidden for zero or negative values. Otherwise integer division
                // rounds down to whole minutes, so 150 seconds shows 2 mins and 45 seconds shows 0
                // mins.
                if (timeInSeconds > 0) {
                    Text(
                        text = " ${timeInSeconds / 60} mins",
                        color = Color.White,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.regular)),
                    )
                }
                // XP is always shown, even when it is 0.
                Text(
                    text = "$xp XP",
                    color = Color.White,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.regular)),
                )
            }
        }


        // Start button
        Box(modifier = Modifier.height(bannerHeight)) {
            // height(bannerHeight) takes the card's height, so BottomStart pins the half-width button to
            // the card's bottom edge. Its onClick sends the same courseId as the card tap.
            LevelButton(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth(.5f),
                text = "Start Now",
                style = typography.bodyMedium,
                onClick = {
                   onClick(courseId)
                },
                backgroundColor = purpleIconColor,
                borderStroke = BorderStroke(
                    0.dp,
                    Color.Transparent
                )
            )
        }
    }


}
