/*
 * Two stateless Compose sections of a screen. The first is an affirmation banner: a cropped
 * background image, three nested purple circles framing a second image on its right, and a tagline
 * with a button on its left. The second is a daily-tasks block: a two-style header, a horizontal
 * row of milestone cards, a progress bar and a milestones link. All data and callbacks come in as
 * parameters. Taps go straight to the caller's lambdas: onClick for the banner button and every
 * task card, and showMoreAction for the link.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.ui.White60
import level.game.level_core.ui.peachyColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R.drawable
import level.game.level_resources.R.font

// Affirmations section: the title, the banner image with its decorative circles,
// and the call-to-action text and button.
@Composable
internal fun AffirmationBanner(
    typography: Typography,
    onClick: () -> Unit,
    bannerHeight: Dp,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Affirmations",
            modifier = Modifier.padding(start = 20.dp),
            color = Color.White,
            style = typography.headlineSmall,
        )

        SpacerHeight30()

        // Fixes the banner to bannerHeight and clips to its rectangle, so the enlarged circles
        // that reach past the top and bottom are cut off. Children draw in order, each over the
        // one before: image, then circles, then the text column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RectangleShape)
                .height(bannerHeight),
        ) {
            // Matches the outer box's size, so ContentScale.Crop below fills the whole banner and
            // trims overflow instead of leaving empty bands.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bannerHeight),
            ) {

                Image(
                    painter = painterResource(drawable.dfad_banner),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }

            // Outer circle is a bannerHeight square pinned to the right edge. It is scaled 1.2 at
            // draw time, which leaves its layout size unchanged, so for a bannerHeight of 150dp it
            // paints about 180dp across while still taking 150dp.
            Box(modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(bannerHeight)
                .scale(1.2f)
                .offset(x = (-10).dp)
                .background(Color(0xFF44199A), CircleShape),
            ) {
                // Padding comes before size, so the requested bannerHeight is capped by the
                // parent's constraints minus 40dp: for 150dp this circle is 110dp. The true third
                // argument clips the shadow to the circle.
                Box(modifier = Modifier
                    .padding(20.dp)
                    .size(bannerHeight)
                    .shadow(5.dp, shape = CircleShape, true)
                    .background(Color(0xFF6826EA), CircleShape),
                ) {
                    // Same inset again, so this circle is bannerHeight minus 80dp across (70dp for
                    // a 150dp banner) and clips its content to the circle.
                    Box(
                        modifier = Modifier
                            .padding(20.dp)
                            .size(bannerHeight)
                            .shadow(5.dp, shape = CircleShape, true)
                            .background(Color(0xFF9D77EE), CircleShape)
                            .clip(CircleShape),
                    ) {
                        Box(modifier = Modifier.clip(CircleShape).align(Alignment.Center)) {
                            // The 120dp size is capped by the inner circle's constraints, so on
                            // short banners the image shrinks to fit. The 10dp padding sits inside
                            // that size, and FillBounds stretches the picture to the remaining
                            // square without keeping its aspect ratio.
                            Image(
                                painter = painterResource(drawable.today_affirmation_banner),
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(120.dp)
                                    .padding(10.dp)
                                    .clip(CircleShape)
                                    .background(Color.Transparent, shape = CircleShape)
                                    .fillMaxSize(),
                                contentScale = ContentScale.FillBounds,
                            )
                        }
                    }
                }
            }

            // Declared last so the tagline and button draw above the image and circles, anchored
            // to the left middle.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val bold = FontFamily(Font(font.bold))

                Text(
                    text = "Reveal your\naffirmation for\nthe day.",
                    color = Color.White,
                    fontSize = 15.sp,
                    fontFamily = bold,
                )

                SpacerHeight10()

                // The fraction uses the column's maximum width, which is the banner width minus
                // 30dp of padding: a 360dp banner gives a 165dp button. A zero-width transparent
                // border is passed explicitly.
                LevelButton(
                    Modifier.fillMaxWidth(.5f),
                    onClick = onClick,
                    text = "Start Now",
                    backgroundColor = purpleIconColor,
                    textStyle = typography.bodyMedium,
                    border = BorderStroke(0.dp, Color.Transparent),
                )
            }
        }

    }
}

/**
 * Stacks the header, task row, progress bar and link at full width. progressFillRate is used
 * directly as the bar's width fraction, so it is expected in 0 to 1.
 */
@Composable
private fun DailyTasksCard(
    group: List<Milestone>,
    onClick: () -> Unit,
    showMoreAction: () -> Unit,
    progressFillRate: Float,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both spans inherit the extra-bold family and white colour set on the Text. The first
        // overrides only the weight; the second sets normal weight and the dimmer White60 colour.
        Text(
            buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Bold,
                    ),
                ) {
                    append("Daily Tasks ")
                }

                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Normal,
                        color = White60,
                    ),
                ) {
                    append("(Resets in 24hr)")
                }
            },
            color = Color.White,
            fontFamily = FontFamily(Font(font.extra_bold)),
            fontSize = 16.sp,
            modifier = Modifier.padding(vertical = 10.dp),
        )

        LazyRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Keys by milestone id so animateItem can follow each card through reorders,
            // insertions and removals. Ids must be unique within group, because a repeated key
            // makes the lazy row throw. Each card is 70% of the row's visible width, so roughly
            // one and a half cards show at once. An empty group leaves the row blank.
            items(group, key = { it.milestone.id }) { data ->
                DailyTaskCard(data, Modifier.animateItem().fillParentMaxWidth(.7f), onClick)
            }
        }

        // Padding comes before the width fraction, so the 20dp gap sits above the bar. A rate of
        // 0.4 draws a 6dp peach pill 40% wide. There is no track behind it, so a rate of 0 shows
        // nothing.
        Box(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(progressFillRate).height(6.dp).background(peachyColor, CircleShape),
        )

        // Starts from the default text-button colours and replaces only the content and container
        // colours.
        TextButton(
            onClick = showMoreAction,
            colors = ButtonDefaults.textButtonColors()
                .copy(contentColor = purpleIconColor, containerColor = Color.Transparent),
        ) { Text("View Milestones") }
    }
}
