/*
 * Renders the account-deletion page of the profile feature and turns the user's taps into profile
 * events or navigation requests. DeleteAccountScreen reads ProfileState, wraps the content in a
 * scaffold, and watches the logged-out flag to move to onboarding. DeleteAccountContent draws a
 * header with the user's stats, two collapsible cards and two fixed buttons. The open or closed
 * flag of each card comes from state. It never changes state itself: it sends
 * ToggleDialogVisibility or PauseAccountClicked through onEvent and gets the new flags back on
 * recomposition. ProfileDataItem draws one stat column inside the header.
 */
package level.game.feature_profile.presentation

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.constants.Screens
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Stateless entry point: all data arrives in state, and every action leaves through onEvent,
 * onNavigate or onBack. Content is drawn only when both userDetails and its userData are non-null,
 * so while either is missing the scaffold shows just the toolbar over an empty body.
 */
@Composable
fun DeleteAccountScreen(
    onBack: () -> Unit,
    onEvent: (ProfileEvents) -> Unit,
    state: ProfileState,
    onNavigate: (Screens) -> Unit
) {

    // Falls back to the compact typography when the level context supplies none, so every child
    // below receives a non-null Typography.
    val typography = levelContext().typography ?: levelCompactTypography
    // Captured here and passed down because the pause button's event carries a Context, and its
    // click lambda is not a composable scope where LocalContext could be read.
    val context = LocalContext.current

    // Keyed on loggedOut, so the block runs on first composition and again each time the flag
    // changes. Only a true value navigates, so a logout reported through state sends the user to
    // onboarding without this screen polling for it.
    LaunchedEffect(state.loggedOut) {
        if (state.loggedOut) {
            onNavigate(Screens.OnboardingParent)
        }
    }

    LevelScaffoldWithoutFade(
        content = {
            state.userDetails?.let {
                // userData is checked here, so DeleteAccountContent always receives a response
                // with userData present. The elvis on name still covers a null name, giving an
                // empty string for the greeting.
                if (it.userData != null) {
                    DeleteAccountContent(
                        context = context,
                        onEvent = onEvent,
                        profileData = it,
                        typography = typography,
                        onNavigate = onNavigate,
                        pauseDialogVisible = state.pauseDialogVisible,
                        deleteDialogVisible = state.deleteDialogVisible,
                        userName = it.userData?.name ?: ""
                    )
                }
            }
        },
        title = {
            Text(
                text = "Delete Account",
                color = Color.White,
                style = typography.titleMedium
            )
        },
        titleColor = Color.White,
        toolbarColor = darkBackground,
        actions = {},
        onBack = onBack,
        backgroundColor = darkBackground
    )
}

/**
 * Pure layout driven by its parameters: the two visibility flags decide which cards are expanded
 * and which way their arrows point. When a caller omits the flags, the defaults open the delete
 * card and close the pause card. A Box stacks a scrolling Column under a bottom-aligned button
 * Column, so the buttons stay put while the cards scroll beneath them.
 */
@Composable
fun DeleteAccountContent(
    context: Context,
    onEvent: (ProfileEvents) -> Unit,
    profileData: ProfileAnalyticsResponse,
    typography: Typography,
    onNavigate: (Screens) -> Unit,
    userName: String = "",
    pauseDialogVisible: Boolean = false,
    deleteDialogVisible: Boolean = true
) {

    // Animates between 90 degrees when the pause card is closed and 270 degrees when it is open.
    // The right-pointing arrow therefore turns half a circle between the two states instead of
    // jumping.
    val pauseArrowState by animateFloatAsState(
        targetValue = if (pauseDialogVisible) 270f else 90f,
        label = "Animation for pause arrow"
    )

    // Header height is 35 percent of the screen height from the level context. For example, 800
    // gives 280, so the header scales with the device rather than with its content.
    val headerHeight = levelContext().screenHeight * 0.35f

    // Same 90/270 mapping as the pause arrow, driven by deleteDialogVisible instead.
    val deleteArrowState by animateFloatAsState(
        targetValue = if (deleteDialogVisible) 270f else 90f,
        label = "Animation for delete arrow"
    )

    // The Box lets the button Column declared at the end overlay the scrolling Column; later
    // children are drawn on top of earlier ones.
    Box(modifier = Modifier.fillMaxSize()) {
        // Only this Column scrolls; the buttons declared after it sit outside the scroll and stay
        // fixed.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {


            // Padding comes before clip, so the 20.dp margin lies outside the rounded clip, and
            // everything inside the header is cut to the padded inner area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(headerHeight)
                    .padding(20.dp)
                    .clip(RoundedCornerShape(10.dp))
            ) {

                // Drawn first, so the profile picture and the stat row placed later in this Box
                // appear over it. Crop fills the box and trims any overflow rather than
                // letterboxing.
                Image(
                    painter = painterResource(id = R.drawable.account_delete_header),
                    contentDescription = "Account Delete header",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(20.dp)),
                    contentScale = ContentScale.Crop
                )

                // Profile Image section
                profileData.userData?.image_url.let { imageUrl ->
                    if (imageUrl.isNullOrEmpty()) {
                        // A plain let rather than ?.let is used above, so a null userData reaches
                        // here as a null imageUrl. isNullOrEmpty sends both null and empty URLs to
                        // this placeholder, which has a white circular background and sits 20.dp
                        // above the header's bottom edge.
                        Image(
                            painter = painterResource(id = R.drawable.profile_placeholder),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(bottom = 20.dp)
                                .size(60.dp)
                                .background(Color.White, CircleShape)
                                .clip(CircleShape)
                                .align(Alignment.BottomCenter),
                        )
                    } else {
                        // A non-empty URL is loaded by the extension. The two 70.dp values are
                        // passed positionally, and this image is inset by 20.dp on every side,
                        // unlike the placeholder's 60.dp size and bottom-only padding.
                        loadImageForThisUrl(
                            imageUrl = imageUrl,
                            modifier = Modifier
                                .padding(20.dp)
                                .clip(CircleShape)
                                .align(Alignment.BottomCenter),
                            70.dp,
                            70.dp
                        )
                    }
                }

                // Pinned to the top centre of the header, with 40.dp between the three stat
                // columns.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(40.dp),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                ) {
                    // The outer items start 70.dp down and the middle one 30.dp down, so the three
                    // stats form an arc with the centre raised. Values are turned into text with
                    // toString on a safe-call chain through userData.
                    ProfileDataItem(
                        topSpace = 70.dp,
                        image = R.drawable.streak_days_done_fire,
                        title = "Longest Streak",
                        value = profileData.userData?.user_highest_streak.toString(),
                        typography = typography
                    )
                    // Middle item, with the smaller top space so it sits higher than its
                    // neighbours.
                    ProfileDataItem(
                        topSpace = 30.dp,
                        image = R.drawable.xp,
                        title = "Total XP",
                        value = profileData.userData?.xpoints.toString(),
                        typography = typography
                    )
                    // totalActivities is read from the response itself rather than from userData.
                    ProfileDataItem(
                        topSpace = 70.dp,
                        image = R.drawable.ic_xp,
                        title = "Total Activities",
                        value = profileData.totalActivities.toString(),
                        typography = typography
                    )
                }
            }

            SpacerHeight10()

            // Greeting and face share a row aligned at the bottom, so the larger face lines up
            // with the last line of the three-line message.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // userName is inserted as given; when it is empty the greeting reads "Hey ," with
                // no name.
                Text(
                    text = "Hey $userName,\n" +
                            "You have been doing great!\n" +
                            "We are sad to see you go",
                    color = Color.White,
                    style = typography.titleSmall,
                    fontSize = 18.sp
                )

                SpacerWidth10()

                // Sad Emoij
                Text(
                    text = "☹️",
                    fontSize = 35.sp
                )
            }

            SpacerHeight10()

            SpacerHeight20()

            // This Box clips to 20.dp corners while the inner Column paints the card colour, so
            // the background gets its rounding from this clip.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(20.dp))
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .background(activityCardBackgroundColor)
                        .padding(20.dp)
                ) {
                    // SpaceBetween pushes the arrow icon to the right edge, opposite the question
                    // text.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "Are you sure you want to\ndelete your account?",
                            color = Color.White,
                            style = typography.titleLarge
                        )

                        // The arrow is the only toggle for this card. Tapping it sends
                        // ToggleDialogVisibility keyed "delete", and the card opens or closes only
                        // after deleteDialogVisible changes in state and this composable
                        // recomposes.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_right),
                            contentDescription = "Drop down arrow",
                            modifier = Modifier
                                .size(40.dp)
                                .rotate(deleteArrowState)
                                .clickable {
                                    onEvent(
                                        ProfileEvents.ToggleDialogVisibility(
                                            dialogBox = "delete"
                                        )
                                    )
                                },
                            tint = Color.White
                        )
                    }

                    // Expands and collapses the message with the default enter and exit animation
                    // whenever deleteDialogVisible changes.
                    AnimatedVisibility(
                        visible = deleteDialogVisible
                    ) {
                        Text(
                            text = "\uD83C\uDF89. You’re the reason we push harder. Level only works if you’re going up.\n" +
                                    "\n" +
                                    "\uD83D\uDD28. We know the grind is hard. That’s why we built Level to fight back — 1 activity at a time.\n" +
                                    "\n" +
                                    "\uD83D\uDC96. Your energy made Level better. Thank you for walking with us, even for a bit.\n" +
                                    "\n" +
                                    "\uD83D\uDCAA. Level was built to provide assistance, please don't abuse Level.\n" +
                                    "\n" +
                                    "\uD83D\uDC0D. Always remember in the game of life you only LOSE when you STOP PLAYING...",
                            color = Color.White,
                            style = typography.titleSmall,
                            fontSize = 14.sp
                        )
                    }
                }
            }


            SpacerHeight10()

            // Same card structure as the delete card above, here describing the pause option.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(20.dp))
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .background(activityCardBackgroundColor)
                        .padding(20.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "Or, You can Pause your\nAccount",
                            color = Color.White,
                            style = typography.titleLarge
                        )

                        // Sends the "pause" key. The screen never flips pauseDialogVisible itself,
                        // so this string has to match what the event's handler distinguishes.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_right),
                            contentDescription = "Drop down arrow",
                            modifier = Modifier
                                .size(40.dp)
                                .rotate(pauseArrowState)
                                .clickable {
                                    onEvent(
                                        ProfileEvents.ToggleDialogVisibility(
                                            dialogBox = "pause"
                                        )
                                    )
                                },
                            tint = Color.White
                        )
                    }

                    // Collapsible explanation of pausing, shown only while pauseDialogVisible is
                    // true.
                    AnimatedVisibility(
                        visible = pauseDialogVisible
                    ) {
                        Text(
                            text = "✅ What you get: Level takes a break. You keep your progress, level, and streaks.\n" +
                                    "\n" +
                                    "Pause Duration: You can pause your account for a maximum of 3 months at a time.\n" +
                                    "\n" +
                                    "Push Notifications: While your account is paused, you will not receive any push notifications from Level.\n" +
                                    "\n" +
                                    "✅ Come back with clarity and power, not shame.\n" +
                                    "\n" +
                                    "Want to Leave Anyway?\n" +
                                    "\n" +
                                    "✅ Click 'Delete Account'. We’ll clean everything up. No traps, no dark patterns — just respect.",
                            color = Color.White,
                            style = typography.titleSmall,
                            fontSize = 14.sp
                        )
                    }
                }
            }

            // These trailing spacers add height to the scrolling Column, so the last card can
            // scroll up past the two buttons overlaying the bottom of the screen.
            SpacerHeight60()
            SpacerHeight60()
            SpacerHeight60()
            SpacerHeight40()
        }

        // Declared after the scrolling Column inside the same Box, so it floats over the content
        // at the bottom. It is lifted above the system navigation bar and then raised a further
        // 20.dp.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Pausing goes through onEvent with the captured Context. The screen does not navigate
            // here, leaving the outcome to the event handler and whatever state it changes.
            LevelButton(
                text = "Pause my account",
                textStyle = typography.bodyMedium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                backgroundColor = purpleIconColor,
                shape = RoundedCornerShape(10.dp),
                border = BorderStroke(width = 0.dp, color = Color.Transparent),
                onClick = {
                    onEvent(
                        ProfileEvents.PauseAccountClicked(context)
                    )
                }
            )

            SpacerHeight10()

            // No deletion happens in this screen: the button only navigates to the reason screen.
            // This screen's own exit to onboarding happens only through the loggedOut effect in
            // DeleteAccountScreen.
            LevelButton(
                text = "Delete my account",
                textStyle = typography.headlineSmall,
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = 20.dp),
                backgroundColor = darkBackground,
                shape = RoundedCornerShape(10.dp),
                border = BorderStroke(width = 1.dp, color = purpleIconColor),
                onClick = {
                    onNavigate(Screens.DeleteAccountReason)
                }
            )
        }

    }
}

/**
 * One stat column: a circular icon, a caption and a value in the bundled bold font. topSpace is
 * the only layout input, and the caller uses it to stagger the columns.
 */
@Composable
fun ProfileDataItem(
    topSpace: Dp,
    image: Int,
    title: String,
    value: String,
    typography: Typography
) {
    // Builds a family from the bundled bold font file, registered under weight Normal, so the
    // value text uses that face without requesting a bold weight.
    val unboundedFont = FontFamily(
        Font(R.font.bold, FontWeight.Normal)
    )

    Column(
        modifier = Modifier.padding(
            top = topSpace
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // clip and background come before padding, so a 50.dp dark circle is filled and the icon
        // is drawn 10.dp inside it.
        Image(
            painter = painterResource(id = image),
            contentDescription = "",
            modifier = Modifier
                .size(50.dp)
                .clip(CircleShape)
                .background(darkBackground)
                .padding(10.dp)
        )

        SpacerHeight5()

        Text(
            text = title,
            style = typography.bodySmall,
            color = Color.White
        )

        SpacerHeight5()

        Text(
            text = value,
            fontFamily = unboundedFont,
            fontSize = 14.sp,
            color = Color.White
        )
    }
}
