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

/**
 * Runs the action for a side-menu item, chosen by its exact title text. A title with no matching
 * branch does nothing.
 */
fun NavigationItem.navigateToClickedDrawerItem(
    eventHelper: EventHelper, navController: NavHostController, logout: () -> Unit,currentUser: User,
    context: Context,rateUs : () -> Unit
) {
    // Matching is by exact, case-sensitive string, so each title here must match the drawer item's
    // title character for character, including the line break in "Manage\nSubscription".
    when (title) {
        "My Account"-> {
            // Analytics names differ from the menu titles. For example, "My Account" is logged as
            // "My Profile". Both events are recorded before navigating.
            eventHelper.buttonClickedEvent(
                buttonName = "My Profile",
                screenName = "Side Menu"
            )
            eventHelper.pageVisitEvent(
                pageName = "My Profile",
                sourcePage = "Side Menu"
            )
            navController.safeNavigate(Screens.ProfileParent)
        }

        "Edit Account"-> {
            eventHelper.buttonClickedEvent(
                buttonName = "Edit Profile",
                screenName = "Side Menu"
            )
            eventHelper.pageVisitEvent(
                pageName = "Edit Profile",
                sourcePage = "Side Menu"
            )
            navController.safeNavigate(Screens.ProfileEditScreen)

        }

        "Gift a Subscription"->{
            eventHelper.buttonClickedEvent(
                buttonName = "Gift Subscription",
                screenName = "Side Menu"
            )
            eventHelper.pageVisitEvent(
                pageName = "Gift Subscription",
                sourcePage = "Side Menu"
            )
            navController.safeNavigate(Screens.GiftSubscriptionParent)
        }

        "Downloads" -> {
            eventHelper.buttonClickedEvent(
                buttonName = "My Download",
                screenName = "Side Menu"
            )
            eventHelper.pageVisitEvent(
                pageName = "My Download",
                sourcePage = "Side Menu"
            )

            navController.safeNavigate(Screens.DownloadsScreen)
        }

        "Support" -> {
            eventHelper.buttonClickedEvent(
                buttonName = "Support",
                screenName = "Side Menu"
            )

            // Pre-fills the support email with the user's account details and the device's build
            // information. The contact number comes before its "number" label.
            val msg =
                "Here are my details Name : ${currentUser.name} \n" +
                        "Email : ${currentUser.email} \n" +
                        "${currentUser.contact_number} : number \n" +
                        "UUID : ${currentUser.uuid} \n\n" +
                        " Device Details: \n" +
                        " Manufacturer :${Build.MANUFACTURER} \n" +
                        "Model :${Build.MODEL} \n" +
                        "Version :${Build.VERSION.RELEASE} \n" +
                        "SdkVersion  :${Build.VERSION.SDK_INT} \n\n" +
                        " Issue I'm facing: \n"

            // Only a click event is logged here, with no page visit, because this hands off to an
            // email app instead of an in-app screen.
            sendEmailToLevel(
                context = context,
                toAddresses = listOf("support@company.example"),
                subjects = "Support",
                message = msg
            )

        }

        "Activity History" -> {
            eventHelper.buttonClickedEvent(
                buttonName = "My History",
                screenName = "Side Menu"
            )

            eventHelper.pageVisitEvent(
                pageName = "My History",
                sourcePage = "Side Menu"
            )
            navController.safeNavigate(Screens.HistoryScreen)
        }

        "Favorites" -> {
            eventHelper.buttonClickedEvent(
                buttonName = "My Favorite",
                screenName = "Side Menu"
            )
            eventHelper.pageVisitEvent(
                pageName = "My Favorite",
                sourcePage = "Side Menu"
            )

            // FavoritesScreen and ReferralScreen are constructed with their default arguments,
            // unlike the other destinations.
            navController.safeNavigate(Screens.FavoritesScreen())
        }


        "Settings" -> {
            eventHelper.buttonClickedEvent(
                buttonName = "Settings",
                screenName = "Side Menu"
            )

            eventHelper.pageVisitEvent(
                pageName = "Settings",
                sourcePage = "Side Menu"
            )
            navController.safeNavigate(Screens.SettingsScreen)
        }


        "Manage\nSubscription" -> {
            eventHelper.buttonClickedEvent(
                buttonName = "Manage Subscription",
                screenName = "Side Menu"
            )
            eventHelper.pageVisitEvent(
                pageName = "Manage Subscription",
                sourcePage = "Side Menu"
            )


            navController.safeNavigate(Screens.MySubscriptionMainScreen)
        }



        "Refer and earn" -> {
            eventHelper.buttonClickedEvent(
                buttonName = "Invite Friend",
                screenName = "Side Menu"
            )

            eventHelper.pageVisitEvent(
                pageName = "Invite Friend",
                sourcePage = "Side Menu"
            )

            navController.safeNavigate(Screens.ReferralScreen())
        }

        "Level SuperMind YouTube" -> {

        }


        "Reminder" -> {
            eventHelper.buttonClickedEvent(
                buttonName = "Reminder",
                screenName = "Side Menu"
            )

            // The page-visit name "Reminder Lists" differs from the click name "Reminder".
            eventHelper.pageVisitEvent(
                pageName = "Reminder Lists",
                sourcePage = "Side Menu"
            )

            navController.safeNavigate(Screens.ReminderNavigation)
        }

        "Refer a Trainer" -> {

        }

        "Rate Us" -> {
            val url = "https://t.me/example_channel"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // Required because the context may not be an Activity, and starting an activity from a
            // non-Activity context needs a new task.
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
            // The logout click is recorded before logout() runs.
            eventHelper.buttonClickedEvent(
                buttonName = "Logout",
                screenName = "Side Menu"
            )
            logout()
        }
    }
}
