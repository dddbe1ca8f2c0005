/*
 * Holds fixed text labels as compile-time string constants in one object: names of screens,
 * buttons, permission prompts, plan lengths and outcomes, plus three strings for a notification
 * channel. Nothing here is computed or changes at run time. Most labels are human-readable,
 * title-case phrases with spaces. Several different constants carry exactly the same text, so code
 * that receives only the string cannot tell which constant produced it.
 */
package level.game.level_core.constants

/**
 * Every member is a const val in an object, so there is no instance state and each use site gets
 * the literal text inlined at compile time. Changing a value changes the text at every caller once
 * those callers are rebuilt. Renaming a constant leaves the text itself unchanged.
 */
object EventsConstants {
    /**
     * These three are generic verbs with no screen or button name in them, so on their own they do
     * not identify where something happened; compare started and skipped near the end of the
     * object.
     */
    const val pageVisited = "Page Visited"
    const val visited = "Visited"
    const val finished = "Finished"
    const val PgSplash = "Splash"
    /**
     * PermNotification further down holds the same text "Notification", so an equality check on
     * the string matches both.
     */
    const val PgNotification = "Notification"
    const val btnCast = "Cast button"
    /**
     * btnMonthly here and MONTHLY further down both hold "Monthly", so either matches when that
     * text is compared; the weekly label has no counterpart in the plan-length group.
     */
    const val btnWeekly = "Weekly"
    const val btnMonthly = "Monthly"
    const val PgWhatsapp = "Whatsapp Community"
    const val PgPayment = "Payment"
    const val PgUPI = "UPI"
    const val PgNetBanking = "Net Banking"
    const val PgBankInfo = "Bank Details"
    const val btnWhatsapp = "WhatsApp"
    const val PgHonestAd = "Honest Ad Page"
    const val btnHonestAd = "Button Honest Ad"
    const val btnBuySubscription = "Buy Subscription"
    const val PgSettings = "Settings"
    const val PgStepTracker = "Step Tracker"
    const val PgEditProfile = "Edit Profile"
    const val PgMyProfile = "My Profile"
    const val btnCalendar = "Calendar"
    /**
     * Same text as history, declared later ("History"), so the two cannot be told apart by value.
     */
    const val btnHistory = "History"
    const val BtnStartActivity = "Start Activity"
    const val stepDialog = "Step Dialog"
    const val btnStart = "Start"
    const val btnSkip = "Skip"
    const val PgStepDetails = "Step Counter Details"
    const val meditation = "Meditation"
    const val single = "Single"
    const val series = "Series"
    /**
     * The constant names spell breathework while the text is "Breathwork"; only the text matters
     * for matching, and it equals the value of PgBreathwork.
     */
    const val breathework = "Breathwork"
    const val breatheworkPlayer = "Breathwork Player"
    const val player = "Player"
    const val shortcutMenu = "Shortcut Menu"
    const val noInternet = "No Internet"
    const val PgAffirmation = "Affirmation"
    const val btnAddCategory = "Add Category"
    const val btnEditCategory = "Edit Category"
    const val btnDeleteCategory = "Delete Category"
    const val dropDown = "Drop Down"
    const val workout = "Workout"
    const val workoutDetails = "Workout Details"
    const val workoutPlayer = "Workout Player"
    const val meditationDetails = "Meditation Details"
    const val workoutSeriesDetails = "Workout Series List"
    const val meditationSeriesDetails = "Meditation Series List"
    const val activity = "Activity"
    const val toolbar = "Toolbar"
    /**
     * btnTechniques and PgTechnique hold the identical text "Technique", as do PgSleep and sleep,
     * and PgMusic and music below.
     */
    const val btnTechniques = "Technique"
    const val PgTechnique = "Technique"
    const val PgSleep = "Sleep"
    const val PgSleepMusic = "Sleep Music"
    const val PgWisdom = "Wisdom"
    const val PgMusic = "Music"
    const val sleep = "Sleep"
    const val music = "Music"
    const val musicPlayer = "Music Player"
    const val PgMind = "Mind"
    /**
     * The text is "Body", not the word in the constant name; anything reading the value sees
     * "Body", which lines it up with bodyTrending rather than with the workout labels.
     */
    const val PgWorkout = "Body"
    /**
     * Spelled "Favorite" here but "Favourite" in the add and remove favourite button labels, so a
     * search or match on one spelling does not find the other.
     */
    const val PgMyFavourite = "My Favorite"
    const val PgReminder = "Reminder"
    const val btnAddReminder = "Add Reminder"
    const val btnDeleteReminder = "Delete Reminder"
    const val btnSaveReminder = "Save Reminder"
    const val PgSearch = "Search"
    const val highlighted = "Highlighted"
    const val miniplayer = "Mini-player"
    const val continuePlayed = "Continue Played"
    const val btnPlaylist = "Playlist"
    const val btnShuffle = "Shuffle"
    const val btnRewards = "Rewards"
    const val btnHome = "Home"
    const val btnLeagues = "Leagues"
    const val btnCategory = "Category"
    const val btnDate = "Date"
    const val explore = "Explore"
    const val btnXp = "XP"
    const val meditationPlayer = "Meditation Player"
    const val sleepPlayer = "Sleep Player"
    const val btnPlayBackSpeed = "Playback Speed Change"
    const val btnSeekToNext = "Seek To Next"
    const val btnSeekToPrevious = "Seek To Previous"
    const val audioControllers = "Audio Controllers"
    const val recommendation = "Recommendation"
    const val recommendedForYou = "Recommended For you"
    const val btnClaimDailyQuest = "Daily Quest Claimed"
    const val btnCloseDailyQuest = "Daily Quest Closed"
    const val btnPhoto = "Photo"
    const val btnRecord = "Record"
    const val recentlyAdded = "Recently Added"
    const val trending = "Trending"
    const val topPlayed = "Top Played"
    const val history = "History"
    const val DailyQuest = "Daily Quest Expanded"
    const val beginnersCourse = "Beginners Course"
    const val PgCheckList = "Check List Banner"
    const val PgOnbEnterPhone = "SignIn With Phone"
    const val PgOnbEnterEmail = "SignIn With Email"
    const val btnDownload = "Download"
    const val btnTapForMore = "Tap For More"
    /**
     * The three Prm labels name a prompt, while PrmAllow and PrmDenny below hold only "Allow" and
     * "Deny" and carry no permission name of their own.
     */
    const val PrmReminder = "Permission Reminder"
    const val PrmStep = "Permission Step"
    const val PrmCamera = "Permission Camera"
    const val PrmAllow = "Allow"
    const val PrmDenny = "Deny"
    /**
     * Each of the four Allow labels in this group (reminder, referral, widget, notification) has a
     * Deny label with the same subject, listed in a different order below it.
     */
    const val btnAskForReminderPermission = "Allow Reminder Permission"
    const val btnAskForReferralPermission = "Allow Referral Permission"
    const val btnAskForWidgetPermission = "Allow Widget Permission"
    const val btnAskForNotificationPermission = "Allow Notification Permission"
    const val btnDenyNotificationPermission = "Deny Notification Permission"
    const val btnDenyReminderPermission = "Deny Reminder Permission"
    const val btnDenyReferralPermission = "Deny Referral Permission"
    const val btnDenyWidgetPermission = "Deny Widget Permission"
    const val btnSetReminder = "Set Reminder"
    const val PgReminderDetails = "Reminder Details"
    const val PgReminderList = "Reminder Lists"
    const val btnRepeat = "Repeat"
    const val btnTimer = "Timer"
    const val btnSendReminder = "Send Reminder"
    const val btnDoItLater = "Do It Latter"
    const val btnMyActivity = "My Activity"
    const val btnActivity = "Activity Change"
    const val btnWidget = "Widget"
    const val btnDND = "DND"
    /**
     * off is lower-case while On is capitalised, so a case-sensitive comparison against a
     * hand-typed "Off" would not match off; compare against these constants instead.
     */
    const val off = "off"
    const val on = "On"
    const val btnTimerSet = "Timer Set"
    const val PgStarterKits = "Courses"
    const val PgPersonalise = "Onb Personalise Screen"
    const val PgOnbQtn1 = "Onb Qtn 1"
    const val PgOnbQtn2 = "Onb Qtn 2"
    const val btnSetGoal = "Set Goal"
    const val PgJourney = "Journey"
    const val whatsNew = "Whats New"
    const val language = "Language"
    const val languageChanged = "Language Changed"
    const val categoryChanged = "Category Changed"
    const val btnStreak = "Streak"
    const val btnStreakFreeze = "Streak Freeze"
    const val partnership = "Partnership"
    /**
     * The button and page constants for My Referrals hold the same text, as does the Invite Friend
     * pair below; the terms-and-condition and hall-of-fame pairs further down repeat text the same
     * way.
     */
    const val btnMyReferrals = "My Referrals"
    const val btnInviteFriend = "Invite Friend"
    const val btnReferAndWin = "Refer and Win"
    const val PgMyReferrals = "My Referrals"
    const val PgInviteFriend = "Invite Friend"
    const val PgReferralHistory = "Referral History"
    const val btnTellMeMore = "Tell me more"
    const val PgReferralInfo = "Referral Information"
    const val PgReferral = "Referral"
    const val PgLeagues = "Leagues"
    const val PgTermsCondition = "Terms and Condition"
    const val PgPrivacyPolicy = "Privacy Policy"
    const val PgSupport = "Support"
    const val btnTermsAndCondition = "Terms and Condition"
    const val btnHelpSupport = "Help and Support"
    const val logout = "Logout"
    const val btnResendOTP = "Resend OTP"
    const val hallOfFame = "Hall Of Fame"
    const val PgHallOfFame = "Hall Of Fame"
    const val PgHallOfFameList = "Hall Of Fame List"
    const val PgHallOfFameProfile = "Hall Of Fame Profile"
    const val btnEdit = "Edit"
    const val PgEnteredLeague = "Entered League Sheet"
    const val PgDemotion = "Demotion Sheet"
    const val PgPromotion = "Promotion Sheet"
    const val btnXPLeaderboard = "XP Leaderboard"
    const val btnViewLeaderboard = "View Leaderboard"
    const val btnClaimReward = "Claim Reward"
    const val PgLSMShop = "LSM shop"
    const val PgLsmShopChart = "LSM Shop Cart"
    const val PgLsmShopBottomSheet = "LSM Shop Premium Sheet"
    const val PgLsmBrandDetails = "LSM Brand Details"
    const val premium = "Premium"
    const val premiumBanner = "Premium Banner"
    const val free = "Free"
    const val btnUpgradePlan = "Upgrade plan"
    const val PgUpsell = "Upsell Page"
    const val PgUpsellBanner = "Upsell Bottom Sheet"
    const val PgPaymentBanner = "Payment Banner"
    const val PgClaimDialog = "Claim Dialog"
    const val PgWithdrawDialog = "Withdraw Dialog"
    const val btnTestimonial = "Testimonial"
    const val btnCoach = "Coach"
    const val bntInviteFriends = "Invite Friends"
    const val PgPersonalCoach = "Personal Coach"
    const val PgAffirmationScratch = "Affirmation Scratch"
    /**
     * Equal to BtnEmailVerification and BtnPhoneVerification in the sign-up block, so the
     * verification page and button labels share text.
     */
    const val PgEmailVerification = "Email Verification"
    const val PgPhoneVerification = "Phone Verification"
    const val CoachReminderNotification = "Coach Reminder"
    const val CoachDroppOff = "Coach Drop Off Notification"
    const val PgOneMinuteBreathwork = "One Minute Breathwork"
    const val btnPrompts = "Prompts"
    const val PgBlog = "Blog"
    const val btnAppreciate = "Appreciate User"
    const val btnUnAppreciate = "Unappreciate User"
    const val PgDiaryShare = "Diary Share"

    const val PgSideMenu = "Side Menu"
    const val btnRateJourney = "Rate Journey"
    const val btnContactSupport = "Contact Support"
    const val PgRateUs = "Rate Us"
    const val btnDeleteMyAccount = "Delete My Account"
    const val PgDeleteAccount = "Delete Account"
    const val PgConnectOnSocial = "Connect On Social"
    const val btnAddFavourite = "Add Favourite"
    const val btnRemoveFavourite = "Remove Favourite"
    const val appIntroBanner = "App Intro Banner"

    //      Sign Up
    const val PgOnbEnterOTP = "Onb Enter OTP"
    /**
     * The Sign Up, journeys, courses and diary headings only group the source; no value depends on
     * where it is declared or on its neighbours.
     */
    const val btnBeginFreeJourney = "Begin Free Journey"
    const val btnDfadRemindLater = "Remind Me Later"
    /**
     * btnDfadSkip and dfadSkip both hold "DFAD Skip", so a received string cannot show which of
     * the two was used.
     */
    const val btnDfadSkip = "DFAD Skip"
    const val dfadComplete = "DFAD Complete"
    const val dfadSkip = "DFAD Skip"
    const val btnDontSaveSecurely = "Dont Save Securely"
    /**
     * The intro page labels are declared in the order 1, 2, registration, 5, 3, 4; declaration
     * order has no effect on the values, so entries can be reordered or inserted without changing
     * any text.
     */
    const val PgOnbIntro1 = "Onb Intro 1"
    const val PgOnbIntro2 = "Onb Intro 2"
    const val PgOnbRegistration = "Onb Registration"
    const val PgOnbIntro5 = "Onb Intro 5"
    const val PgOnbIntro3 = "Onb Intro 3"
    const val PgOnbIntro4 = "Onb Intro 4"
    const val BtnOnbGetStarted = "Onb Get Started"
    const val BtnOnbIntro2Skip = "Onb Intro 2 Skip"
    const val BtnOnbIntro3Skip = "Onb Intro 3 Skip"
    const val BtnOnbSignIn = "Onb Sign In"
    const val BtnOnbGmail = "Onb Gmail"
    const val BtnOnbPhone = "Onb Phone"
    const val BtnOnbEmail = "Onb Email"
    const val BtnEmailVerification = "Email Verification"
    const val BtnPhoneVerification = "Phone Verification"
    const val BtnResendViaPhone = "Resend Via Phone"
    const val BtnResendViaEmail = "Resend Via Email"
    const val BtnResendViaWhatsapp = "Resend Via Whatsapp"
    const val BtnResendViaCall = "Resend Via Call"
    const val btnMaybeLater = "Maybe Later"
    const val btnProceed = "Proceed"
    const val btnSaveSecurely = "Save Securely"
    /**
     * Same text as PgPostActivity ("Post Activity").
     */
    const val postActivity = "Post Activity"
    const val btnNext = "Next"
    const val btnContinue = "Continue"
    const val btnCopy = "Copy to clipboard"
    const val btnInstaShare = "Instagram Story"
    const val AutoDndDialog = "Auto DND Dialog"
    const val BtnActivateDnd = "Activate DND"
    const val BtnSkipDnd = "Don't Activate DND"
    const val BtnDontAskAgain = "Don't Ask Again DND"
    /**
     * The Perm labels name system permissions in words; PermFineLocation reads "Exact Location",
     * not the constant's own wording.
     */
    const val PermNotification = "Notification"
    const val PermRecordAudio = "Record Audio"
    const val PermFineLocation = "Exact Location"
    const val PermActivityRecognition = "Activity Recognition"
    const val PgBrainy = "Brainy"
    const val BrainyNotification = "Brainy Recommendation Notification"
    const val LeagueIntroBottomSheet = "League Intro Bottom Sheet"
    const val btnOkay = "Okay"
    /**
     * Written without a space, so it differs from the spaced form used by most other labels.
     */
    const val PgLeagueIntro = "LeagueIntro"
    const val PgPostActivity = "Post Activity"
    const val PgXPScratchCard = "XP Scratch Card"
    const val PgFreeTrialPage = "Free Trial Page"
    const val PgGroupMeditation = "Group Meditation"
    const val PgStreakCommitment = "Streak Commitment"
    const val btnStartCommitment = "Start Commitment"
    const val PgStartCommitmentScreen = "Start Commitment Screen"
    const val btnSkipCommitment = "Skip Commitment"
    const val btnCommitmentBanner = "Start Streak Commitment Banner"
    /**
     * PgStreakLeaderBoard and btnStreakLeaderboard differ only in the case of one letter
     * ("LeaderBoard" vs "Leaderboard"), so they are unequal under plain equality but equal when
     * case is ignored.
     */
    const val PgStreakLeaderBoard = "Streak LeaderBoard"
    const val btnStreakLeaderboard = "Streak Leaderboard"
    const val PgCashbackProcessing = "Cashback Processing"
    const val PgReferralBanner = "Referral Banner"
    const val btnUpdate = "App Update"
    const val BtnDfadStart = "DFAD Start"
    const val BtnAddWidget = "Add Widget"
    const val BtnCourseAdBanner = "Course Ad Banner"
    const val BtnRedeemCode = "Redeem Brand Code"
    const val BtnUnlockCode = "Unlock Brand Code"
    const val btnRenew = "Renew Now"
    const val btnPauseAccount = "Pause My Account"
    const val btnDelete = "Delete"
    /**
     * The button and page labels for gift subscription share the text "Gift Subscription";
     * likewise PgWidget matches btnWidget and PgCoach matches btnCoach.
     */
    const val btnGiftSubscription = "Gift Subscription"
    const val PgGiftSubscription = "Gift Subscription"
    const val PgPostJourneyAffirmation = "Post Journey Affirmation"
    const val btnMediateWithFriends = "Meditate With Friends"
    const val PgWidget = "Widget"
    const val btnChangeMyGoal = "Change My Goal"
    const val PgcancelSubReason = "Cancel Subscription Reason"
    const val PgcancelSubFinal = "Cancel Subscription Final"
    const val btnKeepSub = "Keep Subscription"
    const val PgCoach = "Coach"
    const val PgDiaryAnswer = "Diary Answer"
    const val PgAffirmationIntro = "Affirmation Intro"
    const val btnTurnOnNotifBanner = "Notifications Banner"
    const val btnExploreMore = "Explore More Affirmations"
    const val PgAppIntro = "App Intro"
    const val btnSeeAll = "See All"
    const val PgDiaryHistory = "Diary History"
    const val PgDiaryDisplay = "Diary Display"


    //    journeys
    const val PgJourneyIntro = "Journey Intro"
    /**
     * Each journey label's text begins with "Journey"; JourneyItem has no Pg prefix but follows
     * the same pattern.
     */
    const val PgJourneyGoal = "Journey Goal"
    const val PgJourneySelection = "Journey Selection"
    const val PgJourneyFeedback = "Journey Feedback"
    const val PgJourneyRating = "Journey Rating"
    const val JourneyItem = "Journey Item"

    //    courses
    const val PgDfad = "DFAD"
    /**
     * The two purchase outcomes differ only in the final word, "Success" or "Failed".
     */
    const val coursePurchase = "Course Purchase Success"
    const val coursePurchaseFailed = "Course Purchase Failed"
    const val PgCourseCompleted = "Course Completed"
    const val PgCourseDetails = "Course Details"
    /**
     * The text is "Beginner Course", while beginnersCourse holds "Beginners Course"; the two do
     * not match.
     */
    const val PgBeginnerCourse = "Beginner Course"
    const val PgCourseAd = "Course Ad Page"

    const val PgChatRoom = "Chat Room"
    const val PgMyHistory = "My History"
    const val PgMyDownload = "My Download"

    const val sharebleLink = "Shareable Link"

    //    diary
    const val diary = "Diary"
    /**
     * diary, btnDiary and PgDiary all hold "Diary", so the value alone does not show which was
     * used.
     */
    const val btnDiary = "Diary"
    const val PgDiary = "Diary"

    const val onbComplete = "Onb Complete"

    /**
     * Plan-length labels; HALF_YEARLY holds "Six Months" rather than text built from its name, and
     * MONTHLY equals btnMonthly.
     */
    const val MONTHLY = "Monthly"
    const val YEARLY = "Yearly"
    const val HALF_YEARLY = "Six Months"


    /**
     * Each trending label is a section word plus " Trending"; the section words match PgWorkout's
     * "Body", PgMind's "Mind" and PgMusic's "Music".
     */
    const val bodyTrending = "Body Trending"
    const val mindTrending = "Mind Trending"
    const val musicTrending = "Music Trending"

    const val BtnTurnOnNotifs = "Turn On Notifications"
    const val NotificationBottomSheetDialog = "Coach Notification Sheet"
    /**
     * PaymentTypeCourse holds just "Course", which is shorter than any course page label, so it
     * equals none of them.
     */
    const val PaymentTypeCourse = "Course"
    /**
     * From here to workoutCategoryDetails the constants run in code-point order of name, with
     * upper-case initials before lower-case; btnCancelSub equals PgCancelSub, and
     * btnWhatsappCommunity equals PgWhatsapp.
     */
    const val PgBreathwork = "Breathwork"
    const val PgCancelSub = "Cancel Subscription"
    const val PgCoachDetails = "Coach Details"
    const val PgCoachDetailsSheet = "Coach Details Sheet"
    const val PgCoachList = "Coach List"
    const val PgComingSoon = "Coming Soon"
    const val PgDeleteAccountFinal = "Delete Account Final"
    const val PgDeleteAccountReason = "Delete Account Reason"
    const val PgDemotionWarning = "Demotion Warning Sheet"
    const val PgGiftPurchaseHistory = "Gift Purchase History"
    const val PgInsight = "Insight"
    const val PgJourneyStage = "Journey Stage"
    const val PgManageSubscription = "Manage Subscription"
    const val PgNotificationPermission = "Notification Permission"
    const val PgOtherProfile = "Other User's Profile"
    const val PgRedeemCode = "Redeem Code"
    const val PgSleepMeditation = "Sleep Meditation"
    const val PgSleepStory = "Sleep Story"
    const val PgStreakCommited = "Streak Committed"
    const val PgToday = "Today"
    const val btnAdd = "Add"
    const val btnAllCategory = "All Category"
    const val btnCancelSub = "Cancel Subscription"
    const val btnClose = "Close"
    const val btnCross = "Cross"
    const val btnGracePeriodClose = "Grace Period Close"
    const val btnInfo = "Information Button"
    const val btnJoinWhatsappCommunity = "Join Whatsapp Community"
    const val btnLetsWalk = "Let's walk"
    const val btnShare = "Share"
    const val btnSubmit = "Submit"
    const val btnWhatsappCommunity = "Whatsapp Community"
    const val btnWithdraw = "Withdraw"
    const val buttonClicked = "Button Clicked"
    const val cancel = "Cancel"
    /**
     * The three payment outcomes share the "Payment " prefix and differ only in the last word;
     * paymentFailed does not equal coursePurchaseFailed.
     */
    const val paymentFailed = "Payment Failed"
    const val paymentPending = "Payment Pending"
    const val paymentSuccess = "Payment Success"
    const val selectTemplate = "Select Template"
    /**
     * skipped and started are past-tense verbs with no subject, like visited and finished at the
     * top of the object.
     */
    const val skipped = "Skipped"
    const val started = "Started"
    const val tagsRecommendation = "Tags Recommendation"
    const val webView = "Web View"
    const val workoutCategoryDetails = "Workout Category Details"

    // notification channel
    const val CLEVERTAP_NOTIFICATION_CHANNEL_ID = "ClevertapNotificationChannelID"
    /**
     * The channel ID and name are unspaced identifiers and the description is in sentence case,
     * unlike most of the title-case labels above.
     */
    const val CLEVERTAP_NOTIFICATION_CHANNEL_NAME = "ClevertapNotificationChannelName"
    const val CLEVERTAP_NOTIFICATION_CHANNEL_DESCRIPTION = "Clevertap notification channel"
}
