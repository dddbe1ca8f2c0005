package level.game.level_core.firebase

import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.navigation.NavHostController

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import kotlinx.coroutines.tasks.await

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate

/**
 * Resolves the dynamic link in the intent and returns its deep link. Returns null when the intent
 * carries no dynamic link or when the lookup throws.
 */
suspend fun getLink(intent: Intent) : Uri? {
    return try {
        val data = FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent).await()
        // The inner try means a failure reading the link still returns null instead of reaching
        // the outer catch.
        try {
            val deepLink: Uri?
            deepLink = data?.link
            Log.d("FirebaseDynamicLink", "getLink: $deepLink")
            return deepLink
        } catch (e: Exception) {
            null
        }
    } catch (e:Exception) {
        null
    }
}

// Splits "key=value&key2=value2" into a map; a key without a value maps to "".
fun parseQuery(query:String):HashMap<String,String> {

    val queries = HashMap<String, String>()
    // Only trailing empty entries are dropped, so "" gives an empty map, while "a=1&&b=2" keeps an
    // empty middle entry that is stored as key "" with value "".
    val vars:Array<String> = query.split ("&".toRegex()).dropLastWhile {
        it.isEmpty()
    }.toTypedArray()
    for (i in vars.indices) {
        // Only the text between the first and second "=" is kept as the value, so "a=b=c" maps "a"
        // to "b".
        val pair:Array<String> = vars[i].split("=".toRegex()).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()
        val value: String = if (pair.size>1) pair[1] else ""
        // A repeated key keeps its last value, so "a=1&b&a=2" gives {a=2, b=""}.
        queries[pair[0]] = value
    }

    return queries
}

/**
 * pageId is checked first. pageName is only read when pageId matches none of the listed ids.
 */
fun redirectToActivityPageFromDeeplink(
    eventHelper: EventHelper,
    fromWebView: Boolean = false,
    pageId: String,
    pageName: String,
    navController: NavHostController
) {
    when (pageId) {
        "1" -> {
            // Outside a web view, the current entry is popped before navigating.
            if (!fromWebView) navController.popBackStack()
            // Clears the back stack up to and including HomeScreen. With launchSingleTop, a
            // repeated link does not stack a second copy of the destination.
            navController.safeNavigate(Screens.BodyParent) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "2" -> {
            if (!fromWebView) navController.popBackStack()
            navController.safeNavigate(Screens.MindMainScreen) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "3" -> {
            if (!fromWebView) navController.popBackStack()
            navController.safeNavigate(Screens.HomeScreen()) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "4" -> {
            if (!fromWebView) navController.popBackStack()
            navController.safeNavigate(Screens.SleepParent) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "5" -> {
            if (!fromWebView) navController.popBackStack()
            navController.safeNavigate(Screens.DiaryParent) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "17" -> {
            if (!fromWebView) navController.popBackStack()
            navController.safeNavigate(Screens.InsightsParent(isFromDrawer = true)) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "18" -> {
            if (!fromWebView) navController.popBackStack()
            navController.safeNavigate(Screens.InsightsParent()) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "19" -> {
            if (!fromWebView) navController.popBackStack()
            navController.safeNavigate(Screens.ReferralScreen(isFromDeepLink = true)) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        "9" -> {
            if (!fromWebView) navController.popBackStack()
            navController.safeNavigate(Screens.AffirmationParent()) {
                launchSingleTop = true
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
        else -> {
            // An unlisted pageName does nothing.
            when (pageName) {
                "HallOfFame" -> {
                    // From a web view, this link navigates nowhere.
                    if (!fromWebView) {
                        navController.safeNavigate(Screens.HallOfFameParent) {
                            launchSingleTop = true
                            popUpTo(Screens.HomeScreen()) {
                                inclusive = true
                            }
                        }
                    }
                }
                "Courses" -> {
                    // Unlike the other branches, this one and "upsell" never pop the back stack,
                    // whatever fromWebView is.
                    eventHelper.pageVisitEvent("Courses","Shareable Link")
                    navController.safeNavigate(Screens.StarterKitsScreen) {
                        launchSingleTop = true
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
                    }
                }
                "upsell" -> {
                    eventHelper.pageVisitEvent("Upsell Page", "Shareable Link")
                    navController.safeNavigate(Screens.UpsellPremiumScreen) {
                        launchSingleTop = true
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
                    }
                }
                "gift_Page" -> {
                    if (!fromWebView) {
                        navController.popBackStack()
                    }
                    navController.safeNavigate(Screens.GiftSubscriptionParent) {
                        launchSingleTop = true
                        popUpTo(Screens.HomeScreen()) {
                            inclusive = true
                        }
                    }
                }
            }
        }
    }
}

/**
 * Chooses the destination by case-sensitive substring checks on activityText. The checks run in
 * order and the first match wins, so text containing both "Mind" and "Body" opens as Mind.
 */
fun redirectToActivityPageFromDeeplinkParams(
    eventHelper: EventHelper,
    fromWebView: Boolean = false,
    activityText: String,
    activityId: String,
    navController: NavHostController,
    isCurrentUserPremium: Boolean
) {
    if (activityText.contains("Mind")) {
        // When the text also contains "Series", the same activityId is passed as seriesId instead
        // of activityId.
        if (activityText.contains("Series")) navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            screenName = if (fromWebView) "Web View" else "Shareable Link",
            from = "Mind",
            navController = navController,
            seriesId = activityId,
            pageNumber = 2,
            isSubscribedUser = isCurrentUserPremium
        ) else {
            Log.d("FirebaseDynamicLink", "redirectToActivityPageFromDeeplinkParams: $activityId")
            navigateToActivityDetails(
                eventHelper = eventHelper,
                fromWebView = fromWebView,
                screenName = if (fromWebView) "Web View" else "Shareable Link",
                from = "Mind",
                navController = navController,
                activityId = activityId,
                pageNumber = 2,
                isSubscribedUser = isCurrentUserPremium
            )
        }
    } else if (activityText.contains("Body")) {
        if (activityText.contains("Series")) navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            screenName = if (fromWebView) "Web View" else "Shareable Link",
            from = "Body",
            navController = navController,
            seriesId = activityId,
            pageNumber = 1,
            isSubscribedUser = isCurrentUserPremium
        ) else navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            screenName = if (fromWebView) "Web View" else "Shareable Link",
            from = "Body",
            navController = navController,
            activityId = activityId,
            pageNumber = 1,
            isSubscribedUser = isCurrentUserPremium
        )
    } else if (activityText.contains("Breathwork")) {
        // Only Mind and Body check for "Series". The other categories always pass activityId.
        navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            screenName = if (fromWebView) "Web View" else "Shareable Link",
            from = "Breathwork",
            navController = navController,
            activityId = activityId,
            pageNumber = 4,
            isSubscribedUser = isCurrentUserPremium
        )
    } else if (activityText.contains("Music")) {
        // Music and Wisdom both pass pageNumber 3.
        navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            screenName = if (fromWebView) "Web View" else "Shareable Link",
            from = "Music",
            navController = navController,
            activityId = activityId,
            pageNumber = 3,
            isSubscribedUser = isCurrentUserPremium
        )
    } else if (activityText.contains("Sleep")) {
        navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            screenName = if (fromWebView) "Web View" else "Shareable Link",
            from = "Sleep",
            navController = navController,
            activityId = activityId,
            pageNumber = 5,
            isSubscribedUser = isCurrentUserPremium
        )
    } else if (activityText.contains("Wisdom")) {
        navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            screenName = if (fromWebView) "Web View" else "Shareable Link",
            from = "Wisdom",
            navController = navController,
            activityId = activityId,
            pageNumber = 3,
            isSubscribedUser = isCurrentUserPremium
        )
    } else if (activityText.contains("Payment")) {
        // Payment and the fallback navigate without popUpTo or launchSingleTop, so the current
        // back stack stays under the new screen.
        eventHelper.pageVisitEvent("Payment", if (fromWebView) "Web View" else "Shareable Link")
        navController.safeNavigate(
            Screens.PaymentParent(
                isFrom = if (!fromWebView) "Shareable Link" else "Web View"
            )
        )
    }
    else {
        // Any text matching no category, including an empty string, leads to HomeScreen.
        eventHelper.pageVisitEvent("Today", if (fromWebView) "Web View" else "Shareable Link")
        navController.safeNavigate(Screens.HomeScreen())
    }
}
