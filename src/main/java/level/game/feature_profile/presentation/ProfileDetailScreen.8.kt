package level.game.feature_profile.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.text.toIntOrNull

import level.game.feature_profile.events.ProfileEvents
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

// Top of the profile: streak and XP boxes, then the appreciation counter with its toggle icon.
@Composable
private fun ProfileTopSection(
    response: ProfileAnalyticsResponse,
    isUserAppreciated: Boolean,
    appreciationCount: Int,
    typography: Typography = levelCompactTypography,
    onEvent: (ProfileEvents) -> Unit,
) = Box {
    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // The two boxes share the row equally through their 0.5 weights. The 20dp gap and side
        // padding come out before the width is split.
        Row(
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp, horizontal = 20.dp)
        ) {
            // A null userData, a null field, or text that is not a valid Int all show 0. For
            // example "12" shows 12, "abc" shows 0, and "3000000000" shows 0 because it exceeds
            // Int range.
            ProfileDetailsBox(
                typography,
                iconRes = R.drawable.streak_days_done_fire,
                label = "Streak",
                value = response.userData?.user_streak?.toIntOrNull() ?: 0,
                modifier = Modifier.weight(weight = 0.5f)
            )
            ProfileDetailsBox(
                typography,
                iconRes = R.drawable.xp, label = "XP",
                value = response.userData?.xpoints?.toIntOrNull() ?: 0,
                modifier = Modifier.weight(weight = 0.5f),
            )
        }
        // The same 20dp horizontal padding as the stat row keeps this card's edges aligned with
        // the boxes above.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp, horizontal = 20.dp)
                .background(
                    color = Color(0xFF282234),
                    shape = RoundedCornerShape(10.dp)
                )
                .border(
                    1.5.dp,
                    color = Color(0xFF362E48),
                    RoundedCornerShape(10.dp)
                ),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .fillMaxWidth()

            ) {
                Text(
                    "Appreciations",
                    style = typography.titleSmall,
                    color = Color.White
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    Box {
                        // The fill follows the caller's isUserAppreciated, not the tap, so the
                        // circle changes color only after the caller handles the event and passes
                        // the new state back.
                        val containerColor = if (isUserAppreciated) {
                            Color(0xFF51B7B3)
                        } else {
                            Color.Black
                        }
                        // The background already uses CircleShape. The clip also keeps the icon's
                        // bounce inside the circle.
                        Box(
                            modifier = Modifier
                                .background(
                                    color = containerColor,
                                    shape = CircleShape
                                )
                                .clip(CircleShape) // Makes the Box circular
                            ,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.hall_of_fame_appreciation_icon),
                                contentDescription = "",
                                modifier = Modifier
                                    .bounceClick(onClick = remember(isUserAppreciated, onEvent, {
                                        {
                                            // The remember keys include isUserAppreciated so the
                                            // click lambda is rebuilt whenever the state flips. A
                                            // lambda cached without that key would keep the first
                                            // value and send the same event on every tap.
                                            if (!isUserAppreciated)
                                                onEvent(ProfileEvents.AppreciateUser)
                                            else
                                                onEvent(ProfileEvents.UnAppreciateUser)
                                        }
                                    }))
                                    .size(40.dp)
                                    .align(Alignment.CenterEnd)
                                    .padding(5.dp),
                                tint = Color.White
                            )
                        }

                    }


                    // The count comes in separately from isUserAppreciated, so the caller has to
                    // update both for the number and the icon color to agree.
                    Text(
                        text = "$appreciationCount",
                        fontFamily = FontFamily(Font(resource = R.font.bold, FontWeight.Normal)),
                        fontSize = 14.sp,
                        color = Color.White,
                    )
                }

            }
        }
    }

}

@Composable
private fun ProfileDetailsBox(
    typography: Typography,
    modifier: Modifier,
    iconRes: Int,
    label: String,
    value: Int
) {
    // The caller's modifier comes first so its weight applies to this box. The 10dp padding is
    // then added inside that weighted width.
    Box(
        modifier = modifier
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start
            ) {

                // Color.Unspecified keeps the drawable's own colors instead of tinting the icon a
                // single color.
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = "Liked Icon",
                    tint = Color.Unspecified,
                    modifier = Modifier
                        .size(28.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))

                // The new number enters from one full height above (-it) while the old one slides
                // down (it), so each change reads as the digits rolling downward. A transition
                // runs only when value actually changes.
                AnimatedContent(
                    targetState = value,
                    transitionSpec = {
                        slideInVertically { -it } + fadeIn() togetherWith
                                slideOutVertically { it } + fadeOut()
                    },
                    label = "NumberSlide"
                ) { animatedValue ->
                    AnimatedContent(
                        targetState = animatedValue,
                        transitionSpec = {
                            slideInVertically { -it } + fadeIn() togetherWith
                                    slideOutVertically { it } + fadeOut()
                        },
                        label = "NumberSlide"
                    ) { animatedValue ->
                        Text(
                            text = "${animatedValue}",
                            style = typography.titleMedium,
                            color = Color.White,
                            modifier = Modifier
                                .padding(start = 4.dp, end = 15.dp)
                        )
                    }

                }
            }
        }
    }
}
