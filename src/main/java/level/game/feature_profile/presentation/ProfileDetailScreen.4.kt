/*
 * Builds a profile detail screen: a LevelScaffold with a notification sidebar and no navbar holds
 * the profile section, with a fixed-width column beside it. That column stacks the overdue checks,
 * a daily-quote subscription switch and a quote section. All profile data is read from
 * userDetails, and only the loading flag comes from profileDetailResource. Events, navigation and
 * switch changes go back to the caller through onEvent, onNavigate and onQuoteSubscribeChange, so
 * the caller owns the subscription state and must feed the new value back in.
 */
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
 * The size parameters default to 260x160 dp for the calendar, 260 dp for the list column and 220
 * dp for the quote. Quote parameters left null fall back to values from helper or
 * userDetails.userData.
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
    // The sidebar is drawn profileHeight tall and 340 dp wide. The same modifier is applied both
    // to the scaffold and to its content.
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
        // Centers the profile section and the side column horizontally, with 16 dp between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally)
        ) {
            // The !! on userData throws a NullPointerException when it is null, so userData must
            // be present before this screen composes.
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
            // The caller's modifier is extended with a fixed width, and the children are spaced 20
            // dp apart around the vertical center.
            Column(
                modifier = modifier.width(listWidth),
                verticalArrangement = Arrangement.spacedBy(
                    20.dp, Alignment.CenterVertically
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(  modifier = modifier,verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Only isLoading comes from the resource; the overdue data itself is read from
                    // userDetails.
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
                        // Weight 1 gives the text whatever width is left after the Switch is
                        // measured, so long questions wrap instead of pushing the Switch out.
                        Column(modifier = Modifier.weight(1f))
                        {
                            // The text falls back in order: explicit message, then the helper's
                            // quote question, then the fixed prompt. With the first two null, the
                            // fixed prompt is shown.
                            Text(
                                text = quoteSubscribeMessage ?: helper.quoteMessage?.question
                                    ?: "Do you want to receive daily quotes?",
                                style = typography.bodyLarge,
                                color = Color.White,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                        // Elvis binds tighter than ==, so this reads (isQuoteSubscribed ?:
                        // userData?.isSubscribeQuote) == true. For example, null and true gives
                        // checked; false always gives unchecked; and null with a missing userData
                        // gives unchecked. The Switch holds no state of its own.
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


                // The quote body and the subscribe control are both turned off here, and no cached
                // quote is passed. The subscription flag is taken straight from userData, not from
                // isQuoteSubscribed.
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
