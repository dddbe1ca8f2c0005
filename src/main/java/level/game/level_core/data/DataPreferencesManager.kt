/*
 * Holds the app's per-user session settings in one Preferences DataStore file and exposes each
 * setting as a delegated property. Each property hands the shared store, a key from
 * DataPreferencesKeys and a default to UserDataPreferences, which does the reading and writing.
 * The key, not the property name, therefore decides where a value lives. clearUserData wipes the
 * whole file in one step. Two alias properties and a block of get, set and is functions reach the
 * same settings under other names, and each forwards to a single property, so every access path
 * ends at the same key.
 */
package level.game.level_core.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import level.game.level_core.constants.DataPreferencesKeys
import level.game.level_core.extensions.getTodaysDate

/**
 * This top-level delegate creates the DataStore for this file name once per process and then
 * reuses it. DataStore does not support two live instances on one file, so other code should reach
 * the store through this property rather than build its own.
 */
val Context.preferencesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "users_session_preference"
)

/**
 * Hilt keeps one manager per application, and the application context it receives outlives
 * activities, so holding the store here keeps no activity alive.
 */
@Singleton
class DataPreferencesManager @Inject constructor(@ApplicationContext appContext: Context) {
    // Every delegated property below is built on this one instance, so all the settings share a
    // single file and are all wiped by clearUserData.
    private val userPrefDataStore: DataStore<Preferences> = appContext.preferencesDataStore

    // Suspends until DataStore has applied the edit. clear() removes every key in this file in one
    // transaction, so no setting here keeps a stored value afterwards, whatever its key.
    suspend fun clearUserData() {
        userPrefDataStore.edit {
            it.clear()
        }
    }

    // No type is declared here, so it comes from the delegate's getValue with a false default, as
    // with isAppInForeground and isJourneyUnlocked. Each delegate is created once, together with
    // the manager, and holds this store, its key and its default.
    var isLeagueIntroShown by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.isLeagueIntroShown, false)

    var isAppInForeground by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.isAppInForeground, false)
    var deferredDeeplink: String by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.deferredDeeplink, "")
    var appOpenCount: Int by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.appOpenCount, 0)
    var visitedExploreItems: String by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.visitedExploreItems, "")
    var isCoinsIntroDone: Boolean by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.isCoinsIntroDone, false)
    var selectedRecommendationPreferences: String by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.selectedRecommendationPrefs, "")
    var todayDynamicStructure: String by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.todayDynamicStructure, "")
    var isFromFacebook: Boolean by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.isFromFacebook, false)
    var utmSource: String by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.utmSource, "")
    var utmContent: String by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.utmContent, "")
    var upsellTimerCount: Long by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.upsellTimer, 0L)
    var isJourneyUpdated: Boolean by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.isJourneyUpdated, false)
    var autoDndDialogDismissedForever: Boolean by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.autoDndDialogDismissedForever, false)
    var callEventOnboarded: Boolean by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.callEventOnboarded, false)
    var callEventActivated: Boolean by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.callEventActivated, false)
    // The default expression runs once, when the manager is built and this delegate is created,
    // not on each read, so the default stays the date of construction for the life of the
    // instance. It is formatted year first with slashes, unlike DateTimeConverter's day-first
    // output, so strings from the two must not be compared directly.
    var workerScheduleDate: String by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.workerScheduleDate, getTodaysDate("yyyy/MM/dd"))
    var activitiesAfter28days: Int by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.activitiesAfter28days, 0)
    // Nothing in this class resets this value day by day; clearUserData is the only reset here.
    var coinsEarnedToday: Int by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.coinsEarnedToday, 0)
    var visitedTodayBannerScreens: String by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.visitedTodayBannerScreens, "")
    var courseAdParam: String by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.courseAdParam, "")
    // The property name differs from its key constant, isUserLoggedIn. The key is what gets
    // stored, so renaming the property keeps existing data, while changing the key leaves the old
    // value unread. The same holds for userData, todayVisited, upsellTimerCount and
    // userEngagementInSeconds.
    var loggedInPref: Boolean by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.isUserLoggedIn, false)
    var notificationPermissionDenialCount: Int by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.notificationPermissionDenialCount, 0)
    var widgetPermissionDenialCount: Int by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.widgetPermissionDenialCount, 0)
    var isWidgetAdded: Boolean by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.isWidgetAdded, false)
    var reminderPermissionDenialCount: Int by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.reminderPermissionDenialCount, 0)
    var referralPermissionDenialCount: Int by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.referralPermissionDenialCount, 0)
    var affirmationVisited: Boolean by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.affirmationVisited, false)
    var streakFreezeToolTipShown: Boolean by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.streakFreezeToolTipShown, false)
    var paymentVisited: Boolean by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.paymentVisited, false)
    var userSelectedGoal: Int by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.userSelectedGoal, 0)
    // The 0L default makes this a Long, which matches the Long taken by setUserEngagementInSeconds
    // and returned by getUserEngagementInSeconds below.
    var userEngagementInSeconds by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.userEngagementTime, 0L)
    var isInstallReferrerCalled: Boolean by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.isInstallReferrerCalled, false)
    // Given true as its default: the only Boolean setting here that is not given false.
    var isTodaysFirstActivity: Boolean by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.isTodaysFirstActivity, true)
    // Its key constant is spelt isAffirmationDisclaimerShown. The property and its accessors below
    // keep the property's own spelling, so renaming the property changes the JVM method names that
    // callers use.
    var isAfffirmationDisclaimerShown: Boolean by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.isAffirmationDisclaimerShown, false)
    var isXpBoosterActive: Boolean by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.isXpBoosterActive, false)
    var stepsTargetCount: Int by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.stepsTargetCount, 0)
    var onboardingTags: String by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.onboardingTags, "")
    var isOldDiarySynced: Boolean by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.isOldDiarySynced, false)
    var areCommunityMessagesSeen: Boolean by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.areCommunityMessagesSeen, false)
    var lastSubscriptionType: String by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.lastSubscriptionType, "")
    var journeyStarted: Boolean by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.journeyStarted, false)
    var userData: String by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.oldUserData, "")
    var todayVisited: Int by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.todayVisitedCount, 0)
    var isJourneyUnlocked by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.isJourneyUnlocked, false)
    var todaysNotificationCount: Int by UserDataPreferences(dataStore = userPrefDataStore, DataPreferencesKeys.todaysNotificationCount, 0)
    var userRevenueCategory: String by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.userRevenueCategory, "")
    var userOnboardingCompletedDate: String by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.userOnboardingCompletedDate, "")
    var userDeviceType: String by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.userDeviceType, "")
    var lastLeagueTier: Int by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.lastLeagueTier, 0)
    var isOutOfLeague: Boolean by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.isOutOfLeague, false)
    var lastLeagueStatus: String by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.lastLeagueStatus, "")
    // Given 30 as its default, while lastShownLeagueRank is given 0, so the two settings start
    // from different defaults.
    var lastLeagueRank: Int by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.lastLeagueRank, 30)
    var lastShownLeagueRank: Int by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.lastShownLeagueRank, 0)

    var isProfileSaved: Boolean by UserDataPreferences(userPrefDataStore, DataPreferencesKeys.isProfileSaved, false)
    // Reads and writes go straight to isJourneyUpdated through the property reference, so both
    // names share one key. The setter is renamed on the JVM because both properties would
    // otherwise compile to setJourneyUpdated, a platform declaration clash.
    @set:JvmName("setJourneyUpdatedAlias") var journeyUpdated: Boolean by this::isJourneyUpdated
    // Same arrangement for isWidgetAdded: without the renamed setter, both properties would
    // compile to setWidgetAdded on the JVM.
    @set:JvmName("setWidgetAddedAlias") var widgetAdded: Boolean by this::isWidgetAdded

    // The accessor forms callers use besides the properties above.
    @JvmName("isProfileSavedValue") fun isProfileSaved(): Boolean = isProfileSaved
    // Each function carries a JvmName ending in Value because a plain getX, setX or isX would
    // clash with the JVM getter or setter that the matching property already compiles to. Any new
    // accessor needs the same treatment. Kotlin callers see both forms, and both reach the same
    // delegate.
    @JvmName("setOnboardingTagsValue") fun setOnboardingTags(value: String) { onboardingTags = value }
    @JvmName("setLoggedInPrefValue") fun setLoggedInPref(value: Boolean) { loggedInPref = value }
    @JvmName("getOnboardingTagsValue") fun getOnboardingTags(): String = onboardingTags
    @JvmName("getCourseAdParamValue") fun getCourseAdParam(): String = courseAdParam
    @JvmName("setUserSelectedGoalValue") fun setUserSelectedGoal(value: Int) { userSelectedGoal = value }
    @JvmName("setTodayDynamicStructureValue") fun setTodayDynamicStructure(value: String) { todayDynamicStructure = value }
    @JvmName("getTodayDynamicStructureValue") fun getTodayDynamicStructure(): String = todayDynamicStructure
    @JvmName("getSelectedRecommendationPreferencesValue") fun getSelectedRecommendationPreferences(): String = selectedRecommendationPreferences
    @JvmName("getUserRevenueCategoryValue") fun getUserRevenueCategory(): String = userRevenueCategory
    @JvmName("getNotificationPermissionDenialCountValue") fun getNotificationPermissionDenialCount(): Int = notificationPermissionDenialCount
    @JvmName("getWidgetPermissionDenialCountValue") fun getWidgetPermissionDenialCount(): Int = widgetPermissionDenialCount
    @JvmName("getReminderPermissionDenialCountValue") fun getReminderPermissionDenialCount(): Int = reminderPermissionDenialCount
    @JvmName("getReferralPermissionDenialCountValue") fun getReferralPermissionDenialCount(): Int = referralPermissionDenialCount
    @JvmName("getUserDeviceTypeValue") fun getUserDeviceType(): String = userDeviceType
    @JvmName("setCourseAdParamValue") fun setCourseAdParam(value: String) { courseAdParam = value }
    @JvmName("setLeagueIntroShownValue") fun setLeagueIntroShown(value: Boolean) { isLeagueIntroShown = value }
    @JvmName("setAppInForegroundValue") fun setAppInForeground(value: Boolean) { isAppInForeground = value }
    @JvmName("setAppOpenCountValue") fun setAppOpenCount(value: Int) { appOpenCount = value }
    @JvmName("setAutoDndDialogDismissedForeverValue") fun setAutoDndDialogDismissedForever(value: Boolean) { autoDndDialogDismissedForever = value }
    @JvmName("getCoinsEarnedTodayValue") fun getCoinsEarnedToday(): Int = coinsEarnedToday
    @JvmName("setCoinsIntroDoneValue") fun setCoinsIntroDone(value: Boolean) { isCoinsIntroDone = value }
    @JvmName("setUserEngagementInSecondsValue") fun setUserEngagementInSeconds(value: Long) { userEngagementInSeconds = value }
    @JvmName("setCoinsEarnedTodayValue") fun setCoinsEarnedToday(value: Int) { coinsEarnedToday = value }
    @JvmName("setTodaysNotificationCountValue") fun setTodaysNotificationCount(value: Int) { todaysNotificationCount = value }
    @JvmName("setFromFacebookValue") fun setFromFacebook(value: Boolean) { isFromFacebook = value }
    @JvmName("setInstallReferrerCalledValue") fun setInstallReferrerCalled(value: Boolean) { isInstallReferrerCalled = value }
    @JvmName("setJourneyStartedValue") fun setJourneyStarted(value: Boolean) { journeyStarted = value }
    @JvmName("setDeferredDeeplinkValue") fun setDeferredDeeplink(value: String) { deferredDeeplink = value }
    @JvmName("getUserEngagementInSecondsValue") fun getUserEngagementInSeconds(): Long = userEngagementInSeconds
    // Writes isWidgetAdded, which widgetAdded also forwards to.
    @JvmName("setWidgetAddedValue") fun setWidgetAdded(value: Boolean) { isWidgetAdded = value }
    @JvmName("getAppOpenCountValue") fun getAppOpenCount(): Int = appOpenCount
    @JvmName("setAfffirmationDisclaimerShownValue") fun setAfffirmationDisclaimerShown(value: Boolean) { isAfffirmationDisclaimerShown = value }
    @JvmName("isAutoDndDialogDismissedForeverValue") fun isAutoDndDialogDismissedForever(): Boolean = autoDndDialogDismissedForever
    @JvmName("getUserSelectedGoalValue") fun getUserSelectedGoal(): Int = userSelectedGoal
    // Reads the same property as isAutoDndDialogDismissedForever above, so both names give one
    // value.
    @JvmName("getAutoDndDialogDismissedForeverValue") fun getAutoDndDialogDismissedForever(): Boolean = autoDndDialogDismissedForever
    @JvmName("setNotificationPermissionDenialCountValue") fun setNotificationPermissionDenialCount(value: Int) { notificationPermissionDenialCount = value }
    @JvmName("setReferralPermissionDenialCountValue") fun setReferralPermissionDenialCount(value: Int) { referralPermissionDenialCount = value }
    @JvmName("setReminderPermissionDenialCountValue") fun setReminderPermissionDenialCount(value: Int) { reminderPermissionDenialCount = value }
    @JvmName("setWidgetPermissionDenialCountValue") fun setWidgetPermissionDenialCount(value: Int) { widgetPermissionDenialCount = value }
    @JvmName("getStepsTargetCountValue") fun getStepsTargetCount(): Int = stepsTargetCount
    @JvmName("setUserRevenueCategoryValue") fun setUserRevenueCategory(value: String) { userRevenueCategory = value }
    @JvmName("setUserDeviceTypeValue") fun setUserDeviceType(value: String) { userDeviceType = value }
    @JvmName("setVisitedTodayBannerScreensValue") fun setVisitedTodayBannerScreens(value: String) { visitedTodayBannerScreens = value }
    @JvmName("setUtmContentValue") fun setUtmContent(value: String) { utmContent = value }
    @JvmName("getAffirmationVisitedValue") fun getAffirmationVisited(): Boolean = affirmationVisited
    @JvmName("getLoggedInPrefValue") fun getLoggedInPref(): Boolean = loggedInPref
    // Writes isJourneyUpdated, the property that journeyUpdated reads through, so all three routes
    // to this setting stay in step.
    @JvmName("setJourneyUpdatedValue") fun setJourneyUpdated(value: Boolean) { isJourneyUpdated = value }
    @JvmName("setSelectedRecommendationPreferencesValue") fun setSelectedRecommendationPreferences(value: String) { selectedRecommendationPreferences = value }
    @JvmName("setUtmSourceValue") fun setUtmSource(value: String) { utmSource = value }
    @JvmName("setTodaysFirstActivityValue") fun setTodaysFirstActivity(value: Boolean) { isTodaysFirstActivity = value }
    // The name in the body resolves to the property getter, not back to this function, so the call
    // does not recurse.
    @JvmName("isCoinsIntroDoneValue") fun isCoinsIntroDone(): Boolean = isCoinsIntroDone
    @JvmName("isInstallReferrerCalledValue") fun isInstallReferrerCalled(): Boolean = isInstallReferrerCalled
    @JvmName("isTodaysFirstActivityValue") fun isTodaysFirstActivity(): Boolean = isTodaysFirstActivity
    @JvmName("isAppInForegroundValue") fun isAppInForeground(): Boolean = isAppInForeground
    @JvmName("isXpBoosterActiveValue") fun isXpBoosterActive(): Boolean = isXpBoosterActive
    @JvmName("isAfffirmationDisclaimerShownValue") fun isAfffirmationDisclaimerShown(): Boolean = isAfffirmationDisclaimerShown
    @JvmName("isFromFacebookValue") fun isFromFacebook(): Boolean = isFromFacebook
}
