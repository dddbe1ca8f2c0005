/*
 * Builds the profile detail screen in Jetpack Compose. On first composition it asks for profile
 * data through onEvent. Once ProfileState holds user details, it adds one item to the scaffold's
 * list, sized from fractions of the screen. The content stacks a header with avatar and premium
 * badge, streak and XP counters with an appreciation toggle, four activity cards, all-time totals,
 * navigation rows and a support email link. Data comes in through ProfileAnalyticsResponse and
 * plain flags, and user actions go out as ProfileEvents, as Screens destinations passed to
 * onNavigate, or as analytics calls on EventHelper. Numeric fields that arrive as strings are
 * parsed with toIntOrNull and shown as 0 when they are missing or not whole numbers.
 */
package level.game.feature_profile.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_resources.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.ui.unit.Dp
import level.game.level_core.domain.ActivityHistory
import level.game.level_core.ui.coachCardBackgroundColor
import level.game.level_core.ui.diaryDeleteButtonTint
import level.game.level_core.ui.diaryWriteButtonBg
import level.game.level_core.ui.lightPurple
import android.os.Build
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Icon
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight50
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.DarkBackground
import level.game.level_core.ui.DiaryIconBgColor
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.PerformanceTabSelectedBg
import unnamed.levelContext
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import kotlin.text.toIntOrNull
import level.game.level_core.ui.levelCompactTypography
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.DpSize
import level.game.feature_profile.events.ProfileState
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.domain.AppOverdueChecksResponse
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.primaryColor
import androidx.compose.ui.layout.ContentScale
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.performanceTabSelectedBg

// A single statistic row: an icon in a circle, followed by the title and the value.
@Composable
private fun AllTimeStatItem(typography: Typography, @DrawableRes imageId: Int, title: String, value: Int) {
    val shape = RoundedCornerShape(10.dp)
    // The card fills the row width and paints a left-to-right gradient clipped to the rounded
    // shape, so no square corners show outside the 10dp radius.
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(
            brush = Brush.horizontalGradient(0f to Color(0xFF07039B).copy(0.8f),0.99f to Color(0xFF6B6DFA)),
            shape = shape
        ), contentAlignment = Alignment.TopStart) {
        Row(modifier = Modifier.padding(10.dp,10.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Box(modifier = Modifier.background(color = Color.Black.copy(0.3f), shape = CircleShape)) {
                // Clip is applied to the 40dp bounds before the 5dp padding, so the artwork is
                // drawn 30dp wide inside the circle. The translucent black background of the
                // parent Box shows around it as a 5dp ring.
                Image(modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .padding(5.dp),
                    painter = painterResource(id = imageId),
                    contentDescription = "")
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // The title gets a trailing ": " so that, for example, "Highest Streak" and 7 read
                // as "Highest Streak: 7".
                Text(text = "$title: ", color= Color.White, style = typography.titleSmall)
                // The value uses the bold font file directly; FontWeight.Normal only labels that
                // file for matching and does not make the text lighter.
                Text(text = "$value", color = Color.White, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.bold, weight = FontWeight.Normal)))
            }
        }
    }

}

/**
 * Entry composable for the profile detail route. It triggers the data load, draws a toolbar with
 * an Edit Profile action, and fills the body only after user data is present. Until then the
 * scaffold shows just the toolbar on the dark background.
 */
@Composable
fun ProfileDetailScreen(
    eventHelper: EventHelper,
    onBack: () -> Unit,
    state: ProfileState = ProfileState(),
    onNavigate: (Screens) -> Unit,
    onEvent: (ProfileEvents) -> Unit,
) {
    // levelContext() supplies the window metrics and optional typography used to size everything
    // below.
    val windowInfo = levelContext()
    // Falls back to the compact typography when the window context does not provide one, so text
    // styles are never null further down.
    val typography = windowInfo.typography ?: levelCompactTypography
    // Keyed on Unit, so LoadProfileData is sent once when the screen enters composition, not on
    // every recomposition caused by state updates.
    LaunchedEffect(Unit){
        onEvent(ProfileEvents.LoadProfileData)
    }
    // Screen height and width are read once here and captured by the content lambda to derive the
    // four layout sizes.
    val maxHeight = windowInfo.screenHeight
    val maxWidth = windowInfo.screenWidth
    // The action row is outlined in white and uses bounceClick with the handler built by
    // profileDetailNavigateToEdit from onNavigate. The 20dp spacer after it keeps the button off
    // the toolbar edge.
    LevelScaffold(
        backgroundColor = darkBackground,
        backButtonColor = Color.White,
        toolbarColor = darkBackground,
        onBack = { onBack() },
        actions = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                modifier = Modifier
                    .border(
                        1.dp,
                        Color.White,
                        RoundedCornerShape(
                            10.dp
                        )
                    )
                    .padding(10.dp)
                    .bounceClick(onClick = profileDetailNavigateToEdit(onNavigate))
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_profile_edit),
                    contentDescription = "Edit profile",
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .border(1.dp, Color.White, CircleShape)
                        .padding(5.dp),
                    tint = Color.White
                )

                Text(
                    text = "Edit Profile",
                    color = Color.White,
                    style = typography.labelSmall
                )
            }
            SpacerWidth20()
        },
        content = {
            val availableHeight = maxHeight
            val availableWidth = maxWidth

            val resolvedProfile = state.userDetails

            // The profile body is only shown once the user data has been loaded
            if (resolvedProfile != null && resolvedProfile.userData != null) {
                // The item is added only when both userDetails and its userData are non-null, so a
                // partial response renders nothing. The sizes are screen fractions: on a 400dp by
                // 800dp screen they are 168dp, 168dp, 76dp (0.19 × 400) and 256dp (0.32 × 800).
                item(content = profileDetailItem(state, eventHelper, availableWidth * 0.42f, availableWidth * 0.42f, availableWidth * 0.19f, availableHeight * 0.32f, resolvedProfile, typography, onBack, onEvent, onNavigate))
            }
        },
        lazyState = rememberLazyListState(),
        bottomPadding = 0.dp
    )
}

// ── All Time Stats Section ─────────────────────────────────────────────────────

@Composable
private fun AllTimeStatsSection(
    typography: Typography,
    highestStreak: Int,
    totalActivities: Int,
) {
    // Two gradient stat cards stacked with 10dp between them and 20dp side insets. Totals come in
    // as already-parsed Ints, with 0 standing for missing data.
    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Total Activities card
        AllTimeStatItem(
            typography = typography,
            imageId = R.drawable.ic_xp,
            title = "Total Activities Completed",
            value = totalActivities
        )

        // Highest Streak card
        AllTimeStatItem(
            typography = typography,
            imageId = R.drawable.streak_days_done_fire,
            title = "Highest Streak",
            value = highestStreak
        )
    }
}

// ── Completed Activities Section ──────────────────────────────────────────────

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CompletedActivitiesSection(
    typography: Typography,
    history: ActivityHistory?,
    cardWidth: Dp,
    cardHeight: Dp,
) {
    // Responsive: wrap if screen is narrow
    FlowRow(
        modifier = Modifier
            .padding(start = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // Each card reads count and xp from its own history entry. A null history, or a null
        // entry, shows 0 for both instead of hiding the card. FlowRow wraps cards that do not fit:
        // on a 400dp screen with 168dp cards, 20dp start padding and 20dp gaps, two cards take
        // 376dp, so the four cards form two rows.
        CompletedActivityCard(
            typography = typography,
            title = "Meditation",
            data = history?.meditation?.count ?: 0,
            backgroundColor = diaryWriteButtonBg,
            cardWidth = cardWidth,
            cardHeight = cardHeight,
            activityXp = history?.meditation?.xp ?: 0
        )
        // The titles passed here must match the strings CompletedActivityCard checks to pick its
        // icon. "Workout" is matched there to the body illustration.
        CompletedActivityCard(
            typography = typography,
            title = "Workout",
            data = history?.workout?.count ?: 0,
            backgroundColor = coachCardBackgroundColor,
            cardWidth = cardWidth,
            cardHeight = cardHeight,
            activityXp = history?.workout?.xp ?: 0
        )
        CompletedActivityCard(
            typography = typography,
            title = "Music",
            data = history?.music?.count ?: 0,
            backgroundColor = diaryDeleteButtonTint,
            cardWidth = cardWidth,
            cardHeight = cardHeight,
            activityXp = history?.music?.xp ?: 0
        )
        // The order of the four calls fixes the on-screen order: Meditation and Workout first,
        // then Music and Sleep when two fit per row.
        CompletedActivityCard(
            typography = typography,
            title = "Sleep",
            data = history?.sleep?.count ?: 0,
            backgroundColor = lightPurple,
            cardWidth = cardWidth,
            cardHeight = cardHeight,
            activityXp = history?.sleep?.xp ?: 0
        )
    }
}

/**
 * Main profile layout: header, top section, completed activities, all-time stats,
 * navigation rows and, when the user has been appreciated, an overlay animation.
 */
@Composable
internal fun ProfileScreenContent(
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
    // The appreciation animation is loaded from the app's assets by file name. Until it finishes
    // loading, the composition is null and the overlay draws nothing.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("appreciate.json"))
    // With a single iteration, progress runs from 0 to 1 once after the composition is ready and
    // then stays at the end frame.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = 1
    )

    // The current user is captured here so the support email built in the click handler below can
    // include name, email, number and UUID.
    val currentUser = userProfileData.userData
    val context = LocalContext.current

    // The outer Box lets the Lottie overlay declared after the Column draw on top of the profile
    // content.
    Box {
        Column(
            modifier = Modifier.navigationBarsPadding()
        ) {
            // The header receives the avatar size and header height derived from the screen in
            // ProfileDetailScreen.
            ProfileScreenHeader(imageSize, headerHeight, userProfileData, typography)
            SpacerHeight40()
            Box {
                // The appreciation state and count come from the caller, and toggling only emits
                // events through onEvent. The numbers shown change only when the caller passes new
                // values.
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
            // History may be null; the section then shows four cards with zero counts and XP.
            CompletedActivitiesSection(
                typography,
                userProfileData.activityHistory,
                completedActivityCardWidth,
                completedActivityCardHeight
            )
            SpacerHeight20()
            // The highest streak arrives as a string. "12" becomes 12, while null, "" or "12.5"
            // become 0 because toIntOrNull rejects anything that is not a whole number.
            AllTimeStatsSection(
                typography,
                userProfileData.userData?.user_highest_streak?.toIntOrNull() ?: 0,
                userProfileData.totalActivities ?: 0
            )
            SpacerHeight20()
            // The whole row is the tap target. Padding is applied before bounceClick, so the 20dp
            // start inset lies outside the touch area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp)
                    .bounceClick {
                        // Two page-visit events are logged for the same tap under different page
                        // names before navigation happens.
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
                // The toolbar back arrow is rotated 180 degrees so it points right and acts as a
                // "more" chevron.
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
            // A pink-outlined full-width button that opens the account deletion screen. Nothing is
            // deleted here; the navigation target handles it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .padding(horizontal = 20.dp)
                    .bounceClick {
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
            // Tapping the underlined text logs a button click and then opens an email draft.
            // navigationBarsPadding keeps it clear of the system navigation bar.
            Text(
                text = "Help and Support",
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .clickable {
                        eventHelper.buttonClickedEvent("Help and Support", "My Profile")
                        // String templates print absent user fields as the text "null". Device
                        // manufacturer, model, OS release and SDK level come from
                        // android.os.Build, and the body ends with a blank prompt for the user's
                        // issue.
                        val body = "Here are my details Name : ${currentUser?.name} " +
                            "\nEmail : ${currentUser?.email} " +
                            "\nNumber : ${currentUser?.contact_number} " +
                            "\nUUID : ${currentUser?.uuid} " +
                            "\n\n Device Details: " +
                            "\n Manufacturer :${Build.MANUFACTURER} " +
                            "\nModel :${Build.MODEL} " +
                            "\nVersion :${Build.VERSION.RELEASE} " +
                            "\nSdkVersion  :${Build.VERSION.SDK_INT} " +
                            "\n\n Issue I'm facing: \n"
                        // The context, one recipient, the subject "Support" and the prepared body
                        // are handed to sendEmailToLevel, which composes the message.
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
            // The overlay is composed only while isUserAppreciated is true. It is aligned to the
            // vertical middle of the right edge at 200dp and nudged 6dp further right. Progress is
            // passed as a lambda so each frame reads the latest value without recomposing this
            // layout.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(200.dp)
                    .offset(x = 6.dp)
                    .graphicsLayer {
                        // Scaling X by -1 mirrors the animation horizontally around its centre.
                        scaleX = -1f
                    }
            )
        }
    }
}

// Profile header: cover image, avatar, name, level and a free/premium badge.
@Composable
fun ProfileScreenHeader(
    imageSize: Dp,
    headerHeight: Dp,
    userProfileData: ProfileAnalyticsResponse,
    typography: Typography =  LevelCompactTypography
) {


    // The header has a fixed height taken from the caller (32% of screen height in the caller),
    // and the cover image and profile details are layered inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight),
        contentAlignment = Alignment.TopStart

    ) {
        // The cover image fades into the dark background over the same height, so the header
        // blends with the screen below.
        HeaderWithGradient(
            image = R.drawable.profile_header,
            gradientColor = DarkBackground,
            height = headerHeight
        )
        // The details column is pinned to the header's bottom centre. Its content grows upward
        // from there, inside the fixed header height.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // 110dp of empty space sits above the avatar so the avatar lands over the lower part
            // of the cover image.
            SpacerHeight60()
            SpacerHeight50()
            // No avatar is drawn when userData is null. When userData exists, either the remote
            // image or a placeholder appears.
            if (userProfileData.userData != null) {
                if (!userProfileData.userData?.image_url.isNullOrEmpty()) {
                    // The non-null assertion rests on the isNullOrEmpty check just above. The
                    // remote image is loaded at imageSize in both dimensions and clipped to a
                    // circle.
                    loadImageForThisUrl(
                        userProfileData.userData?.image_url!!,

                        Modifier.clip(CircleShape),
                        imageSize,
                        imageSize
                    )
                }
                else {
                    // The placeholder gets a white circular background so it stays visible on the
                    // dark header.
                    Image(
                        painter = painterResource(id = R.drawable.profile_placeholder),
                        contentDescription = "",
                        modifier = Modifier
                            .size(imageSize)
                            .background(Color.White, CircleShape)
                            .clip(CircleShape),

                        )
                }
            }
            SpacerHeight20()
            // The name line is skipped entirely when the name is null, but an empty name still
            // produces an empty Text.
            userProfileData.userData?.name?.let {
                Text(
                    text = it,
                    color = Color.White,
                    style = typography.titleLarge
                )
            }
            SpacerHeight10()
            // The level line is shown only when level is non-null and not an empty string, and it
            // is prefixed with "Level: ".
            userProfileData.userData?.level?.let{levelVal->
                if (levelVal != "") {
                    val size = 14.sp
                    Text(
                        text = "Level: $levelVal",
                        color = Color.White,
                        fontSize = size,
                        fontFamily = FontFamily(
                            Font(
                                R.font.semi_bold,
                                FontWeight.Normal
                            )
                        )
                    )
                }
            }
            // The remembered false is overwritten on every composition by the value from
            // isCurrentUserPremium(), so the badge shows whatever that call returns during the
            // current pass.
            var premium by remember {mutableStateOf(false) }
            premium = levelContext().isCurrentUserPremium().value
            Box(modifier = Modifier.fillMaxSize())
            {
                // The full-width badge bar sits at the bottom of a fillMaxSize Box. Its background
                // colour and its icon and text all switch on the same premium flag.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        if (premium) {
                            PerformanceTabSelectedBg
                        } else {
                            DiaryIconBgColor
                        })
                    .align(Alignment.BottomCenter)
                    .padding(vertical = 7.dp),
                contentAlignment = Alignment.Center
                )
                {

                    Row (horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically){
                        // The crown is used for premium users and the free emoji otherwise, each
                        // clipped to a 30dp-high circle on the dark background.
                        Image(
                            painter = painterResource(id = if (premium) R.drawable.premium_crown else R.drawable.free_emoji),
                            contentDescription = "Free or premium icon",
                            modifier = Modifier.height(30.dp).clip(CircleShape).background(DarkBackground, CircleShape).padding(3.dp)
                        )

                        Text(
                            text = if (premium) "Level SuperMind Premium" else "Level Free User",
                            color = Color.White,
                            style = typography.titleSmall
                        )
                    }

                }
            }

        }
    }


}

// Top of the profile: streak and XP boxes, then the appreciation counter with its toggle icon.
@Composable
private fun ProfileTopSection(
    response: ProfileAnalyticsResponse,
    isUserAppreciated: Boolean,
    appreciationCount: Int,
    typography: Typography = levelCompactTypography,
    onEvent: (ProfileEvents) -> Unit,
) = Box {
    // Expression-bodied composable: the streak and XP pair sits above the appreciations card, with
    // 20dp between them.
    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp, horizontal = 20.dp)
        ) {
            // Each box has weight 0.5 in the row, so streak and XP split the width left after
            // padding equally. Streak and XP strings are parsed like the highest streak, so
            // unparsable text shows 0.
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
        // Padding is applied before background and border, so the card's fill and 1.5dp outline
        // sit inside the 20dp side insets.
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
                        // The icon's circle is teal while the user is appreciated and black
                        // otherwise, which shows the toggle state.
                        val containerColor = if (isUserAppreciated) {
                            Color(0xFF51B7B3)
                        } else {
                            Color.Black
                        }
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
                                            // A tap sends AppreciateUser when not yet appreciated
                                            // and UnAppreciateUser when already appreciated. The
                                            // flag itself changes only when the caller passes a
                                            // new value.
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


                    // The count is printed exactly as received, so it can be 0 or any other Int
                    // the caller provides.
                    Text(
                        text = "$appreciationCount",
                        fontFamily = FontFamily(Font(resId = R.font.bold, FontWeight.Normal)),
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
    // The caller's weight modifier comes first, then 10dp horizontal padding, so the weighted
    // share includes the padding.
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

                // Color.Unspecified leaves the drawable's own colours untouched instead of tinting
                // it.
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = "Liked Icon",
                    tint = Color.Unspecified,
                    modifier = Modifier
                        .size(28.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))

                // When value changes, the new number slides in from above (offset -height) while
                // fading in, and the old number slides down and fades out. At first composition, 5
                // is shown with no transition; a change to 6 then animates.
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

@Composable
fun CompletedActivityCard(
    typography: Typography = levelCompactTypography,
    title: String = "Meditation",
    data: Int = 0,
    textColor: Color = Color.White,
    cardWidth: Dp = 200.dp,
    cardHeight: Dp = 200.dp,
    activityXp: Int = 0,
    backgroundColor: Color = activityCardBackgroundColor
) {
    // Background and border are drawn before width and height are set, so they cover the full
    // cardWidth × cardHeight. The 20dp vertical padding only insets the content.
    Box(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(15.dp))
            .border(1.5.dp, darkBorder, RoundedCornerShape(15.dp))
            .width(cardWidth)
            .height(cardHeight)
            .padding(vertical = 20.dp),
    ) {
        // SpaceBetween spreads title, icon, count row and XP row over the card height, so taller
        // cards get larger gaps rather than larger content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                color = textColor,
                style = typography.bodyMedium,
            )

            // Icon picked by the activity title
            Box(modifier = Modifier){
                // Each when checks the title against one exact string, so at most one 80dp image
                // is drawn. Any other title leaves the icon box empty.
                when(title) { "Meditation" ->    Image(painter = painterResource(id = R.drawable.explore_meditation), contentDescription = "", Modifier.background(Color.Transparent).size(80.dp).align(Alignment.Center), contentScale = ContentScale.Fit)}
                when(title) { "Music" ->    Image(painter = painterResource(id = R.drawable.explore_music), contentDescription = "", Modifier.size(80.dp).align(Alignment.Center), contentScale = ContentScale.Fit)}
                when(title) { "Workout" ->   Image(painter = painterResource(id = R.drawable.explore_body), contentDescription = "", Modifier.size(80.dp).align(Alignment.Center), contentScale = ContentScale.Fit)}
                when(title) { "Sleep" ->   Image(painter = painterResource(id = R.drawable.explore_sleep), contentDescription = "", Modifier.size(80.dp).align(Alignment.Center), contentScale = ContentScale.Fit)}
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ){
                Text(
                    text = "Count: ",
                    color = textColor,
                    style = typography.headlineSmall
                )
                // Count and XP values use the bold font at 18sp next to headline-styled labels. A
                // zero count still displays as "0".
                Text(
                    text = data.toString(),
                    color = textColor,
                    fontFamily = FontFamily(Font(R.font.bold)),
                    fontSize = 18.sp
                )
            }

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ){
                Text(
                    text = "XP: ",
                    color = textColor,
                    style = typography.headlineSmall
                )

                // activityXp is shown exactly as passed; missing XP was already turned into 0 by
                // the caller.
                Text(
                    text = activityXp.toString(),
                    color = textColor,
                    fontFamily = FontFamily(Font(R.font.bold)),
                    fontSize = 18.sp
                )
            }

        }
    }
}

// Promotional card with a tappable referral prompt and a premium image; tapping opens the referral screen.
@Composable
fun ReferAndWinBanner(
    typography: Typography = levelCompactTypography,
    onNavigate: (Screens)->Unit
){
    // Clip with a 60dp radius comes before the background and clickable, so the fill and the touch
    // ripple both follow the pill shape. Tapping anywhere on it navigates.
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(60.dp))
            .background(performanceTabSelectedBg)
            .clickable {
                // A new ReferralScreen destination is built on each tap and handed to onNavigate.
                onNavigate(Screens.ReferralScreen())
            }
    ){
        Row (
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Column(
                modifier = Modifier.padding(start = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ){
                val levelMediumFontFamily = FontFamily(
                    Font(R.font.black)
                )
                Text(
                    text = "Refer and Win",
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    lineHeight = 15.sp,
                    fontFamily = levelMediumFontFamily
                )
                Spacer(modifier = Modifier.height(7.dp))
                Text(
                    text = "15 Days free Premium\n Subscription",
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = Color.White,
                    lineHeight = 15.sp,
                    style = typography.labelSmall
                )
            }
            // The image has weight 1f, so it takes whatever row width the text column and the
            // arrow icon leave. Its 10dp top padding shifts it down inside the banner.
            Image(
                painter = painterResource(R.drawable.premium_banner),
                contentDescription = "Premium Image",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 0.dp , top = 10.dp)
            )
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "Right Arrow",
                tint = Color.White
            )
        }
    }
}
