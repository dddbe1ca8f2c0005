/*
 * Analytics are sent through push: it logs each event, removes properties with null values, and
 * hands the rest to CleverTap inside safely, which catches any Exception, logs a warning, and
 * returns null. The Facebook calls go through the same guard. The CleverTap profile is set up in
 * the background on scope, either by initialise at start or after updateUserDetails with
 * isUpdated. Separately, screens share values through requests, a map holding one MutableStateFlow
 * per request id; navEventRequest writes to it and eventRequest reads from it.
 */
package level.game.level_core.data

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.clevertap.android.sdk.CleverTapAPI
import com.facebook.appevents.AppEventsLogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.math.BigDecimal
import java.util.Currency
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.User

/**
 * The app's analytics: page visits, button clicks, activity, payment and permission events go to
 * CleverTap and, where the name says so, to Facebook's AppEventsLogger (Firebase Analytics is not
 * on the class path, so Firebase events are only logged). Either SDK may have no instance (no
 * account configured, as under Robolectric): every call then only logs and never throws.
 *
 * It also keeps the snapshots screens hand to each other through [navEventRequest] and
 * [eventRequest].
 */
@Singleton
class EventHelper @Inject constructor(
    private val userRepo: UserDataRepository,
    @ApplicationContext private val context: Context,
    private val dataPreferencesManager: DataPreferencesManager,
    private val cleverTapDefaultInstance: CleverTapAPI?,
) {
    /**
     * action.name becomes part of the event name, giving "Activity Start", "Activity Skip" or
     * "Activity Finished".
     */
    enum class ActivityAction { Start, Skip, Finished }

    enum class PaymentStatus { Success, Failed, Pending, IAP_SUCCESS, IAP_FAILED }

    enum class PermissionStatus { Allow, Deny }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others; the scope is never
     * cancelled, so it lives as long as this singleton.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Created on first use; if creation throws, the null result is cached, and every later
     * Facebook call does nothing.
     */
    private val facebookLogger: AppEventsLogger? by lazy { safely { AppEventsLogger.newLogger(context) } }
    /**
     * Flows are created on first write or first read of an id and are never removed.
     */
    private val requests = mutableMapOf<String, MutableStateFlow<Any?>>()

    /**
     * Only Exception is caught; an Error still propagates.
     */
    private fun <T> safely(block: () -> T): T? = try {
        block()
    } catch (e: Exception) {
        Log.w(TAG, "analytics call failed: ${e.message}")
        null
    }

    private fun push(eventName: String, properties: Map<String, Any?>) {
        Log.d(TAG, "$eventName $properties")
        // Null values are removed, but empty strings are kept, so a default "" section is still
        // sent.
        safely { cleverTapDefaultInstance?.pushEvent(eventName, properties.filterValues { it != null }) }
    }

    fun pageVisitEvent(pageName: String, sourcePage: String, sectionName: String = "", properties: Map<String, Any?> = emptyMap()) =
        push("Page Visit", mapOf("Page Name" to pageName, "Source Page" to sourcePage, "Section" to sectionName) + properties)

    fun buttonClickedEvent(buttonName: String, screenName: String, subSection: String = "", properties: Map<String, Any?> = emptyMap()) =
        push("Button Clicked", mapOf("Button Name" to buttonName, "Screen Name" to screenName, "Section" to subSection) + properties)

    /**
     * Same event as buttonClickedEvent, with an empty section and no extra properties.
     */
    fun buttonClickEvent(buttonName: String, screenName: String) = buttonClickedEvent(buttonName, screenName)

    fun logEvent(eventName: String, properties: Map<String, Any?> = emptyMap()) = push(eventName, properties)

    fun onEvent(eventName: String, properties: Map<String, Any?>) = push(eventName, properties)

    fun onEvent(levelContext: LevelContext, eventName: String, properties: Map<String, Any?>) = push(eventName, properties)

    /**
     * The event is named after the runtime class's simple name, so renaming an Events subclass
     * renames the analytics event.
     */
    fun sendEvent(event: Events) = push(event.javaClass.simpleName, event.properties)

    fun activityEvent(
        coachName: String, activityType: String, action: ActivityAction, imFrom: String, subSection: String, activityId: String,
        activityName: String, activityUrl: String, category: String, duration: String, timePlayed: String, progress: String
    ) = push(
        "Activity ${action.name}", mapOf(
            "Coach Name" to coachName, "Activity Type" to activityType, "Im From" to imFrom, "Sub Section" to subSection,
            "Activity Id" to activityId, "Activity Name" to activityName, "Activity Url" to activityUrl, "Category" to category,
            "Duration" to duration, "Time Played" to timePlayed, "Progress" to progress
        )
    )

    fun musicChangeEvent(
        coachName: String, screenName: String, imFrom: String, subSection: String, musicId: String, musicName: String,
        musicUrl: String, musicCategory: String, audioDuration: String, audioPlayed: String, progress: String
    ) = push(
        "Music Changed", mapOf(
            "Coach Name" to coachName, "Screen Name" to screenName, "Im From" to imFrom, "Sub Section" to subSection,
            "Music Id" to musicId, "Music Name" to musicName, "Music Url" to musicUrl, "Category" to musicCategory,
            "Duration" to audioDuration, "Time Played" to audioPlayed, "Progress" to progress
        )
    )

    fun paymentEvent(
        planName: String, planPrice: String, planINRPrice: String, planCurrency: String, paymentStatus: PaymentStatus,
        paymentScreen: String, amount: Double = 0.0, extraParam: Map<String, Any?> = emptyMap()
    ) {
        val properties = mapOf(
            "Plan Name" to planName, "Plan Price" to planPrice, "Plan INR Price" to planINRPrice, "Currency" to planCurrency,
            "Payment Status" to paymentStatus.name, "Payment Screen" to paymentScreen, "Amount" to amount
        ) + extraParam
        push("Payment", properties)
        // Only successful web or in-app payments also record a CleverTap charged event, with the
        // same properties copied into a HashMap and an empty item list.
        if (paymentStatus == PaymentStatus.Success || paymentStatus == PaymentStatus.IAP_SUCCESS) {
            safely { cleverTapDefaultInstance?.pushChargedEvent(HashMap(properties.filterValues { it != null }), ArrayList()) }
        }
    }

    fun permissionEvent(screenName: String, permissionName: String, status: PermissionStatus, properties: Map<String, Any?> = emptyMap()) =
        push("Permission", mapOf("Screen Name" to screenName, "Permission" to permissionName, "Status" to status.name) + properties)

    fun languageChangeEvent(screenName: String, languageName: String) =
        push("Language Changed", mapOf("Screen Name" to screenName, "Language" to languageName))

    fun sendLanguageClicked(language: LanguageResponse, source: String) =
        push("Language Clicked", mapOf("Language" to language.name, "Language Id" to language.id, "Source" to source))

    fun categoryChangeEvent(screenName: String, category: String) =
        push("Category Changed", mapOf("Screen Name" to screenName, "Category" to category))

    fun cardDismissEvent(name: String, section: String) = push("Card Dismissed", mapOf("Card Name" to name, "Section" to section))

    fun sourceActivityViewAnalytics(activityType: String, page: String, triggerVia: String) =
        push("Activity View", mapOf("Activity Type" to activityType, "Page" to page, "Trigger Via" to triggerVia))

    fun workoutDetailsEvent(workoutType: String, section: String, screenName: String, imFrom: String) =
        push("Workout Details", mapOf("Workout Type" to workoutType, "Section" to section, "Screen Name" to screenName, "Im From" to imFrom))

    fun notificationClicked(notificationName: String, data: Map<String, Any?>) =
        push("Notification Clicked", mapOf("Notification Name" to notificationName) + data)

    fun notificationViewed(notificationName: String, data: Map<String, Any?>) =
        push("Notification Viewed", mapOf("Notification Name" to notificationName) + data)

    fun courseCompletedEvent(properties: Map<String, Any?>) = push("Course Completed", properties)

    fun logActivityCompleted(activityId: String, rewardMessage: String) =
        push("Activity Completed", mapOf("Activity Id" to activityId, "Reward" to rewardMessage))

    fun postActivityScreenOpen(
        source: String, screenName: String, journeyName: String, journeyId: String, journeySeriesId: String,
        stageUrl: String, stageText: String, isLastStage: Boolean, isLastJourney: Boolean, isLastSeries: Boolean
    ) = push(
        "Post Activity Screen Open", mapOf(
            "Source" to source, "Screen Name" to screenName, "Journey Name" to journeyName, "Journey Id" to journeyId,
            "Journey Series Id" to journeySeriesId, "Stage Url" to stageUrl, "Stage Text" to stageText,
            "Is Last Stage" to isLastStage, "Is Last Journey" to isLastJourney, "Is Last Series" to isLastSeries
        )
    )

    fun startCommitmentHit(screen: String, streak: String, activityCount: Int, isFromEditCommitment: Boolean) = push(
        "Start Commitment", mapOf("Screen" to screen, "Streak" to streak, "Activity Count" to activityCount, "Edit" to isFromEditCommitment)
    )

    fun startCommitmentClose(screen: String, streak: String, activityCount: Int, journeyReward: Boolean, gainedXp: String, isFromDfad: Boolean) = push(
        "Start Commitment Closed", mapOf(
            "Screen" to screen, "Streak" to streak, "Activity Count" to activityCount,
            "Journey Reward" to journeyReward, "Gained Xp" to gainedXp, "From Dfad" to isFromDfad
        )
    )

    fun createStarterPackOpenAiEvent() = push("Starter Pack Opened", emptyMap())

    fun loginScreenLaunchEvent() = push("Login Screen Launched", emptyMap())

    fun EnteringLoginLevelEvent(action: String) = push("Login Option", mapOf("Action" to action))

    fun enteringEnterOtpEvent(action: String) = push("Enter OTP", mapOf("Action" to action))

    fun enteringStartPlayingOnboarding(action: String) = push("Start Playing Onboarding", mapOf("Action" to action))

    fun onboardingAnswerEvent(goal: String, tags: List<String?>) =
        push("Onboarding Answered", mapOf("Goal" to goal, "Tags" to tags.filterNotNull().joinToString()))

    fun onboardingCompletedEvent() = push("Onboarding Completed", emptyMap())

    fun logFirebaseEvent(name: String) = Log.d(TAG, "firebase event $name")

    fun logFirebasePurchaseEvent(amount: String, currency: String, productId: String) =
        Log.d(TAG, "firebase purchase $productId $amount $currency")

    fun logFacebookEvent(name: String) {
        safely { facebookLogger?.logEvent(name) }
    }

    fun logFacebookPurchaseEvent(amount: String, currency: String, productId: String) =
        logFacebookPurchaseEventParameterized(amount, currency, productId, emptyMap())

    fun logFacebookPurchaseEventParameterized(value: String, currencyCode: String, productId: String, parameters: Map<String, String>) {
        val params = Bundle().apply {
            // fb_content_id is put first, so a parameter with that same key replaces the product
            // id.
            putString("fb_content_id", productId)
            parameters.forEach { (key, text) -> putString(key, text) }
        }
        // A blank value counts as "0". A non-numeric amount or an unknown currency code throws
        // inside safely, so the purchase is only logged as a warning and not sent.
        safely { facebookLogger?.logPurchase(BigDecimal(value.ifBlank { "0" }), Currency.getInstance(currencyCode), params) }
    }

    /** Sends these values to the user's CleverTap profile; with [isUpdated], the stored user's details as well. */
    fun updateUserDetails(properties: Map<out String?, Any?> = emptyMap(), isUpdated: Boolean = false) {
        // Entries with a null key or a null value are removed; if none are left, no profile push
        // is made.
        val profile = properties.entries.filter { it.key != null && it.value != null }.associate { it.key!! to it.value!! }
        if (profile.isNotEmpty()) safely { cleverTapDefaultInstance?.pushProfile(profile) }
        // The stored user's details are pushed in the background with force left true, so this
        // happens even if the user has no uuid.
        if (isUpdated) scope.launch { setupProfile() }
    }

    fun incrementOrDecrementValues(key: String, value: Number, increment: Boolean) {
        safely { if (increment) cleverTapDefaultInstance?.incrementValue(key, value) else cleverTapDefaultInstance?.decrementValue(key, value) }
    }

    /** Logs the user in to CleverTap under their uuid; [force] false skips a user without one. */
    suspend fun setupProfile(force: Boolean = true, user: User? = null) {
        // With no user passed, this suspends until the repository emits, then uses its first
        // value.
        val current = user ?: userRepo.data.first()
        val identity = current.uuid.orEmpty()
        // With force false, a user without a uuid is skipped; with force true, an empty identity
        // is still sent.
        if (identity.isEmpty() && !force) return
        val profile = mapOf(
            "Identity" to identity, "Name" to current.name, "Email" to current.email,
            "Phone" to current.contact_number?.takeIf { it.isNotEmpty() }?.let { "+${current.country_code.orEmpty()}$it" },
            "App Opens" to dataPreferencesManager.appOpenCount
        ).filterValues { it != null }.mapValues { it.value!! }
        safely { cleverTapDefaultInstance?.onUserLogin(profile) }
    }

    /** Sets up the CleverTap profile once a signed-in user is stored, and records that it was saved. */
    fun initialise(context: Context) {
        scope.launch {
            // Runs before the check below, so the profile push is attempted first; the repository
            // is then read again for the uuid.
            setupProfile(force = false)
            // isProfileSaved is set only when the stored user has a uuid; it is never reset here.
            if (!userRepo.data.first().uuid.isNullOrEmpty()) dataPreferencesManager.isProfileSaved = true
        }
    }

    fun createClevertapNotificationChannel() {
        safely {
            CleverTapAPI.createNotificationChannel(
                context, NOTIFICATION_CHANNEL_ID, "Level", "Level notifications", NotificationManager.IMPORTANCE_HIGH, true
            )
        }
    }

    /** Keeps [snapshot] under [requestId] until the next screen reads it through [eventRequest]. */
    fun navEventRequest(requestId: String, snapshot: Any?) {
        // The value stays in the flow after a screen reads it, so later readers see it too until
        // another write replaces it. Writing null is never delivered, because eventRequest filters
        // nulls out.
        requests.getOrPut(requestId) { MutableStateFlow(null) }.value = snapshot
    }

    /** The snapshots kept under [requestId], starting with the latest; [snapshot] is the caller's fallback when none was kept. */
    @Suppress("UNCHECKED_CAST")
    fun <T> eventRequest(requestId: String, snapshot: T): Flow<T> =
        requests.getOrPut(requestId) { MutableStateFlow(snapshot) }.filterNotNull() as Flow<T>

    companion object {
        private const val TAG = "EventHelper"
        // The channel id that createClevertapNotificationChannel registers with the system.
        const val NOTIFICATION_CHANNEL_ID = "level_notifications"
        const val DIARY_EDIT_PROMPT_DATA = "diary_edit_prompt_data"
        const val DIARY_EDIT_TAG_SCREEN = "diary_edit_tag_screen"
        const val DIARY_EDIT_ON_BACK_TAG_SCREEN = "diary_edit_on_back_tag_screen"
    }
}
