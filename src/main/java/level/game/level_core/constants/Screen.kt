/*
 * Holds the route strings that the navigation graphs use to name their destinations and nested
 * graphs, as one stateless Kotlin object. Every member is a const val, so each use site gets the
 * text inlined at compile time, and a changed value takes effect only once the code that uses it
 * is recompiled. The constant's name is only a handle, and code that compares routes sees just the
 * string value. The values mix PascalCase, camelCase, all-lowercase and upper snake case, and each
 * must be used exactly as written. Two constants with the same value would name the same route
 * wherever routes are compared as strings.
 */
package level.game.level_core.constants

/**
 * Route names used by the navigation graphs.
 */

object Screen  {

    //XP SHOP SCREEN
    const val XP_SHOP = "XPShop"

    /**
     * The name and the value differ here ("MIND" vs "Meditation"). Renaming the constant leaves
     * the route unchanged, but editing the string changes the route for every graph and caller
     * that uses it.
     */
    const val MIND = "Meditation"
    const val MUSIC = "Music"

    const val SLEEP = "Sleep"

    const val COACHES = "Coaches"

    //REFERRAL SCREEN
    const val REFERRAL_SCREEN = "ReferralScreen"

    //BREATHWORK
    const val BREATHWORK = "Breathwork"

    /**
     * BODY resolves to "Workout", while the WORKOUT_* constants further down have longer values
     * such as "WorkoutDetailsScreen", so each names a separate route.
     */
    const val BODY = "Workout"

    const val PROFILE = "Profile"

    // Inner Screens
    const val SLEEP_MUSIC_PLAYER = "SleepMusicPlayer"

    //STREAK COMMITMENT INSIDE CALENDER
    const val STREAK_COMMITMENT_SCREEN = "StreakCommittmentScreen"

    //NAYOPOPUP
    const val TURN_ON_NOTIF_SCREEN="TurnOnNotifScreen"

    //HONEST AD SCREEN
    const val HONEST_AD_SCREEN = "HonestAdScreen"

    //NAV Graph
    const val HOME_SCREEN = "Today"

    /**
     * MY_SUBSCRIPTION, MY_SUBSCRIPTION_SCREEN and MY_SUBSCRIPTION_MAIN_SCREEN hold three different
     * strings. A destination registered under one of them is not reached by navigating to either
     * of the others.
     */
    const val MY_SUBSCRIPTION = "MySubscription"

    //APPLY COUPON
    const val APPLY_COUPON_SCREEN = "ApplyCouponScreen"

    //PROFILE
    const val MY_ACCOUNT = "MyAccount"

    //START ACCOUNT DELETION
    const val DELETE_ACCOUNT_REASON = "DeleteAccountReason"
    //PAUSE ACCOUNT
    const val PAUSE_ACCOUNT = "PauseAccountReason"
    
    const val NOTIFICATION_PREFERENCES = "NotificationPreferences"

    // Sleep Music Screen
    const val SLEEP_MUSIC_SCREEN = "SleepMusicScreen"
    /**
     * The value is "SevenDayFreeTrialScreen" and has no parameters in it, so any arguments for
     * this route must be added by the caller.
     */
    const val SEVEN_DAY_FREE_TRIAL = "SevenDayFreeTrialScreen"




    // Add Xp Animation Screen
    const val ADD_XP_ANIMATION_SCREEN = "AddXpAnimationScreen"
    const val PAYMENT_SCREEN = "PaymentScreen"
    const val PAYMENT_FAILURE_SCREEN = "PaymentFailureScreen"
    const val PAYMENT_SUCCESS_SCREEN = "PaymentSuccessScreen"

    // server failure screen
    const val SERVER_FAILURE_SCREEN = "ServerFailureScreen"

    const val MY_SUBSCRIPTION_SCREEN = "MySubsScreen"

    //XP SHOP SCREENS
    const val XP_SHOP_MAIN_SCREEN = "XPShopMainScreen"

    const val XP_SHOP_INFO = "XPShopInfo"

    const val XP_SHOP_COUPONS_SCREEN = "XPShopCouponsScreen"

    const val XP_SHOP_REDEEM_SCREEN = "XPShopRedeemScreen"

    const val PAYMENT_PENDING_SCREEN = "PaymentPendingScreen"

    // New UI
    const val MY_SUBSCRIPTION_MAIN_SCREEN = "MySubscriptionMainScreen"

    // xp rewards scratch card screen
    const val XP_REWARD_SCRATCH_SCREEN = "XpRewardScratchScreen"

    // onboarding
    const val SPLASH_SCREEN = "SplashScreen"

    /**
     * The value is split across two lines in the source but is still a single compile-time string,
     * "SleepMindScreen". It uses "Mind" where the constant name says "MEDITATION".
     */
    const val SLEEP_MEDITATION_SCREEN =
        "SleepMindScreen"

    const val SLEEP_STORIES_SCREEN = "SleepStoriesScreen"

    const val SLEEP_SERIES_SCREEN = "SleepSeriesScreen"

    /// Cancel sub routes
    const val CANCEL_SUBSCRIPTION_STATS_SCREEN= "CancelSubscriptionStatsScreen"
    const val CANCEL_SUBSCRIPTION_REASON_SCREEN = "CancelSubscriptionReasonScreen"
    const val CANCEL_SUBSCRIPTION_FINAL_SCREEN = "CancelSubscriptionFinalScreen"

    /**
     * ONBOARDING and OLD_ONBOARDING are different strings, "OnboardingParent" and
     * "OldOnboardingParent", so the two cannot be used in place of each other. Their values end in
     * "Parent", as do DIARY, POST_ACTIVITY and ACCOUNT_DETAILS.
     */
    const val ONBOARDING = "OnboardingParent"
    const val OLD_ONBOARDING = "OldOnboardingParent"

    // for new onboarding
    //get started
    const val ONB_GET_STARTED_SCREEN = "OnbGetStartedScreen"

    // sign in/login routes
    const val ONB_LOGIN_OPTIONS_SCREEN = "OnbLoginOptionsScreen"
    /**
     * The get-OTP and verify-OTP screens share the "Onb" prefix used by the other new-onboarding
     * routes.
     */
    const val ONB_GET_OTP_SCREEN = "OnbGetOtpScreen"
    const val ONB_VERIFY_OTP_SCREEN = "OnbVerifyOtpScreen"
    const val ONB_GOOGLE_SIGN_IN = "OnbGoogleSignIn"

    //information screens (screeen 1 and 2)
    const val ONB_FIRST_INFO_SCREEN = "OnbFirstInfoScreen"
    const val ONB_SECOND_INFO_SCREEN = "OnbSecondInfoScreen"

    // details of user (Name and Email)
    const val ONB_USER_DETAILS_SCREEN = "OnbUserDetailsScreen"

    //collect age, gender, concerns
    const val ONB_PERSONALISED_SCREEN = "OnbPersonalisedScreen"

    //Score questions
    const val ONB_QUESTIONS_SCREEN = "OnbQuestionsScreen"

    //dfad screen
    const val ONB_DFAD_SCREEN = "OnbDfadScreen"

    const val OLD_ONBOARDING_TAGS = "OldOnboardingTagsScreen"

    //NOTIFICATION PERMISSION SCREEN
    const val REMINDER_ALARM_SCREEN = "ReminderAlarmScreen"

    /**
     * This value differs from REMINDER_ALARM_SCREEN only in letter case ("reminderalarmscreen" vs
     * "ReminderAlarmScreen"). Kotlin string equality is case-sensitive, so plain equality checks
     * treat them as two routes.
     */
    const val REMINDER_ALARM_SCREEN_DEEPLINKED = "reminderalarmscreen"

    // one to one meditation session related screens

    const val GROUP_MEDITATION = "GroupMind"

    /**
     * The group routes use "GroupMind" in their values, so code that searches for "Meditation" in
     * routes will not find them.
     */
    const val GROUP_MEDITATION_INFO_SCREEN = "GroupMindInfoScreen"

    const val GROUP_MEDITATION_CHAT_SCREEN = "GroupMindChatScreen"

    const val GROUP_MEDITATION_HOST_WAITING_SCREEN = "GroupMindHostWaitingScreen"

    const val GROUP_MEDITATION_WAITING_SCREEN = "GroupMindWaitingScreen"

    const val PERSONAL_COACH_SCREEN = "PersonalCoachScreen"

    const val JOURNEY_SCREEN = "JourneyScreen"

    const val JOURNEY_INTRO_SCREEN = "JourneyIntroductionScreen"

    const val JOURNEY_MILESTONE_SCREEN = "JourneyMilestoneScreen"



    /**
     * The value is written "BreathWork" with a capital W, while BREATHWORK is "Breathwork". Both
     * spellings must be kept as they are because string comparison is case-sensitive.
     */
    const val BREATHWORK_DETAILS_SCREEN = "BreathWorkDetailsScreen"

    const val FEEDBACK_SCREEN = "FeedbackScreen"

    const val JOURNEY_RATING_PAGE = "JourneyRatingPage"
    const val JOURNEY_FEEDBACK_SCREEN = "JourneyFeedbackScreen"

    const val AFFIRMATION = "Affirmation"

    const val WHATSAPP_COMMUNITY_SCREEN = "WhatsAppCommunityScreen"

    //Body Main Screen
    const val BODY_MAIN_SCREEN = "BodyMainPage"

    // the pages of Relax Navigation
    const val MUSIC_LIST_SCREEN = "musiclistscreen"
    /**
     * SEE_ALL_SCREEN, CATEGORY_DETAILS_SCREEN and the other constants down to SLEEP_MAIN_SCREEN
     * are PascalCase, while MUSIC_LIST_SCREEN just above is all lowercase.
     */
    const val SEE_ALL_SCREEN = "SeeAllScreen"
    const val CATEGORY_DETAILS_SCREEN = "MindCategoryDetailsScreen"
    const val LANGUAGE_DETAILS_SCREEN = "MindLanguageDetailsScreen"
    const val HALL_OF_FAME = "HallOfFame"
    const val WISDOM_STORIES = "WisdomStories"
    const val SLEEP_MAIN_SCREEN = "SleepMainScreen"

    // the Relax Page - audio player screens
    const val BREATHWORK_PLAYER = "BreathworkPlayer"
    const val BREATHWORK_LIST_SCREEN = "BreathworkListScreen"

    /**
     * The four player routes here end in "Nav", so their values do not match their constant names
     * word for word.
     */
    const val SINGLE_MEDITATION_PLAYER = "SingleMindPlayerNav"

    const val SERIES_MEDITATION_PLAYER = "SeriesMindPlayerNav"

    const val SINGLE_SLEEP_PLAYER = "SingleSleepPlayerNav"
    const val SERIES_SLEEP_PLAYER = "SeriesSleepPlayerNav"

    // monitoring screen
    const val DIARY_SYNC_SCREEN = "DiarySyncScreen"
    const val WEB_VIEW_SCREEN = "WebViewScreen"

    // the Music Nav
    const val FAVORITES_SCREEN = "FavoritesScreen"

    // big music player screen
    const val MUSIC_PLAYER = "musicplayer"
    /**
     * MUSIC_PLAYER and MUSIC_SMALL_PLAYER are separate lowercase strings, "musicplayer" and
     * "musicsmallplayerscreen".
     */
    const val MUSIC_SMALL_PLAYER = "musicsmallplayerscreen"

    const val MUSIC_PLAYLIST_DETAILS = "musicplaylistdetails"

    // wisdom story screens
    const val WISDOM_STORY_LIST_SCREEN = "wisdomstorieslistscreen"

    const val AUDIO_PLAYER_SCREEN = "audioplayerscreen"

    // Downloads Screen
    const val DOWNLOADS_SCREEN = "DownloadsScreen"

    // Coach screens
    const val COACH_LIST_SCREEN = "coachlistscreen"

    const val COACH_DETAILS_SCREEN = "coachdetailsscreen"

    // Profile Screen
    const val PROFILE_MAIN_SCREEN = "ProfileMainScreen"
    const val PROFILE_EDIT_SCREEN = "ProfileEditScreen"

    const val PROFILE_DELETE_SCREEN = "ProfileDeleteScreen"

    const val PROFILE_VERIFY_SCREEN = "ProfileVerifyScreen"

    // Settings Screen
    const val SETTINGS_SCREEN = "SettingsScreen"

    //Diary
    const val DIARY = "DiaryParent"
    
    /**
     * The diary screen values all start with "Diary", as the parent route DIARY ("DiaryParent")
     * does.
     */
    const val DIARY_MAIN_SCREEN = "DiaryMainScreen"
    const val DIARY_EDIT_SCREEN = "DiaryEditScreen"
    const val DIARY_ADD_CATEGORY = "DiaryAddCategory"
    const val DIARY_TAG_SCREEN = "DiaryTagScreen"
    const val DIARY_DISPLAY_SCREEN = "DiaryDisplayScreen"
    const val DIARY_SHARE_SCREEN = "DiaryShareScreen"

    const val PAYMENTS = "Payments"

    // Insights Screen
    const val INSIGHTS = "Insights"

    // Reminder Screen
    const val REMINDER_LIST_SCREEN = "ReminderScreen"

    const val WORKOUT_VIDEO_PLAYER = "WorkoutPlayer"
    const val WORKOUT_VIDEO_SCREEN = "WorkoutVideoScreen"

    // video workout player
    const val WORKOUT_VIDEO_START_SCREEN = "WorkoutStartVideoScreen"
    const val OFFLINE_WORKOUT_VIDEO_START_SCREEN = "OfflineWorkoutStartVideoScreen"
    const val WORKOUT_VIDEO_END_SCREEN = "WorkoutEndVideoScreen"
    const val OFFLINE_WORKOUT_VIDEO_END_SCREEN = "OfflineWorkoutEndVideoScreen"
    const val OFFLINE_WORKOUT_VIDEO_PLAYER = "offlineworkoutvideoplayer"
    const val OFFLINE_WORKOUT_PLAYER = "OfflineWorkoutPlayer"
    const val OFFLINE_WORKOUT_DETAILS_SCREEN = "offlineworkoutdetailsscreen"
    const val DOWNLOADS_NAVIGATION = "DownloadsNavigation"

    const val OFFLINE_MUSIC_PLAYER_SCREEN = "offlinemusicplayerscreen"

    // workout
    const val WORKOUT_DETAILS_SCREEN = "WorkoutDetailsScreen"

    const val WORKOUT_SERIES_DETAILS_SCREEN = "WorkoutSeriesDetailsScreen"

    const val WORKOUT_CATEGORY_DETAILS = "WorkoutCategoryDetails"

    // history screen
    const val HISTORY_SCREEN = "HistoryScreen"

    const val SEARCH_SCREEN = "SearchScreen"

    // oldonboarding
    const val OLD_ONBOARDING_DETAILS = "OldOnboardingDetailsScreen"

    // post activity
    const val POST_ACTIVITY = "PostActivityParent"

    const val POST_ACTIVITY_WORKOUT = "PostActivityWorkout"

    const val POST_ACTIVITY_START_COMMITMENT = "PostActivityStartCommitment"

    const val POST_ACTIVITY_AFFIRMATION = "PostActivityAffirmation"


    /**
     * The value starts with a lowercase letter, "affirmationScratchScreen", so it must be used
     * exactly in that case.
     */
    const val AFFIRMATION_SCRATCH_SCREEN = "affirmationScratchScreen"


    const val WORKOUT_POST_ACTIVITY_START_COMMITMENT = "WorkoutPostActivityStartCommitment"

    const val WORKOUT_AFFIRMATION_SCREEN = "WorkoutAffirmationScreen"

    /**
     * gift a subscription related routes
     * */
    const val GIFT_SUBSCRIPTION_HISTORY_SCREEN = "giftasubscriptionpaymenthistoryscreen"
    /**
     * The gift routes are all-lowercase strings, except GIFT_A_SUBSCRIPTION_MAIN_SCREEN
     * (PascalCase) and GIFT_ROUTE_PATH (upper snake case).
     */
    const val GIFT_SUBSCRIPTION_TEMPLATE_SCREEN = "giftasubscriptiontemplatescreen"
    const val GIFT_SUBSCRIPTION_PAYMENT_SUCCESSFULSCREEN = "giftasubscriptionpaymentsuccessscreen"
    const val GIFT_SUBSCRIPTION_REDEEM_SCREEN = "giftasubscriptionredeemscreen"
    const val GIFT_A_SUBSCRIPTION_MAIN_SCREEN = "GiftASubscriptionMainScreen"
    /**
     * The value "GIFT_NAVIGATION" uses upper snake case, unlike the other routes in this object.
     */
    const val GIFT_ROUTE_PATH = "GIFT_NAVIGATION"

    const val SET_A_REMINDER_SCREEN = "SetAReminderScreen"

    // affirmation
    const val AFFIRMATION_CATEGORY_SCREEN = "affirmationCategryScreen"

    /**
     * The affirmation values mix cases inside the word, e.g. "affirmationaudioScreen". Compare
     * them only through these constants, not as retyped text.
     */
    const val AFFIRMATION_AUDIO_SCREEN = "affirmationaudioScreen"
    const val AFFIRMATION_VIDEO_SCREEN = "affirmationvideoScreen"
    const val AFFIRMATION_MAIN_SCREEN = "affirmationmainScreen"
    const val WIDGET_INFO_SCREEN = "widgetinfoscreen"
    const val HOW_TO_USE_SCREEN = "HowToUseScreen"

    //HallOFFAME
    const val HallOfFameListScreen = "HallOfFameListScreen"

    /**
     * These Hall of Fame constants use camelCase names whose values match the names exactly, e.g.
     * "HallOfFameMainScreen".
     */
    const val HallOfFameMainScreen = "HallOfFameMainScreen"

    const val HallOfFameProfileScreen = "HallOfFameProfileScreen"

    //other streak screens
    const val STREAK_SHARE_SCREEN = "StreakShareScreen"

    const val STREAK_LEADERBOARD_SCREEN = "StreakLeaderboardScreen"

    const val STEPS_SCREEN = "StepsScreen"

    const val REMINDER_NAVIGATION= "ReminderNavigation"
    const val SERIES_AUDIO_PLAYER_SCREEN = "seriesaudioplayerscreen"
    const val OFFLINE_AUDIO_MEDITATION_PLAYER_SCREEN = "offlinemeditationlayerscreen"
    const val OFFLINE_SLEEP_PLAYER = "offlinesleepplayerscreen"
    /**
     * ACCOUNT_DETAILS ("AccountDetailsParent") and the two account-delete routes after it are
     * separate from DELETE_ACCOUNT_REASON ("DeleteAccountReason").
     */
    const val ACCOUNT_DETAILS = "AccountDetailsParent"
    const val ACCOUNT_DELETE_REASONS = "AccountDeleteReasonScreen"
    const val ACCOUNT_DELETE_OPTIONS = "AccountDeleteOptionsScreen"

}
