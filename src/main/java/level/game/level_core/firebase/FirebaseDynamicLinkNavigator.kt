/*
 * Picks a destination screen for an app launch from one of three sources, checked in this order: a
 * deferred deep-link value, the extras of a coach-reminder notification intent, and a Firebase
 * Dynamic Link resolved from the intent. The class's navigate method does the dispatch. getLink
 * resolves the link and parseQuery splits its query string. The two top-level redirect functions
 * then map page ids, page names or activity text onto Screens routes through safeNavigate or
 * navigateToActivityDetails. The only state is the flag on the class that stops the same instance
 * from logging the notification-click event twice.
 */
package level.game.level_core.firebase

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.navigation.NavHostController
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import kotlinx.coroutines.tasks.await
import level.game.level_core.components.DeferredDeeplinkType
import level.game.level_core.components.None
import level.game.level_core.components.OpenPage
import level.game.level_core.components.ShareableLink
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate

class FirebaseDynamicLinkNavigator {

    /**
     * Set once the notification-clicked event has been sent and never reset here, so a later
     * navigate call on the same instance with a reminder intent skips the event but still
     * navigates.
     */
    var isCoachNotificationEventCalled = false

    /**
     * The sources are exclusive and tried in a fixed order. A deferred type other than None wins
     * and the intent is not read, then comes a reminder intent, then a dynamic link. Only the
     * dynamic-link path calls callDeeplinkAnalysis and checks isLoggedIn. noDynamicLinkPresent is
     * called only when no link resolves or a reminder lacks the ids it needs.
     */
    suspend fun navigate(
        eventHelper: EventHelper,
        callDeeplinkAnalysis: (String) -> Unit,
        intent: Intent?,
        navController: NavHostController,
        noDynamicLinkPresent: () -> Unit,
        isCurrentUserPremium: Boolean,
        isLoggedIn: Boolean,
        fromWebView: Boolean = false,
        deferredDeeplinkType: DeferredDeeplinkType = None(),
    ) {

        // Any deferred type other than None ends the call inside this block, even when its value
        // cannot be acted on, so the intent is never inspected in that case.
        if(deferredDeeplinkType !is None){
            when(deferredDeeplinkType){
                is OpenPage -> {
                    // Format is "<type>_<seriesId>". For example, "abc_42" gives seriesId "42",
                    // while "abc" alone gives an empty seriesId. The whole string is passed as the
                    // type, as on the non-deferred path.
                    val openPageParams = deferredDeeplinkType.page.split("_")
                    val seriesId = if (openPageParams.size > 1) openPageParams[1] else ""
                    val type = deferredDeeplinkType.page

                    // The second part of the page string becomes the pageId, so "x_1" opens the
                    // Body parent screen, while "upsell" has an empty id and falls back to
                    // matching the whole string as the page name.
                    redirectToActivityPageFromDeeplink(
                        eventHelper,
                        fromWebView,
                        seriesId,
                        type,
                        navController
                    )
                    return
                }
                is None -> {

                }
                is ShareableLink -> {
                    // A param with no underscore, such as "abc", reaches the outer return without
                    // navigating and without calling noDynamicLinkPresent.
                    val sharableParams = deferredDeeplinkType.param.split("_")
                    if (sharableParams.size > 1) {
                        // The first part is passed as the activity text that picks the category
                        // and the second as the id, so "MindSeries_42" opens a meditation series
                        // with id "42". fromWebView is always false on this path.
                        val seriesId = sharableParams[0]
                        val type = sharableParams[1]

                        redirectToActivityPageFromDeeplinkParams(
                            eventHelper,
                            false,
                            seriesId,
                            type,
                            navController,
                            isCurrentUserPremium
                        )
                        return
                    }
                }
            }
            return
        }
        // A reminder is recognised by the presence of the "is_series_reminder" extra, whatever its
        // value. Past this check intent is known to be non-null, which is why the reads below need
        // no safe call.
        val isCoachReminder = intent?.getStringExtra("is_series_reminder") != null
        if (isCoachReminder) {

            // Missing extras become "", so the checks below can treat absent and empty values the
            // same way.
            val seriesId = intent.getStringExtra("series_reminder_activityId") ?: ""
            val activityId =  intent.getStringExtra("series_reminder_seriesId") ?: ""
            val activityType =  intent.getStringExtra("series_reminder_activityType") ?: ""
            val notificationCopyId =  intent.getStringExtra("notificationCopyId") ?: ""
            val coachName =  intent.getStringExtra("series_reminder_coachName") ?: ""
            // This flag drives both the reported reminderCount and the subSection passed to
            // navigation: "2" when true, otherwise "1".
            val isSecondNotification = intent.getBooleanExtra("isSecondNotification", false)
            val isBrainyNotification = intent.getStringExtra("isBrainyNotification") ?: ""

            // Only the exact string "1" selects the Brainy name. The chosen name is used as the
            // event name, as a property of the event, and as imFrom for navigation.
            val notificationName = if(isBrainyNotification == "1")"Brainy Recommendation Notification" else "Coach Reminder"

            if(!isCoachNotificationEventCalled){
                eventHelper.notificationClicked(notificationName, mutableMapOf(
                    "notificationName" to notificationName,
                    "notificationId" to notificationCopyId ,
                    "activityId" to seriesId,
                    "coachName" to coachName,
                    "reminderCount" to if(isSecondNotification) "2" else "1"
                ))
                isCoachNotificationEventCalled = true
            }
            // Navigation needs a non-empty series id, activity type and activity id, and a series
            // id other than "0". An activity id of "0" passes this check and is then sent as "",
            // which leaves only the series id to locate the activity.
            if(seriesId.isNotEmpty() && activityType.isNotEmpty() && (activityId.isNotEmpty() && seriesId != "0")){
                navigateToActivityDetails(
                    eventHelper = eventHelper,
                    fromWebView = fromWebView,
                    imFrom = notificationName,
                    subSection = if(isSecondNotification) "2" else "1",
                    seriesIdFromDeeplink = seriesId,
                    activityIdFromDeeplink = if(activityId == "0")"" else activityId,
                    activityTypeFromDeeplink = activityType.toInt(),
                    isCurrentUserPremium = isCurrentUserPremium,
                    navController = navController)
                return
            } else {

                if(!isCoachNotificationEventCalled){
                    eventHelper.notificationClicked(notificationName, mutableMapOf(
                        "notificationName" to notificationName,
                        "notificationId" to notificationCopyId ,
                        "activityId" to seriesId,
                        "coachName" to coachName,

                    ))
                    isCoachNotificationEventCalled = true
                }
                // Incomplete reminder data hands control back to the caller instead of falling
                // through to the dynamic-link lookup.
                noDynamicLinkPresent()
                return
            }


        }
        // getLink suspends on the Firebase task. A null intent, a failed lookup or an intent
        // without a dynamic link all produce null here.
        val deepLink = intent?.let { getLink(it) }
        Log.d("FirebaseDynamicLink", "navigate: $deepLink")
        if (deepLink == null) {
            noDynamicLinkPresent()
            return
        }
        val deepLinkUrl = deepLink.toString()
        // The raw URL is reported before login is checked, so it is analysed even when the user is
        // sent to onboarding.
        callDeeplinkAnalysis(deepLinkUrl)
        // Logged-out users go to onboarding, and the link's parameters are not acted on or stored
        // here.
        if (!isLoggedIn) {
            eventHelper.logFirebaseEvent("lvlana_android_welcome_page")
            eventHelper.logFacebookEvent("lvlmt_android_welcome_page")
            navController.safeNavigate(Screens.OnboardingParent)
        }
        else {
            // A link without a query string does nothing further, and noDynamicLinkPresent is not
            // called in that case either.
            if (deepLink.query != null) {
                val query = deepLink.query!!
                val queryMap = parseQuery(query)
                val sharableLink = queryMap["sharableLink"]
                val referalUserId = queryMap["referalUserId"]
                val openPage = queryMap["openPage"]
                // Only one parameter is acted on, in the priority sharableLink, then openPage,
                // then referalUserId, so the others are ignored when several are present.
                if (sharableLink != null) {
                    // Unlike the deferred path, a value with no underscore is still handled:
                    // "MindSeries" gives an empty type and opens the home screen.
                    val sharableParams = sharableLink.split("_")
                    val seriesId = sharableParams[0]
                    val type = if (sharableParams.size > 1) sharableParams[1] else ""
                    if (type == "") {
                        navController.safeNavigate(Screens.HomeScreen())
                    } else {

                        redirectToActivityPageFromDeeplinkParams(
                            eventHelper,
                            fromWebView,
                            seriesId,
                            type,
                            navController,
                            isCurrentUserPremium
                        )
                    }
                } else if (openPage != null) {

                    // "x_2" gives pageId "2" and opens the Mind main screen. An id that matches no
                    // case falls back to the whole value as the page name.
                    val openPageParams = openPage.split("_")
                    val seriesId = if (openPageParams.size > 1) openPageParams[1] else ""
                    redirectToActivityPageFromDeeplink(
                        eventHelper,
                        fromWebView,
                        seriesId,
                        openPage,
                        navController
                    )
                } else if (referalUserId != null) {
                    // The value is read as "<referId>_<avatarUrl>", and only the first two parts
                    // are used. The waiting screen opens only when both are non-empty; otherwise
                    // nothing happens.
                    val referalParams = referalUserId.split("_")
                    val referId = referalParams[0]
                    val avatarUrl = referalParams.getOrElse(1) { "" }
                    if (referId.isNotEmpty() && avatarUrl.isNotEmpty()) {
                        navController.safeNavigate(
                            Screens.GroupMeditationWaitingScreen(
                                referId,
                                avatarUrl
                            )
                        )
                    }
                }
            }
        }
    }

}

/**
 * Awaits the Firebase Dynamic Links lookup for the intent and returns its link Uri. Every
 * exception is caught and turned into null, so callers only need a null check.
 */
suspend fun getLink(intent: Intent) : Uri? {
    return try {
        val data = FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent).await()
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
    // Trailing empty pieces are dropped, so "a=1&" yields one entry and an empty query gives an
    // empty map. In "a=b=c" only "b" is kept, a repeated key keeps its last value, and nothing is
    // URL-decoded.
    val vars:Array<String> = query.split ("&".toRegex()).dropLastWhile {
        it.isEmpty()
    }.toTypedArray()
    for (i in vars.indices) {
        val pair:Array<String> = vars[i].split("=".toRegex()).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()
        val value: String = if (pair.size>1) pair[1] else ""
        queries[pair[0]] = value
    }

    return queries
}

/**
 * pageId is matched first against a fixed set of ids. Each matching case pops the current entry
 * unless fromWebView is set, then navigates single-top while popping HomeScreen and everything
 * above it, so the target takes home's place on the back stack. Only when no id matches does
 * pageName decide, and a value unknown to both does nothing.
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
            // This extra pop removes the screen currently on top before the new destination is
            // pushed. It is skipped for web-view calls.
            if (!fromWebView) navController.popBackStack()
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
            navController.safeNavigate(Screens.InsightsParent(goToMyActivity = true)) {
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
            navController.safeNavigate(Screens.ReferralScreen(isFromDeeplink = true)) {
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
            // Names are matched exactly and case-sensitively. "HallOfFame" navigates only when not
            // from a web view. "Courses" and "upsell" log a page visit first and never pop the
            // back stack beforehand.
            when (pageName) {
                "HallOfFame" -> {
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
 * The category is chosen by substring tests on activityText in a fixed order (Mind, Body,
 * Breathwork, Music, Sleep, Wisdom, Payment), so the first word found wins: "BodyMindSeries" goes
 * to the Mind branch. Text matching none of them opens Home with a "Today" page visit. imFrom is
 * "Web View" or "Shareable Link" depending on fromWebView.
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
        // For Mind, and likewise for Body, text that also contains "Series" sends the id as a
        // series id; otherwise it is sent as an activity id.
        if (activityText.contains("Series")) navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            imFrom = if (fromWebView) "Web View" else "Shareable Link",
            subSection = "Mind",
            navController = navController,
            seriesIdFromDeeplink = activityId,
            activityTypeFromDeeplink = ActivityConstants.ACTIVITY_MEDITATION,
            isCurrentUserPremium = isCurrentUserPremium
        ) else {
            Log.d("FirebaseDynamicLink", "redirectToActivityPageFromDeeplinkParams: $activityId")
            navigateToActivityDetails(
                eventHelper = eventHelper,
                fromWebView = fromWebView,
                imFrom = if (fromWebView) "Web View" else "Shareable Link",
                subSection = "Mind",
                navController = navController,
                activityIdFromDeeplink = activityId,
                activityTypeFromDeeplink = ActivityConstants.ACTIVITY_MEDITATION,
                isCurrentUserPremium = isCurrentUserPremium
            )
        }
    } else if (activityText.contains("Body")) {
        if (activityText.contains("Series")) navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            imFrom = if (fromWebView) "Web View" else "Shareable Link",
            subSection = "Body",
            navController = navController,
            seriesIdFromDeeplink = activityId,
            activityTypeFromDeeplink = ActivityConstants.ACTIVITY_WORKOUT,
            isCurrentUserPremium = isCurrentUserPremium
        ) else navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            imFrom = if (fromWebView) "Web View" else "Shareable Link",
            subSection = "Body",
            navController = navController,
            activityIdFromDeeplink = activityId,
            activityTypeFromDeeplink = ActivityConstants.ACTIVITY_WORKOUT,
            isCurrentUserPremium = isCurrentUserPremium
        )
    } else if (activityText.contains("Breathwork")) {
        navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            imFrom = if (fromWebView) "Web View" else "Shareable Link",
            subSection = "Breathwork",
            navController = navController,
            activityIdFromDeeplink = activityId,
            activityTypeFromDeeplink = ActivityConstants.ACTIVITY_BREATH,
            isCurrentUserPremium = isCurrentUserPremium
        )
    } else if (activityText.contains("Music")) {
        // Music and Wisdom both pass activity type 3.
        navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            imFrom = if (fromWebView) "Web View" else "Shareable Link",
            subSection = "Music",
            navController = navController,
            activityIdFromDeeplink = activityId,
            activityTypeFromDeeplink = ActivityConstants.ACTIVITY_MUSIC,
            isCurrentUserPremium = isCurrentUserPremium
        )
    } else if (activityText.contains("Sleep")) {
        navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            imFrom = if (fromWebView) "Web View" else "Shareable Link",
            subSection = "Sleep",
            navController = navController,
            activityIdFromDeeplink = activityId,
            activityTypeFromDeeplink = ActivityConstants.ACTIVITY_SLEEP,
            isCurrentUserPremium = isCurrentUserPremium
        )
    } else if (activityText.contains("Wisdom")) {
        navigateToActivityDetails(
            eventHelper = eventHelper,
            fromWebView = fromWebView,
            imFrom = if (fromWebView) "Web View" else "Shareable Link",
            subSection = "Wisdom",
            navController = navController,
            activityIdFromDeeplink = activityId,
            activityTypeFromDeeplink = 3,
            isCurrentUserPremium = isCurrentUserPremium
        )
    } else if (activityText.contains("Payment")) {
        // The Payment branch does not use activityId. It only logs a visit and opens the payment
        // screen.
        eventHelper.pageVisitEvent("Payment", if (fromWebView) "Web View" else "Shareable Link")
        navController.safeNavigate(
            Screens.PaymentParent(
                imFrom = if (!fromWebView) "Shareable Link" else "Web View"
            )
        )
    }
    else {
        eventHelper.pageVisitEvent("Today", if (fromWebView) "Web View" else "Shareable Link")
        navController.safeNavigate(Screens.HomeScreen())
    }
}
