package level.game.level_core.firebase

import android.content.Intent
import android.util.Log
import androidx.navigation.NavHostController
import level.game.level_core.components.DeferredDeeplinkType
import level.game.level_core.components.None
import level.game.level_core.components.OpenPage
import level.game.level_core.components.ShareableLink
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate

/**
 * Routes an incoming intent or deferred deep link to a screen. The flag below is kept between
 * calls, so its effect lasts as long as this instance.
 */
class FirebaseDynamicLinkNavigator {

    /**
     * Set once a notification click has been logged. It is never reset here, so this instance logs
     * that event at most once.
     */
    var isCoachNotificationEventCalled = false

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

        // A deferred link takes priority. When one is given, the intent is never read and
        // noDynamicLinkPresent is never called.
        if(deferredDeeplinkType !is None){
            when(deferredDeeplinkType){
                is OpenPage -> {
                    // Format is "<type>_<seriesId>". For example, "abc_42" gives type "abc" and
                    // seriesId "42", while "abc" alone gives an empty seriesId.
                    val openPageParams = deferredDeeplinkType.page.split("_")
                    val seriesId = if (openPageParams.size > 1) openPageParams[1] else ""
                    val type = openPageParams[0]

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
                    // Here the order is reversed: "42_3" gives seriesId "42" and type "3". Without
                    // an underscore nothing is opened.
                    val sharableParams = deferredDeeplinkType.param.split("_")
                    if (sharableParams.size > 1) {
                        val seriesId = sharableParams[0]
                        val type = sharableParams[1]

                        // fromWebView is always false on this path.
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
            // Reached for a ShareableLink with no underscore, so the call ends without any
            // navigation.
            return
        }
        // Only the presence of this extra matters, not its value.
        val isCoachReminder = intent?.getStringExtra("is_series_reminder") != null
        if (isCoachReminder) {

            val seriesId = intent.getStringExtra("series_reminder_activityId") ?: ""
            val activityId =  intent.getStringExtra("series_reminder_seriesId") ?: ""
            val activityType =  intent.getStringExtra("series_reminder_activityType") ?: ""
            val notificationCopyId =  intent.getStringExtra("notificationCopyId") ?: ""
            val coachName =  intent.getStringExtra("series_reminder_coachName") ?: ""
            val isSecondNotification = intent.getBooleanExtra("isSecondNotification", false)
            val isBrainyNotification = intent.getStringExtra("isBrainyNotification") ?: ""

            // Only the value "1" selects the brainy name. Any other value, or no extra at all,
            // counts as a coach reminder.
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
            // Navigation needs all three values non-empty and seriesId other than "0". An
            // activityId of "0" is passed on as empty.
            if(seriesId.isNotEmpty() && activityType.isNotEmpty() && (activityId.isNotEmpty() && seriesId != "0")){
                navigateToActivityDetails(
                    eventHelper = eventHelper,
                    fromWebView = fromWebView,
                    source = notificationName,
                    position = if(isSecondNotification) "2" else "1",
                    seriesId = seriesId,
                    activityId = if(activityId == "0")"" else activityId,
                    activityType = activityType.toInt(),
                    isCurrentUserPremium = isCurrentUserPremium,
                    navController = navController)
                return
            } else {

                // Logs the click here too if it was not yet logged, without the reminder count,
                // before falling back.
                if(!isCoachNotificationEventCalled){
                    eventHelper.notificationClicked(notificationName, mutableMapOf(
                        "notificationName" to notificationName,
                        "notificationId" to notificationCopyId ,
                        "activityId" to seriesId,
                        "coachName" to coachName,

                    ))
                    isCoachNotificationEventCalled = true
                }
                noDynamicLinkPresent()
                return
            }


        }
        val deepLink = getLink(intent)
        Log.d("FirebaseDynamicLink", "navigate: $deepLink")
        if (deepLink == null) {
            noDynamicLinkPresent()
            return
        }
        val deepLinkUrl = deepLink.toString()
        // The URL is analysed before the login check, so links opened while logged out are
        // recorded too.
        callDeeplinkAnalysis(deepLinkUrl)
        // Logged-out users go to onboarding whatever the link contains.
        if (!isLoggedIn) {
            eventHelper.logFirebaseEvent("lvlana_android_welcome_page")
            eventHelper.logFacebookEvent("lvlmt_android_welcome_page")
            navController.safeNavigate(Screens.OnboardingParent)
        }
        else {
            // Keys are checked in the order sharableLink, openPage, referalUserId, and only the
            // first present one is used. A query with none of them navigates nowhere and does not
            // call noDynamicLinkPresent.
            if (deepLink.query != null) {
                val query = deepLink.query!!
                val queryMap = parseQuery(query)
                val sharableLink = queryMap["sharableLink"]
                val referalUserId = queryMap["referalUserId"]
                val openPage = queryMap["openPage"]
                if (sharableLink != null) {
                    // For example, "42_3" opens the activity page, while "42" alone has no type
                    // and falls back to home.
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

                    // Unlike the deferred path, the whole openPage string is passed as the type,
                    // not only the part before the underscore.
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
                    val referalParams = referalUserId.split("_")
                    val referId = referalParams[0]
                    val avatarUrl = referalParams[1]
                    // Both parts must be non-empty, otherwise nothing happens.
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
