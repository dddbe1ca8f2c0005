/*
 * Holds the relative request paths the app's network code calls, as compile-time string constants
 * on one object. Each `const val` is copied into every caller when it is compiled and can be used
 * as an annotation argument, so a changed value only reaches code that is recompiled against it.
 * No value starts with a slash or carries a host. The leading segment differs by group (`v1/`,
 * `v2/`, `api/`, `payments/` or none), so each string is the whole path for its call and must be
 * edited on its own.
 */
package level.game.level_core.constants

/**
 * A Kotlin `object` is a single instance holding only these constants, so it needs no setup and
 * has no state to share or guard between threads.
 */
object EndPointConstants {


    /**
     * Both cancellation paths sit under `payments/` rather than a version prefix, as do `GET_FAQS`
     * and `GET_PAYMENTS_LIST` below, so a change to the `v1/` prefix does not reach them.
     */
    const val CANCEL_SUB_ENDPOINT = "payments/cancellation/reasons"
    const val USER_UNSUB_STATS = "payments/cancellation/user-stats"

    /**
     * Sending and verifying an OTP use separate paths for each channel, email and phone, and
     * `VERIFY_SECONDARY_DETAILS` has a path of its own.
     */
    const val SEND_OTP_EMAIL_ENDPOINT = "v1/send/email/otp"
    const val SEND_OTP_PHONE_ENDPOINT = "v1/send/phone/otp"
    const val VERIFY_OTP_PHONE_ENDPOINT = "v1/verify/phone/otp"
    const val VERIFY_OTP_EMAIL_ENDPOINT = "v1/verify/email/otp"
    const val VERIFY_SECONDARY_DETAILS = "v1/verify/secondary/otp"
    const val USER_LOGIN_ENDPOINT = "v1/oauth/login"
    const val SAVE_ONB_DATA_ENDPOINT = "v1/saveUserDetails"
    const val TOGGLE_PROMOTION_PREFERENCE = "v1/notificationToggle"

    // ------------------- Today Flow ---------------------
    // Fetching the entire today screen
    const val TODAY_GET_ENDPOINT = "v1/today/all"
    const val TODAY_TRENDING_ENDPOINT = "v1/today/getTrendingContent"
    const val DELETE_USER = "v1/delete/user"
    const val GET_USER_PROFILE_STATS = "v1/profile/data"
    const val GET_STAGE_DATA = "v1/journey/stage"
    /**
     * The name and the path text differ here, so searching the code for `storeTime` will not turn
     * up the word "skipped".
     */
    const val ACTIVITY_SKIPPED = "v1/storeTime"
    const val GET_LEAGUE_LEADERBOARD = "v1/league/leaderboard"
    const val GET_ACTIVITY_STATS = "v1/activity/stats"
    const val GET_POST_ACTIVITY_STATS = "v1/post/activity"
    const val GET_XP_LEADERBOARD = "v1/xpLeaderBoardWeeklyAndMonthly"
    const val DEEP_LINK_ANALYSIS = "v1/deeplink/store"
    /**
     * Has the same value as `GET_DEEPLINK_DATA` further down, so both names reach one path.
     * Changing one of them leaves the other pointing at the old path.
     */
    const val SHARED_MEDITATION_ENDPOINT = "v1/deeplink/get"

    const val ON_IAP_PURCHASE_SUCCESSFUL = "v1/purchase/iap"
    const val ADD_REFERRED_BY = "v1/referral/addReferredBy"
    //------------------- End ---------------------------

    // ------------- Category list -------------------
    const val CATEGORIES_ENDPOINT = "v1/categoryOfEachActivity"
    const val GET_HIGHLIGHTED_ACTIVITIES = "v1/highlight/activity"
    //------------- end ---------------------------

    const val GET_OLD_ENTRIES = "api/old/decrypt"
    const val STORE_OFFLINE_ACTIVITY = "v1/offline/activity"
    const val GET_COACH_DETAILS = "v1/meditation/allContentFromASpecificCoach"

    /*------- Inside Journey ---------------*/

    const val USER_JOURNEY = "v1/journey"
    /**
     * Reading a journey rating and saving one (`SAVE_JOURNEY_RATING`, `v1/journey/addRating`) use
     * two different paths.
     */
    const val GET_JOURNEY_RATING = "v1/journey/getRating"
    const val JOURNEY_COMPLETED = "v1/journeyCompleted"

    /*------- Inside Profile ---------------*/

    const val GET_FAQS = "payments/faq"

    /*--------------------------------------- End -------------------------------------*/

    const val GET_ALL_LANGUAGES = "v1/getAllLanguages"


    const val GET_MUSIC_PLAYLIST = "v1/sleep/musicPlaylist"
    const val GET_GROUP_MED_ROOM_ID = "v1/create/room"
    // ---------------- Paywall endpoints -------------------------------
    const val GET_PAYMENTS_LIST = "payments/plans/recursiveonetime"
    const val GET_INCOMPLETE_PLAYLIST = "v1/continue/playlist"

    // ---------------- XP shop endpoints -------------------------------
    const val XP_SHOP_OFFERS_ENDPOINT = "v1/xpShop/brands"
    const val XP_SHOP_COUPON_DETAILS_ENDPOINT = "v1/xpShop/check"
    const val XP_SHOP_REDEEM_COUPON_ENDPOINT = "v1/xpShop/redeem"
    const val XP_SHOP_COUPON_HISTORY_ENDPOINT = "v1/xpShop/redeemHistory"
    /**
     * The full IAP list and the single item below differ in more than a suffix: `v1/all/iap` puts
     * `all` before the resource, while the single item is plain `v1/iap`.
     */
    const val GET_IAP_LIST = "v1/all/iap"
    /**
     * The value has no placeholder for an id. Whatever id the name refers to must be added by the
     * caller outside this string.
     */
    const val GET_IAP_DATA_BY_ID = "v1/iap"
    //--------------------End -------------------
    // ---------------- AI summary endpoints -------------------------------
    const val ACTIVITY_COMPLETED = "v1/activityCompleted"
    const val IAP_ACTIVITY_COMPLETED = "v1/completed/iap"
    /**
     * Has no version prefix, unlike the `v1/` paths around it.
     */
    const val SERVER_FAILURE_STORE_EMAIL = "store/email"
    // ------------------ End ----------------

    // --------------------- Activity Completed Api ------------------------------
    const val TASK_COMPLETED_API = "v1/activityCompleted"

    //----------- Notification Engine api's -----------

    const val NOTIF_ENGINE_ACTIVITY_COMPLETED = "api/actions/activityCompleted"
    /**
     * The notification-engine paths share the `api/actions/` prefix and differ only in their last
     * segment: completed, clicked, started, skipped and delivered.
     */
    const val NOTIF_ENGINE_ON_CLICK = "api/actions/clicked"
    const val NOTIF_ENGINE_ACTIVITY_STARTED = "api/actions/activityStarted"
    const val NOTIF_ENGINE_ACTIVITY_SKIPPED = "api/actions/activitySkipped"
    const val NOTIF_ENGINE_ACTIVITY_DELIVERED= "api/actions/delivered"

    // -------------- Today section start --------------------------
    const val GET_ACTIVITY_DETAILS_ENDPOINT = "v1/today/activity"
    const val GET_SERIES_DATA_ENDPOINT = "v1/series/details"

    const val GET_SINGLE_ACTIVITY_DATA = "v1/today/activity"


    // --------------- today section end ----------------------

    // ---------------- Library section start -----------------
    const val GET_ALL_WORKOUTS = "v1/workout/all"
    const val GET_CATEGORISED_WORKOUTS ="v1/workout/get"
    const val GET_WORKOUT_CATEGORIES = "v1/workout/category"
    const val GET_ALL_MEDITATIONS = "v1/meditation/all"
    const val GET_ALL_MEDITATION_TECHNIQUES = "v1/meditation/techniquesList"
    const val GET_ACTIVITIES_BY_CATEGORY  = "v1/meditation/meditateWithTechnique"
    const val GET_ALL_COACHES = "v1/meditation/allCoachesList"
    /**
     * The `v1` segment appears twice in this value, once at the start and once after `coupons`. A
     * blind replace of the leading prefix would leave the inner one as it is.
     */
    const val SEVEN_DAYS_PREMIUM_ENDPOINT = "v1/coupons/v1/free/premium"
    const val GET_RECENTLY_PLAYED_SLEEP = "v1/sleep/recently/played"
    const val GET_ALL_FAVOURITES_ENDPOINT = "v1/favourites/get"
    /**
     * A single path serves both adding and removing. Note the spelling: the name has `FAVORITES`
     * but the path has `favourites`, so a text search must use the path's spelling.
     */
    const val ADD_REMOVE_FAVORITES = "v1/favourites/add"
    const val CHECK_FAVORITES = "v1/favourites/check"
    const val GET_ACTIVITIES_FROM_CATEGORY = "v1/sleep/category/details"
    const val GET_RECENTLY_PLAYED_MEDITATION = "v1/meditation/previous/sessions"
    const val GET_SLEEP_MUSIC = "v1/sleep/page/premium"
    const val GET_ALL_SLEEP_DATA = "v1/sleep/all/sleep"
    const val GET_RECENTLY_ADDED_SLEEP = "v1/sleep/recentlyAddedSleep"
    const val GET_ALL_WISDOM_STORIES = "v1/meditation/wisdomStories"

    // -------------- End -------------------------------------


    // -------------- AI Recommendation endpoints -------------
    const val GET_RECOsleeMMENDATION = "today/recommendation"
    const val MEDITATION_RECOMMENDATION = "v1/common/recommendationByTags"
    const val TOP_MEDITATION_RECOMMENDATION = "v1/common/recommendedForYou"
    const val TOP_WORKOUT_RECOMMENDATION = "v1/common/recommendedForYou/workout"
    const val TOP_MUSIC_RECOMMENDATION = "v1/common/recommendedForYou/music"
    /**
     * One of the few values with no prefix at all, so it resolves directly under whatever base
     * address it is joined to.
     */
    const val GET_AI_RECOMMENDATION = "recommendations"
    const val GET_NEXT_SERIES_RECOMMENDATION = "v1/get/similar/technique"
    //----------------------- End -------------
    const val GET_MOST_PLAYED_OF_A_COACH = "v1/coach/most/played"

    // --------------- Premium cards section --------------------
    const val GET_TODAY_EXPLORE_ITEMS = "v1/today/get/explore"
    const val GET_WHATS_NEW = "v1/today/get/whatsnew"
    const val GET_TODAYS_TASK = "v1/today/stats"
    /**
     * Has the same value as `GET_MOST_PLAYED_OF_A_COACH` above. Both names reach
     * `v1/coach/most/played`.
     */
    const val GET_TOP_PLAYED_ACTIVITY_OF_A_COACH = "v1/coach/most/played"
    //---------------- End ---------------------

    // ------------- Diary section endpoints ----------------
    const val ADD_DIARY = "api/addJournal"
    /**
     * The value has no date or month in it, so the month to fetch must be supplied by the caller
     * outside this path.
     */
    const val GET_DIARY_BY_MONTH = "api/getJournalByDate"
    const val DELETE_DIARY = "api/deleteJournal"
    const val EDIT_DIARY = "api/editJournal"
    const val GET_DIARY_TAGS = "api/tag/getAllTags"
    const val AI_SEARCH_ENDPOINT = "v1/common/searchAI"
    const val GET_DIARY_PROMPTS = "v1/journal"
    const val GET_DIARY_QUESTIONS = "v1/journal/questions"
    //----------- end -----------------

    // ------------- Profile screen endpoints ------------------
    const val UPDATE_PROFILE = "v1/updateProfile"
    const val GET_HISTORY_CONSTANTS = "v1/getProfileHistory"
    const val SAVE_JOURNEY_FEEDBACK = "v1/journey/addFeedback"
    const val SAVE_JOURNEY_RATING = "v1/journey/addRating"
    /**
     * Journey feedback, rating and reward are each saved through separate paths, and only the
     * reward path leaves the `v1/journey/` prefix.
     */
    const val SAVE_JOURNEY_REWARD = "v1/claim/journeyReward"
    const val GET_COINS = "v1/common/getCoins"
    //---------------- End -----------------------

    // -------------- Course endpoints -----------------
    const val GET_COURSE_DETAILS = "v1/course"
    const val GET_COURSE_AD_INFO = "v1/website/adsInfo"
    const val COURSE_PURCHASE_SUCCESS = "v1/website/premiumPurchased"
    //------------- End -------------------

    // ---------------- Feedback And Rating endpoints ---------------------------
    const val SAVE_ACTIVITY_FEEDBACK = "v2/after/meditation"
    // ---------------------------- End ------------------------------

    const val SAVE_COMMITMENT = "v1/addCommitment"
    const val SAVE_ENGAGEMENT_TIME = "v1/engagementTime"
    const val GET_PAYMENT_PAGE_VARIANT = "v1/get/payment/variant"
    const val GET_FREQUENCY = "v1/common/appOpenCompleted/frequency"
    const val APP_ACTIVITY = "v1/appActivity"
    const val GET_FEEDBACK_OPTIONS = "v1/journey/feedback"
    const val DELETE_JOURNEY = "v1/delete/journey"
    const val GET_TODAY_DYNAMIC_RENDERED_DATA = "v1/today/get/structure"
    const val DELETE_REASON = "api/deleteAccount/reason"
    /**
     * Reading the onboarding tags and goals uses this path, while storing the answers uses
     * `SAVE_ONB_QUESTIONS_DATA` a few lines down.
     */
    const val TAGS_AND_QUESTIONS_ENDPOINT = "v1/onboardingTagsAndGoals"
    const val GET_SERIES_DATA = "v1/get/from/series"
    const val GET_BREATHWORK = "v1/get/breathwork"
    const val SAVE_ONB_QUESTIONS_DATA = "v1/storeOnboardingTagsAndGoals"
    const val GET_REFERRAL_STATS = "v1/referral/stats"
    const val GET_REFERRAL_PAYMENT_HISTORY = "v1/referral/paymentHistory"
    const val GET_REFERRAL_IMAGE = "v1/referral/image"
    const val REFERRAL_FAQ = "v1/referral/faq"
    const val ADD_ACCOUNT_DETAILS = "v1/referral/saveAccountStats"
    const val GET_ACCOUNT_DETAILS = "v1/referral/processedStats"
    const val CLAIM_REWARD = "v1/referral/claimReferralReward"
    const val GET_STREAK_LEADERBOARD = "v1/profile/streak/leaderboard"
    const val USER_PROFILE_IMAGE_UPDATE = "v1/update/image"
    const val USER_PROFILE_APPLAUSE_GET = "v1/getApplause"
    /**
     * Reading applause and giving it are two separate paths, `v1/getApplause` and
     * `v1/giveApplause`.
     */
    const val USER_PROFILE_APPLAUSE_GIVE = "v1/giveApplause"
    const val GET_DFAD = "v1/DFAD"
    const val GET_BADGES = "v1/badges"
    const val GET_IAP_BADGE = ""
    const val GET_PURCHASED_IAP_DATA = "v1/purchased/iap"
    const val PERSONAL_COACH_NPS = "api/persona/add/nps"
    const val PERSONAL_COACH_RESPONSE = "api/coach/chat"
    const val SAVE_IAP_REVIEW = "v1/add/reviews"
    const val SAVE_XP_REWARD = "v1/common/claim/reward"
    const val TRIGGER_COACH_NOTIF = "api/coach_notification"
    const val GET_GRACE_PERIOD = "v1/check/gracePeriod"
    const val GET_SUBSCRIPTION_DETAILS = "v1/getSubscriptionDetails"
    const val GET_TESTIMONIALS = "v1/getTestimonials"
    const val FREEZE_STREAK = "v1/streakFreeze"
    /**
     * Has no version prefix, like `store/email` and `recommendations`.
     */
    const val PAUSE_USER = "disable/user"
    const val DOWNLOAD_MEDIA = "api/download"
    const val GET_PREMIUM_OFFER = "v1/get/premium/offer"
    /**
     * Same value as `SHARED_MEDITATION_ENDPOINT` near the top. Editing either name leaves the
     * other unchanged.
     */
    const val GET_DEEPLINK_DATA = "v1/deeplink/get"
    const val GET_AFFIRMATION = "v1/affirmations"
    const val GET_AFFIRMATION_CATEGORIES = "v1/today/getAffirmationsCategories"
    /**
     * The streak-freeze stats path is separate from `FREEZE_STREAK` (`v1/streakFreeze`), so
     * reading the stats and applying a freeze reach different paths.
     */
    const val GET_USER_STREAK_DATA = "v1/freezeStreakStats"
}
