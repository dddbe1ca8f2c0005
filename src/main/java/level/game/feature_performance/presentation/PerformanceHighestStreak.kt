/*
 * Draws a streak card that overlays a circular fire badge on a rounded panel showing the highest
 * streak, next to a tappable reminder button. The card and reminder slide in only once the highest
 * streak in the state is not -1, but the badge is always drawn. The badge shows the current streak
 * text over a looping Lottie fire animation inside a fixed 70% progress ring.
 */
package level.game.feature_performance.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.events.PerformanceState
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkPurple
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.performanceHighestStreakTextColor
import level.game.level_core.ui.performanceTabSelectedBg
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

// Highest-streak card: the fire animation with the current streak, the highest streak
// and a reminder button.
@Composable
fun PerformanceHighestStreak(
    onEvent: (performanceEvents: PerformanceEvents) -> Unit,
    typography: Typography,
    state: PerformanceState,
    onNavigate: (Screens) -> Unit,
    currentStreak: String
) {
    // The composition loads from the assets folder and is null until loading finishes, so the fire
    // animation stays blank on the first frames.
    val coinComposition by rememberLottieComposition(LottieCompositionSpec.Asset("fire_animation.json"))
    // Looping forever keeps this state's progress changing on every frame, which is why the
    // animation reads it through a lambda.
    val coinAnimationState = animateLottieCompositionAsState(
        composition = coinComposition,
        iterations = LottieConstants.IterateForever
    )
    // Children are drawn in order, so the badge Box declared second is painted over the start of
    // the card row, anchored at the top-start corner.
    Box(
        modifier = Modifier.padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // A highest streak of -1 hides the whole row. When it changes to any other value, the row
        // slides in from 400 pixels to the left over the 500 ms linear tween, whatever its width
        // is.
        AnimatedVisibility(
            visible = state.userHighestStreak != -1,
            modifier = Modifier.align(Alignment.Center),
            enter = slideInHorizontally(
                initialOffsetX = { -400 },
                animationSpec = tween(performanceSlideDurationMs, easing = LinearEasing)
            ),
        ) {
            // The 20 dp start padding plus the label's 50 dp start padding puts the text 70 dp
            // from the outer start, which matches the 70 dp badge ring drawn over this area.
            Row(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .align(Alignment.Center)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the panel all the width left after the reminder column takes
                // its natural size.
                Row(
                    modifier = Modifier
                        .padding(
                            top = 12.dp
                        )
                        .clip(RoundedCornerShape(20.dp))
                        .background(performanceTabSelectedBg)
                        .weight(1f)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 12 dp top padding lowers the panel, so the 70 dp ring sticks out above
                    // the panel's top edge.
                    Text(
                        modifier = Modifier.padding(start = 50.dp, top = 16.dp, bottom = 16.dp),
                        text = "  Highest Streak:",
                        style = typography.titleSmall,
                        color = performanceHighestStreakTextColor
                    )
                    // One is singular and every other count is plural, so 1 gives " 1 day" and 0
                    // or 5 give " 0 days" and " 5 days".
                    Text(
                        text = " ${state.userHighestStreak} ${if (state.userHighestStreak == 1) "day" else "days"}",
                        color = performanceHighestStreakTextColor,
                        fontSize = performanceHighestStreakCountFontSize,
                        fontFamily = FontFamily(
                            Font(
                                R.font.bold,
                                FontWeight.Normal
                            )
                        )
                    )
                }
                // The reminder column takes only the width it needs. Tapping anywhere in it,
                // padding included, runs the bounce-click handler.
                Column(
                    modifier = Modifier
                        .bounceClick(
                            onClick = remember(onNavigate) {
                                // Remembering on onNavigate rebuilds the click handler only when a
                                // different onNavigate is passed in, not on every recomposition.
                                PerformanceReminderNavigation(onNavigate)
                            }
                        )
                        .padding(start = 10.dp, top = 12.dp, end = 5.dp),
                    verticalArrangement = Arrangement.spacedBy(performanceTodoColumnSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {
                    // The 8 dp padding sits inside the 45 dp circular background, which leaves 29
                    // dp for the icon.
                    Image(
                        painter = painterResource(id = R.drawable.performance_reminder_icon),
                        contentDescription = "Set a reminder",
                        modifier = Modifier
                            .size(45.dp)
                            .clip(CircleShape)
                            .background(performanceTabSelectedBg)
                            .padding(8.dp),
                    )

                    Text(
                        text = performanceReminderLabel,
                        style = typography.bodySmall,
                        color = Color.White
                    )
                }
            }
        }
        Box(
            modifier = Modifier,
        )
        {
            // The progress is a constant 0.7, so the ring always fills 70% whatever the streak
            // values are.
            CircularProgressIndicator(
                progress = { 0.7f },
                modifier = Modifier
                    .size(70.dp)
                    .align(Alignment.Center),
                color = purpleIconColor,
                strokeWidth = 5.dp,
                trackColor = darkPurple,
                strokeCap = StrokeCap.Round,
            )
            // This 50 dp circle sits centered inside the 70 dp ring and holds both the animation
            // and the streak number.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(50.dp)
                    .background(lightPurple)
                    .align(Alignment.Center)
            ) {
                // Because the progress is passed as a remembered lambda, it is read at draw time,
                // so each animation frame does not recompose this function.
                LottieAnimation(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(40.dp),
                    composition = coinComposition,
                    progress = remember<() -> Float>(coinAnimationState) { { coinAnimationState.progress } }
                )
                // A current streak of "-1" leaves only the fire animation in the badge. Any other
                // string, including an empty one, is drawn over it.
                if (currentStreak != "-1") {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = currentStreak,
                        color = contentColor,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.bold, FontWeight.Normal))
                    )
                }
            }
        }
    }
}

/**
 * Milliseconds for the slide-in tween of the card row.
 */
private val performanceSlideDurationMs = 500
/**
 * Vertical gap between the reminder icon and its label.
 */
private val performanceTodoColumnSpacing = 8.dp
/**
 * Font size of the highest-streak count, used instead of a typography style.
 */
private val performanceHighestStreakCountFontSize = 16.sp
/**
 * Text shown under the reminder icon.
 */
private val performanceReminderLabel = "Reminder"
