/*
 * Turns a side-drawer tap into analytics plus an action, choosing the branch by the item's exact
 * title text. Most branches log a button-click and a page-visit event, both with "Side Menu" as
 * the source, and then navigate through safeNavigate. "Support" composes a prefilled email holding
 * user and device details, "Rate Us" opens an external link, and "Logout" logs a click and then
 * calls the caller's logout callback. Titles with no matching branch, and the branches that are
 * empty, do nothing.
 */
package level.game.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User
import level.game.level_core.extensions.safeNavigate
import level.game.level_core.extensions.sendEmailToLevel

fun NavigationItem.navigateToClickedDrawerItem(
    eventHelper: EventHelper, navController: NavHostController, logout: () -> Unit,currentUser: User,
    context: Context,rateUs : () -> Unit
) {
    // Matching is exact and case-sensitive, so a title that differs by spacing, case or a line
    // break runs no branch at all.
    when (title) {
        "My Account"-> {
            // Logged event names differ from the drawer titles, for example "My Account" is logged
            // as "My Profile", so analytics depend on these literals rather than on the title.
            eventHelper.buttonClickedEvent(
                "My Profile",
                "Side Menu"
            )
            eventHelper.pageVisitEvent(
                "My Profile",
                "Side Menu"
            )
            // In each navigating branch the events are sent before the navigation call.
            navController.safeNavigate(Screens.ProfileParent)
        }

        "Edit Account"-> {
            eventHelper.buttonClickedEvent(
                "Edit Profile",
                "Side Menu"
            )
            eventHelper.pageVisitEvent(
                "Edit Profile",
                "Side Menu"
            )
            navController.safeNavigate(Screens.ProfileEditScreen)

        }

        "Gift a Subscription"->{
            eventHelper.buttonClickedEvent(
                "Gift Subscription",
                "Side Menu"
            )
            eventHelper.pageVisitEvent(
                "Gift Subscription",
                "Side Menu"
            )
            navController.safeNavigate(Screens.GiftSubscriptionParent)
        }

        "Downloads" -> {
            eventHelper.buttonClickedEvent(
                "My Download",
                "Side Menu"
            )
            eventHelper.pageVisitEvent(
                "My Download",
                "Side Menu"
            )

            navController.safeNavigate(Screens.DownloadsScreen)
        }

        "Support" -> {
            // Support logs only a button click and no page visit, because it leaves the app for an
            // email client instead of opening a screen.
            eventHelper.buttonClickedEvent(
                "Support",
                "Side Menu"
            )

            // The body lists the user's name, email, contact number and uuid, then the device
            // manufacturer, model, OS release and SDK level, and ends with a heading under which
            // the user describes the problem.
            val msg =
                "Here are my details Name : ${currentUser.name} \n" +
                        "Email : ${currentUser.email} \n" +
                        "Number : ${currentUser.contact_number} \n" +
                        "UUID : ${currentUser.uuid} \n\n" +
                        " Device Details: \n" +
                        " Manufacturer :${Build.MANUFACTURER} \n" +
                        "Model :${Build.MODEL} \n" +
                        "Version :${Build.VERSION.RELEASE} \n" +
                        "SdkVersion  :${Build.VERSION.SDK_INT} \n\n" +
                        " Issue I'm facing: \n"

            sendEmailToLevel(
                context = context,
                emails = listOf("support@company.example"),
                subject = "Support",
                body = msg
            )

        }

        "Activity History" -> {
            eventHelper.buttonClickedEvent(
                "My History",
                "Side Menu"
            )

            eventHelper.pageVisitEvent(
                "My History",
                "Side Menu"
            )
            navController.safeNavigate(Screens.HistoryScreen)
        }

        "Favorites" -> {
            eventHelper.buttonClickedEvent(
                "My Favorite",
                "Side Menu"
            )
            eventHelper.pageVisitEvent(
                "My Favorite",
                "Side Menu"
            )

            // FavoritesScreen and ReferralScreen are built as instances with their default
            // arguments, unlike the object routes used in the other branches.
            navController.safeNavigate(Screens.FavoritesScreen())
        }


        "Settings" -> {
            eventHelper.buttonClickedEvent(
                "Settings",
                "Side Menu"
            )

            eventHelper.pageVisitEvent(
                "Settings",
                "Side Menu"
            )
            navController.safeNavigate(Screens.SettingsScreen)
        }


        "Manage\nSubscription" -> {
            eventHelper.buttonClickedEvent(
                "Manage Subscription",
                "Side Menu"
            )
            eventHelper.pageVisitEvent(
                "Manage Subscription",
                "Side Menu"
            )


            navController.safeNavigate(Screens.MySubscriptionMainScreen)
        }



        "Refer and earn" -> {
            eventHelper.buttonClickedEvent(
                "Invite Friend",
                "Side Menu"
            )

            eventHelper.pageVisitEvent(
                "Invite Friend",
                "Side Menu"
            )

            navController.safeNavigate(Screens.ReferralScreen())
        }

        "Level SuperMind YouTube" -> {

        }


        "Reminder" -> {
            eventHelper.buttonClickedEvent(
                "Reminder",
                "Side Menu"
            )

            // The page-visit name "Reminder Lists" differs from the click name "Reminder".
            eventHelper.pageVisitEvent(
                "Reminder Lists",
                "Side Menu"
            )

            navController.safeNavigate(Screens.ReminderNavigation)
        }

        "Refer a Trainer" -> {

        }

        "Rate Us" -> {
            // This branch logs no analytics event and only opens the link in an external viewer.
            val url = "https://t.me/example_channel"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // The new-task flag is needed because the supplied Context need not be an Activity,
            // and starting an activity from a non-Activity context without it throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        "Partner With Us" -> {

        }

        "Apply Coupon Code" -> {

        }

        "Work With Us" -> {

        }

        "Logout" -> {
            eventHelper.buttonClickedEvent(
                "Logout",
                "Side Menu"
            )
            // The click event is sent before the callback, so it is recorded before logout runs.
            logout()
        }
    }
}
