package level.game.feature_profile.presentation

import android.os.Build
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.feature_profile.events.ProfileEvents
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.sendEmailToLevel
import level.game.level_core.ui.getLevelPinkColor
import level.game.level_core.ui.getLevelCompactTypography

/**
 * Main profile layout: header, top section, completed activities, all-time stats,
 * navigation rows and, when the user has been appreciated, an overlay animation.
 */
@Composable
private fun ProfileScreenContent(
    eventHelper: EventHelper,
    completedActivityCardWidth: Dp,
    completedActivityCardHeight: Dp,
    imageSize: Dp,
    headerHeight: Dp,
    userProfileData: ProfileAnalyticsResponse,
    isUserAppreciated: Boolean,
    appreciationCount: Int,
    typography: Typography = getLevelCompactTypography(),
    onBack: () -> Unit,
    onEvent: (ProfileEvents) -> Unit,
    onNavigate: (Screens) -> Unit
) {
    // Loaded once per composition of this screen and shared by the overlay below, so the asset is
    // parsed only once.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("appreciate.json"))
    // Plays a single pass. Progress is tracked even while the overlay is hidden, because it is
    // computed regardless of isUserAppreciated.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = 1
    )

    val currentUser = userProfileData.userData
    val context = LocalContext.current

    // The outer Box stacks children in order, so the animation declared after the Column draws on
    // top of it.
    Box {
        Column(
            modifier = Modifier.navigationBarsPadding()
        ) {
            ProfileScreenHeader(imageSize, headerHeight, userProfileData, typography)
            SpacerHeight40()
            Box {
                ProfileTopSection(
                    userProfileData,
                    isUserAppreciated,
                    appreciationCount,
                    typography,
                    onEvent
                )
            }
            SpacerHeight40()
            Text(
                text = "Top Completed Activities",
                modifier = Modifier.padding(start = 20.dp),
                color = Color.White,
                style = typography.headlineSmall
            )
            SpacerHeight20()
            CompletedActivitiesSection(
                typography,
                userProfileData.activityHistory,
                completedActivityCardWidth,
                completedActivityCardHeight
            )
            SpacerHeight20()
            // The highest streak arrives as a string. A null user, a null value or non-numeric
            // text all show as 0, and a missing activity total also shows as 0.
            AllTimeStatsSection(
                typography,
                userProfileData.userData?.user_highest_streak?.toIntOrNull() ?: 0,
                userProfileData.totalActivities ?: 0
            )
            SpacerHeight20()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp)
                    .bounceClick {
                        // Both page-visit events are logged before navigating, so they fire even
                        // if navigation leaves this screen at once.
                        eventHelper.pageVisitEvent("History", "My Profile")
                        eventHelper.pageVisitEvent("My History", "My Profile")
                        onNavigate(Screens.HistoryScreen)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "View More Activity Details",
                    color = Color.White,
                    style = typography.bodyMedium
                )
                SpacerWidth10()
                // Rotating the back-arrow drawable 180 degrees makes it point forward, toward the
                // history details.
                Icon(
                    painter = painterResource(level.game.level_resources.R.drawable.back_btn_toolbar),
                    contentDescription = "",
                    modifier = Modifier
                        .size(15.dp)
                        .rotate(180f),
                    tint = Color.White
                )
            }
            SpacerHeight40()
            ReferAndWinBanner(typography, onNavigate)
            SpacerHeight60()
            // Order matters here: the clip uses the full width, but the border comes after the
            // horizontal padding. The visible outline is therefore inset 20dp on each side.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .padding(horizontal = 20.dp)
                    .bounceClick {
                        // No event is logged before opening the delete flow, unlike the history
                        // row.
                        onNavigate(Screens.ProfileDeleteScreen)
                    }
                    .border(2.dp, getLevelPinkColor(), RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "Delete Account",
                    modifier = Modifier.padding(vertical = 15.dp),
                    color = Color.White,
                    style = typography.titleSmall
                )
            }
            SpacerHeight20()
            Text(
                text = "Help and Support",
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .clickable {
                        eventHelper.buttonClickedEvent("Help and Support", "My Profile")
                        // Kotlin string templates render a null user or field as the text "null",
                        // so the email body is still built when currentUser is missing.
                        val body = "Here are my details Name : ${currentUser?.name} " +
                            "\nEmail : ${currentUser?.email} " +
                            "\n${currentUser?.contact_number} : number " +
                            "\nUUID : ${currentUser?.uuid} " +
                            "\n\n Device Details: " +
                            "\n Manufacturer :${Build.MANUFACTURER} " +
                            "\nModel :${Build.MODEL} " +
                            "\nVersion :${Build.VERSION.RELEASE} " +
                            "\nSdkVersion  :${Build.VERSION.SDK_INT} " +
                            "\n\n Issue I'm facing: \n"
                        // The body is prefilled with account and device details, and the user
                        // types the issue after the last line.
                        sendEmailToLevel(context, listOf("support@app.example"), "Support", body)
                    },
                color = Color.White,
                fontSize = 13.sp,
                fontFamily = FontFamily(Font(level.game.level_resources.R.font.light, FontWeight.Normal)),
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center
            )
            SpacerHeight20()
        }

        // Appreciation animation drawn over the right edge of the content
        if (isUserAppreciated) {
            // Drawn only for appreciated users. It sits at the vertical centre of the right edge,
            // 200dp square, nudged 6dp further right.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(200.dp)
                    .offset(x = 6.dp)
                    .graphicsLayer {
                        // A negative horizontal scale mirrors the animation left to right without
                        // changing its size.
                        scaleX = -1f
                    }
            )
        }
    }
}
