package level.game.feature_profile.presentation

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.Resource
import level.game.level_core.domain.AppOverdueChecksResponse
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.primaryColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Shows the profile with an Edit Profile button in the header. The body appears only once
 * userDetails and its userData are loaded.
 */
@Composable
fun ProfileDetailScreen(
    eventHelper: EventHelper,
    onBack: () -> Unit,
    state: ProfileState = ProfileState(),
    onNavigate: (Screens) -> Unit,
    onEvent: (ProfileEvents) -> Unit,
) {
    val windowInfo = levelContext()
    // Falls back to the compact typography when the window context supplies none.
    val typography = windowInfo.typography ?: levelCompactTypography
    // Keyed on Unit, so profile data is requested once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit){
        onEvent(ProfileEvents.LoadProfileData)
    }
    val maxHeight = windowInfo.screenHeight
    val maxWidth = windowInfo.screenWidth
    LevelScaffold(
        isNavbarVisible = true,
        backgroundColor = darkBackground,
        headerTextColor = Color.White,
        headerBackground = darkBackground,
        onBack = { onBack() },
        customTopHeader = {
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
                    .bounceClick(onClick = {
                        onNavigate(Screens.EditProfile)
                    })
            ) {
                // The icon is clipped to a circle and padded inside its border, so the glyph
                // renders at 10 dp within the 20 dp ring.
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
            val profileHeight = availableHeight * 0.45f
            val calendarWidth = availableWidth * 0.42f
            val listWidth = availableWidth * 0.49f
            val quoteWidth = availableWidth * 0.3f

            val resolvedProfile = state.userDetails

            // The profile body is only shown once the user data has been loaded
            if (resolvedProfile != null && resolvedProfile.userData != null) {
                item {
                    // Sizes are fractions of the screen. On a 1000x800 dp screen the calendar is
                    // 420x160 dp, the list column 490 dp, the quote 300 dp and the profile height
                    // 360 dp. The calendar height stays 160 dp whatever the screen size.
                    ProfileDetailContent(
                        eventHelper,
                        profileDetailResource = state.profileDetailResource,
                        modifier = Modifier,
                        calendarSize = DpSize(calendarWidth, 160.dp),
                        listWidth = listWidth,
                        quoteWidth = quoteWidth,
                        profileHeight = profileHeight,
                        userDetails = resolvedProfile,
                        typography = typography,
                        onEvent = onEvent,
                        quoteSubscribeMessage = state.quoteSubscribeMessage,
                        isQuoteSubscribed = state.isQuoteSubscribed,
                        onQuoteSubscribeChange = { isSubscribed ->
                            onEvent(ProfileEvents.QuoteSubscribeSync(isSubscribed))
                        },
                        onNavigate = onNavigate
                    )
                }
            }
        },
        lazyListState = rememberLazyListState(),
        bottomWalletPadding = 0.dp
    )
}

/**
 * Lays out the loaded profile: a sidebar, the profile and calendar section, and a column with
 * overdue checks, the quote subscription switch and the quote. Expects userDetails.userData to be
 * non-null.
 */
@Composable
private fun ProfileDetailContent(
    helper: EventHelper,
    profileDetailResource: Resource<AppOverdueChecksResponse>,
    onEvent: (ProfileEvents) -> Unit,
    modifier: Modifier = Modifier,
    calendarSize: DpSize = DpSize(260.dp, 160.dp),
    listWidth: androidx.compose.ui.unit.Dp = 260.dp,
    quoteWidth: androidx.compose.ui.unit.Dp = 220.dp,
    profileHeight: androidx.compose.ui.unit.Dp = 420.dp,
    userDetails: ProfileAnalyticsResponse,
    typography: Typography,
    quoteSubscribeMessage: String? = null,
    isQuoteSubscribed: Boolean? = null,
    onQuoteSubscribeChange: (Boolean) -> Unit = {},
    onNavigate:(Screens) -> Unit
) {
    // A nested scaffold with no navbar and an empty header. It exists to host the notification
    // sidebar at a fixed 340 dp width and the profile height.
    LevelScaffold(
        modifier = modifier,
        isNavbarVisible = false,
        isHeaderMaxHeight = false,
        isSidebarVisiable = true,
        contentModifier = modifier,
        customTopHeader = {

        },
        backgroundColor = darkBackground,
        sidebarContent = {
            QuickNotificationSidebar(
                modifier = Modifier,
                height = profileHeight,
                width = 340.dp
            )
        }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally)
        ) {
            // The !! relies on the caller checking userData for null first; passing a profile
            // without userData throws here.
            ProfileContentSection(
                user = userDetails.userData!!,
                stats = userDetails.stats,
                custom_available = userDetails.custom_available,
                enabled_games = userDetails.enabled_games,
                on_saved_games = userDetails.on_saved_games,
                showHorizontalCalendar = true,
                calendarOnTop = true,
                calendarSize = calendarSize,
                typography = typography,
                onNavigate = onNavigate

            )
            // Fixed to listWidth so the right-hand column does not grow into the profile section.
            Column(
                modifier = modifier.width(listWidth),
                verticalArrangement = Arrangement.spacedBy(
                    20.dp, Alignment.CenterVertically
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(  modifier = modifier,verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The loading flag comes from profileDetailResource, but the overdue data
                    // comes from userDetails. The two can come from different responses.
                    OverdueDashboardSection(
                        overdueResponse = userDetails.app_overdue_checks,
                        isLoading = profileDetailResource.isLoading,
                        typography = typography,
                        onEvent = onEvent,
                        onNavigate = onNavigate
                    )

                    Row(
                        modifier = modifier.fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The text takes all width left over after the switch, so the switch keeps
                        // its natural size at the row's end.
                        Column(modifier = Modifier.weight(1f))
                        {
                            // Fallback order is the message from the last subscribe sync, then the
                            // helper's quote question, then the built-in prompt.
                            Text(
                                text = quoteSubscribeMessage ?: helper.quoteMessage?.question
                                    ?: "Do you want to receive daily quotes?",
                                style = typography.bodyLarge,
                                color = Color.White,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                        // Elvis binds tighter than ==, so the local choice wins over the server's
                        // isSubscribeQuote, and the switch shows off when both are null.
                        Switch(
                            checked = isQuoteSubscribed ?: userDetails.userData?.isSubscribeQuote == true,
                            onCheckedChange = onQuoteSubscribeChange,
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = Color.White,
                                checkedTrackColor = primaryColor,
                                uncheckedThumbColor = Color.LightGray,
                                uncheckedTrackColor = Color.DarkGray
                            )
                        )
                    }
                }


                // Both the quote section and its own subscribe control are turned off, because the
                // switch row above already handles subscribing. Subscribe changes still go through
                // the same callback.
                QuoteSection(
                    stats = userDetails.stats,
                    show_quote_section = false,
                    quote = userDetails.quote,
                    typography = typography,
                    modifier = Modifier.width(quoteWidth),
                    isSubscribeQuote = userDetails.userData!!.isSubscribeQuote,
                    quoteFromServerCache = null,
                    quoteSubscribeMessage = quoteSubscribeMessage,
                    onQuoteSubscribeChange = onQuoteSubscribeChange,
                    showSubscribe = false
                )
            }
        }
    }


}
