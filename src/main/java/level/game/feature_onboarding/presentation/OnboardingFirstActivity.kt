/*
 * Shows a first-activity overlay: a dimmed full-screen box holds a centred banner for the given
 * activity with a line of text under it, and two buttons pinned above the navigation bar. The
 * activity can be started from the banner or from "Let's begin", and both go through
 * onActivityClicked. "Remind me later" works with a notification permission helper. The helper's
 * callbacks log the permission answer and call remindMeLater, so when permission is missing the
 * reminder waits on the user's answer.
 */
package level.game.feature_onboarding.presentation

import android.Manifest
import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.DfadBanner
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.data.rememberPermissionHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Every callback defaults to a no-op and activityResponse defaults to a fresh instance, so
 * eventHelper is the only argument a caller must pass.
 */
@Composable
fun OnboardingFirstActivityScreen(
    eventHelper: EventHelper,
    onCrossClicked: () -> Unit = { },
    activityResponse: ActivityResponse = ActivityResponse(),
    onActivityClicked: (ActivityResponse) -> Unit = {},
    remindMeLater: () -> Unit = {},
    onDfadSkipped: () -> Unit = {}
) {

    // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU). Older versions
    // hand the helper an empty list, so it has nothing to ask for.
    val notificationPermissionOption: List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.POST_NOTIFICATIONS)
        } else emptyList()
    // The three lambdas are the granted, denied and third-outcome callbacks. Each calls
    // remindMeLater first, so the reminder is set whatever the user answers. Only the granted and
    // denied paths log a permission event.
    val notificationPermissionHelper = rememberPermissionHelper(
        notificationPermissionOption,
        {
            // Granted
            remindMeLater()
            eventHelper.permissionEvent(
                "Settings",
                "Notification",
                EventHelper.PermissionStatus.Allow
            )
            // The notification channel is created only after a grant, and only after the Allow
            // event is logged.
            eventHelper.createClevertapNotificationChannel()
        },
        {
            // Denied
            remindMeLater()
            eventHelper.permissionEvent("Settings", "Notification", EventHelper.PermissionStatus.Deny)
        },
        {
            remindMeLater()
        }
    )

    // The context is captured during composition because the click lambda at the "Remind me later"
    // button runs outside composition and cannot read LocalContext there.
    val context = LocalContext.current
    val levelContext = levelContext()
    val dfadHeight = getHeightFor(levelContext.screenHeight,ActivityCardType.DFAD_BANNER_HEIGHT)
    // This falls back to the compact typography when the level context has none. The same
    // typography also styles both button labels.
    val dfadBannerTypeof = levelContext.typography ?: levelCompactTypography

    // whole screen
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = darkBackground.copy(0.5f)),
        contentAlignment = Alignment.TopStart
    )
    {


        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // For example, coachName "Coach", timeInSeconds 600 and category "Sleep" give "Coach •
            // 10 mins\n\nSleep". A null, empty or literal "null" coach name gives "10
            // mins\n\nSleep". With no time as well, the result is just "\n\nSleep".
            val coachingName = activityResponse.coachName
            // Integer division drops the remainder, so 150 seconds shows as 2 mins. A null
            // timeInSeconds leaves minutes null, and the minutes part is left out of the text.
            val minutes = activityResponse.timeInSeconds?.div(60)
            val minutesText = minutes?.let { "$it mins" } ?: ""
            val description:String = if(coachingName.isNullOrEmpty() || coachingName == "" || coachingName == "null"){
                "$minutesText\n\n${activityResponse.category}"
            }else{
                "$coachingName${if (minutesText.isEmpty()) "" else " • $minutesText"}\n\n${activityResponse.category}"
            }

            // A banner click goes to the same onActivityClicked as "Let's begin". isDownLoaded is
            // fixed to false on this screen.
            DfadBanner(
                modifier = Modifier.coloredShadow(
                    spread = 60f,
                    color = Color(0xFFAD95DF),
                    alpha = 0.4f,
                    offsetY = 120.dp
                ),
                activityResponse = activityResponse,
                dfadHeight = dfadHeight,
                dfadBannerTypeof = dfadBannerTypeof,
                onActivityClicked = onActivityClicked,
                dfadDescription = description,
                isDownLoaded = false
            )

            SpacerHeight20()

            Text(
                text = stringResource(id = R.string.firstMeditationDesc),
                modifier = Modifier
                    .padding(horizontal = 30.dp)
                    .fillMaxWidth(),
                color = Color.White,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.light)),
                textAlign = TextAlign.Center
            )

        }


        // This column is aligned to the box's bottom centre, apart from the centred content.
        // navigationBarsPadding keeps the buttons above the system navigation bar.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){

            // This passes the same activityResponse that the banner shows, so both entry points
            // start the same activity.
            LevelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                text = "Let's begin",
                onClick = {
                    onActivityClicked(activityResponse)
                },
                backgroundColor = purpleIconColor,
                border = BorderStroke(1.dp, Color.Transparent),
                textStyle = dfadBannerTypeof.labelMedium
            )

            SpacerHeight5()

            LevelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                text = "Remind me later",
                onClick = {
                    if(!notificationPermissionHelper.arePermissionsGranted(context)){
                        notificationPermissionHelper.requestPermissions()
                        onDfadSkipped()
                    }else{
                        onDfadSkipped()
                        remindMeLater()
                    }
                },
                backgroundColor = darkBackground,
                textStyle = dfadBannerTypeof.labelMedium,
                border = BorderStroke(2.dp, purpleIconColor),
                )

        }
    }
}
