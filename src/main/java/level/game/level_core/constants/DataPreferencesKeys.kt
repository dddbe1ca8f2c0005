/*
 * Declares the typed DataStore Preferences keys that the app reads and writes, each pairing a
 * Kotlin name with the string under which its value is persisted. The factory used (int, boolean,
 * long or string) fixes the value type, so every reader and writer of a key shares that type. The
 * stored string, not the property name, identifies the entry on disk, so property names can change
 * freely but the strings must stay the same to keep existing users' data.
 */
package level.game.level_core.constants

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * A singleton, so each key is built once and shared by every caller; two keys with the same stored
 * name refer to the same saved entry.
 */
object DataPreferencesKeys {
    val coinsEarnedToday = intPreferencesKey("coinsEarnedToday")
    val isFromFacebook = booleanPreferencesKey("isFromFacebook")
    val isJourneyUpdated = booleanPreferencesKey("isJourneyUpdated")
    val appOpenCount = intPreferencesKey("appOpenCount")
    val isAppInForeground = booleanPreferencesKey("isAppInForeground")
    val isLeagueIntroShown = booleanPreferencesKey("isLeagueIntroShown")
    /**
     * The stored string "islogin" differs from the property name; changing that string would make
     * a saved login state read as absent after an update.
     */
    val isUserLoggedIn = booleanPreferencesKey("islogin")
    val isAffirmationDisclaimerShown = booleanPreferencesKey("affirmation_disclaimer_shown")
    val isXpBoosterActive = booleanPreferencesKey("is_xp_booster_active")
    val stepsTargetCount = intPreferencesKey("steps_target")
    val onboardingTags = stringPreferencesKey("onboarding_tags")
    val isOldDiarySynced = booleanPreferencesKey("old_diary_synced")
    val areCommunityMessagesSeen = booleanPreferencesKey("are_community_messages_seen")
    val lastSubscriptionType = stringPreferencesKey("last_subscription_type")
    val journeyStarted = booleanPreferencesKey("journey_started")

    val isInstallReferrerCalled = booleanPreferencesKey("isInstallReferrerCalled")

    /**
     * Persisted under "userDate", which does not match the property name, so code that builds a
     * key by hand must use that exact string to reach this value.
     */
    val oldUserData = stringPreferencesKey("userDate")
    val isOldUserDataSynced = booleanPreferencesKey("is_old_user_data_synced")
    /**
     * Stored as a long rather than an int, so values beyond the int range are kept intact.
     */
    val userEngagementTime = longPreferencesKey("user_engagement_time")
    val affirmationVisited = booleanPreferencesKey("affirmationVisited")
    val streakFreezeToolTipShown = booleanPreferencesKey("streakFreezeToolTip")
    val paymentVisited = booleanPreferencesKey("paymentVisited")
    val deferredDeeplink = stringPreferencesKey("deferredDeeplink")
    val userSelectedGoal = intPreferencesKey("userSelectedGoal")

    val isTodaysFirstActivity = booleanPreferencesKey("isTodaysFirstActivity")
    val todayVisitedCount = intPreferencesKey("todayVisitedCount")


    /**
     * These counters are absent on a fresh install, and reading a missing key yields null, so each
     * reader must supply its own starting value.
     */
    val notificationPermissionDenialCount = intPreferencesKey("notificationPermissionDenialCount")
    val widgetPermissionDenialCount = intPreferencesKey("widgetPermissionDenialCount")
    val isWidgetAdded = booleanPreferencesKey("isWidgetAdded")
    val reminderPermissionDenialCount = intPreferencesKey("reminderPermissionDenialCount")
    val referralPermissionDenialCount = intPreferencesKey("referralPermissionDenialCount")
    val userRevenueCategory = stringPreferencesKey("user_revenue_category")

    val userDeviceType = stringPreferencesKey("userDeviceType")

    val userOnboardingCompletedDate = stringPreferencesKey("userOnboardingCompletedDate")
    val todaysNotificationCount = intPreferencesKey("todaysNotificationCount")
    val visitedTodayBannerScreens = stringPreferencesKey("visitedTodayBannerScreens")
    /**
     * Any write here also changes isCoinsIntroDone, because both wrap the same stored boolean.
     */
    val isXpShopVisitedOnce = booleanPreferencesKey("xpShopVisitedOnce")
    val autoDndDialogDismissedForever = booleanPreferencesKey("autoDndDialogDismissedForever")

    val callEventOnboarded = booleanPreferencesKey("callEventOnboarded")
    val callEventActivated = booleanPreferencesKey("callEventActivated")
    val workerScheduleDate = stringPreferencesKey("workerScheduleDate")

    val activitiesAfter28days = intPreferencesKey("activitiesAfter28days")

    // Shares its stored key with isXpShopVisitedOnce
    val isCoinsIntroDone = booleanPreferencesKey("xpShopVisitedOnce")
    val lastLeagueTier = intPreferencesKey("lastLeagueTier")
    val isOutOfLeague = booleanPreferencesKey("outOfLeague")
    val lastLeagueStatus = stringPreferencesKey("lastLeagueStatus")
    val lastLeagueRank = intPreferencesKey("lastLeagueRank")
    val lastShownLeagueRank = intPreferencesKey("lastShownLeagueRank")

    val upsellTimer = longPreferencesKey("upsellTimer")
    /**
     * Persisted under "visitedTodayExplore"; the on-disk name, not the property name, decides
     * which saved value is read.
     */
    val visitedExploreItems = stringPreferencesKey("visitedTodayExplore")

    val courseAdParam = stringPreferencesKey("courseAdParam")

    val selectedRecommendationPrefs = stringPreferencesKey("selectedRecommendationPrefs")
    val todayDynamicStructure = stringPreferencesKey("todayDynamicStructure")
    val isJourneyUnlocked = booleanPreferencesKey("isJourneyUnlocked")

    val utmSource = stringPreferencesKey("utmSource")
    val utmContent= stringPreferencesKey("utmContent")
    val isProfileSaved = booleanPreferencesKey("isProfileSaved")
}
