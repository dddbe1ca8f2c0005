/*
 * Routes a tap on a What's New banner according to its destination text. Every branch logs a
 * button click and a page visit under the Whats New section. The checks run in a fixed order and
 * compare substrings without regard to case, so the first match wins; a destination that contains
 * several keys goes to the earliest matching branch. A destination that matches no key does
 * nothing and logs nothing. The check-list branch opens the tasks sheet through the callbacks
 * passed in, instead of navigating.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.event.HomeScreenState
import level.game.feature_today.domain.BannerNames
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/**
 * state is read only by the check-list branch, at the moment of the tap. fetchTodaysTaskList and
 * toggleTasksSheet are supplied by the caller.
 */
@Suppress("UNCHECKED_CAST")
class WhatsNewBannerClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val state: HomeScreenState,
    private val fetchTodaysTaskList: () -> Unit,
    private val toggleTasksSheet: () -> Unit
) : (String) -> Unit {

    override fun invoke(destination: String) {
        // Two keys lead to the notification screen. For example, both TurnOnNotif and OOPS match
        // here, because case is ignored.
        if (destination.contains("Notif", ignoreCase = true) ||
            destination.contains("Oops", ignoreCase = true)
        ) {
            eventHelper.buttonClickedEvent(
                "Notifications Banner",
                "Today",
                "Whats New"
            )
            eventHelper.pageVisitEvent(
                "Notification",
                "Today",
                sectionName = "Whats New"
            )
            navController.safeNavigate(
                Screens.TurnOnNotifScreen
            )
        } else if (destination.contains(
                BannerNames.GIFT_LEVEL.screen,
                ignoreCase = true
            )
        ) {
            // Each of the remaining keys comes from BannerNames, so changing a key's screen text
            // changes which destinations match its branch, and possibly which earlier branch
            // catches them first.
            eventHelper.buttonClickedEvent(
                "Gift Subscription",
                "Today",
                "Whats New"
            )
            eventHelper.pageVisitEvent(
                "Gift Subscription",
                "Today",
                sectionName = "Whats New"
            )
            navController.safeNavigate(Screens.GiftSubscriptionParent)
        } else if (destination.contains(
                BannerNames.MEET_BRAINY.screen,
                ignoreCase = true
            )
        ) {
            eventHelper.buttonClickedEvent(
                "Widget",
                "Today",
                "Whats New"
            )
            eventHelper.pageVisitEvent(
                "Widget",
                "Today",
                sectionName = "Whats New"
            )
            navController.safeNavigate(Screens.WidgetInfoScreen)

        } else if (destination.contains(
                BannerNames.REFER_AND_EARN.screen,
                ignoreCase = true
            )
        ) {
            eventHelper.buttonClickedEvent(
                "Refer and Win",
                "Today",
                "Whats New"
            )
            eventHelper.pageVisitEvent(
                "Referral Information",
                "Today",
                sectionName = "Whats New"
            )
            navController.safeNavigate(Screens.ReferralScreen())
        } else if (destination.contains(
                BannerNames.HALL_OF_FAME.screen,
                ignoreCase = true
            )
        ) {
            eventHelper.buttonClickedEvent(
                "Hall Of Fame",
                "Today",
                "Whats New"
            )
            eventHelper.pageVisitEvent(
                "Hall Of Fame",
                "Today",
                sectionName = "Whats New"
            )
            navController.safeNavigate(Screens.HallOfFameParent)
        } else if (destination.contains(
                BannerNames.WHY_USER.screen,
                ignoreCase = true
            )
        ) {
            eventHelper.buttonClickedEvent(
                "Whatsapp Community",
                "Today",
                "Whats New"
            )
            eventHelper.pageVisitEvent(
                "Whatsapp Community",
                "Today",
                sectionName = "Whats New"
            )
            navController.safeNavigate(Screens.WhatsappCommunityScreen)
        } else if (destination.contains(
                BannerNames.PREMIUM_PUSH.screen,
                ignoreCase = true
            )
        ) {
            // This branch logs the page visit before the button click. That is the reverse of
            // every other branch.
            eventHelper.pageVisitEvent(
                "Honest Ad Page",
                "Today",
                sectionName = "Whats New"
            )
            eventHelper.buttonClickedEvent(
                "Button Honest Ad",
                "Today",
                "Whats New"
            )

            navController.safeNavigate(Screens.HonestAdScreen)

        } else if (destination.contains(
                BannerNames.HOW_TO.screen,
                ignoreCase = true
            )
        ) {
            eventHelper.buttonClickedEvent(
                "App Intro Banner",
                "Today",
                "Whats New"
            )
            eventHelper.pageVisitEvent(
                "App Intro",
                "Today",
                sectionName = "Whats New"
            )
            navController.safeNavigate(Screens.HowToUse)
        } else if (destination.contains(
                BannerNames.CHECK_LIST.screen,
                ignoreCase = true
            )
        ) {
            // The task list is fetched only when the state holds none, so a list that is already
            // loaded is not requested again. The sheet is toggled in the same call, after the
            // fetch callback returns.
            if (state.todaysTaskList == null) {
                fetchTodaysTaskList.invoke()
            }
            eventHelper.buttonClickedEvent(
                "Daily Quest Expanded",
                "Today",
                "Whats New"
            )
            eventHelper.pageVisitEvent(
                "Daily Quest Expanded",
                "Today",
                sectionName = "Whats New"
            )
            toggleTasksSheet.invoke()
        }
    }
}
