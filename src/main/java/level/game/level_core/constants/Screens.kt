/*
 * Declares the app's navigation destinations as one sealed, serializable hierarchy. A destination
 * that carries nothing is a data object, and one that carries arguments is a data class whose
 * constructor properties are the values encoded with it. Because the interface is sealed,
 * kotlinx.serialization builds one polymorphic serializer over the serializable subtypes here,
 * including those reached through the nested ProSubScreens. It identifies each subtype by its
 * serial name, which by default is the fully qualified class name, so renaming or moving a type
 * changes which encoded values decode to it. Properties with defaults may be absent when decoding
 * and are then filled from the default, while a property without one is required and a missing one
 * makes decoding fail. The isFullScreen and isLevelUp flags default to false for every subtype,
 * and the companion holds the deep-link scheme and the meditation player paths.
 */
package level.game.level_core.constants

import kotlinx.serialization.Serializable

/**
 * Navigation destinations. The serialization plugin generates the sealed-class
 * serializer covering every subtype.
 *
 * Sealed, so the serializer knows every subtype without registering them.
 * Sealed, so a `when` over Screens can be exhaustive without an else branch.
 * Sealed, so kotlinx.serialization finds every subtype at compile time without manual
 * registration.
 * Sealed and serializable, so every subtype is encodable as a route.
 * Sealed, so kotlinx.serialization can encode each screen below polymorphically.
 */
@Suppress("unused")
@Serializable
sealed interface Screens {
    /**
     * A getter with no backing field, so it is computed on each access and adds no field to the
     * encoded form. A subtype changes it only by overriding it, as Main does below.
     */
    val isFullScreen:Boolean
        get() = false
    /**
     * Same getter-only pattern as isFullScreen, so it is never serialized. No subtype declared
     * here overrides it, so it reads false for each of them.
     */
    val isLevelUp:Boolean
        get() = false

    /**
     * With the default, AffirmationParent() and AffirmationParent(false) are equal data-class
     * values; only goToScratchScreen = true makes a different destination value.
     */
    @Serializable
    data class AffirmationParent(val goToScratchScreen: Boolean = false) : Screens

    @Serializable
    data object AffirmationMainScreen : Screens

    @Serializable
    data object AffirmationCategoryScreen : Screens

    @Serializable
    data object AffirmationScratchScreen : Screens

    @Serializable
    data object BodyParent : Screens

    @Serializable
    data object BodyMainScreen : Screens

    @Serializable
    data object AudioPlayerScreen : Screens

    @Serializable
    data object AccountDeleteOptions: Screens

    @Serializable
    data object AccountDeleteReason: Screens

    @Serializable
    data object AccountDetails : Screens

    //Breathwork
    @Serializable
    data object BreathworkParent : Screens

    @Serializable
    data object BreathworkListScreen : Screens

    /**
     * Has the same five properties as XpRewardScreen, except that gainedXp here cannot be null.
     * rewardDate is nullable yet defaults to an empty string, so a holder of this value can see
     * null, an empty string or text.
     */
    @Serializable
    data class BreathworkIapScreen(
        val daysOfCommitment: Int = 0,
        val gainedXp: String = "",
        val isFromDfad: Boolean = false,
        val isFromTodaysTask: Boolean = false,
        val rewardDate: String? = ""
    ) : Screens

    /**
     * Every property has a default, so BreathworkPlayer() is a complete value. Data-class equality
     * compares all four properties, so two values differing only in imFrom are different
     * destinations.
     */
    @Serializable
    data class BreathworkPlayer(
        val activityId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false
    ) : Screens

    @Serializable
    data object CancelSubscriptionFinalScreen : Screens

    @Serializable
    data object CancelSubscriptionReasonScreen : Screens

    @Serializable
    data object CancelSubscriptionStatsScreen : Screens

    @Serializable
    data object CashRewardScreen : Screens

    @Serializable
    data object CoachParent : Screens

    @Serializable
    data object CoachListScreen : Screens

    /**
     * coachId and coachName are non-null, while imFrom is nullable with an empty-string default,
     * so only imFrom can decode as null.
     */
    @Serializable
    data class CoachDetailsScreen(
        val coachId: String = "",
        val coachName: String = "",
        val imFrom : String? = ""
    ) : Screens

    /**
     * thumbnailUrl is the only nullable property, and the trailing comma after it is accepted by
     * Kotlin in parameter lists.
     */
    @Serializable
    data class CategoryDetailsScreen(
        val categoryId: String = "",
        val category: String = "",
        val thumbnailUrl : String? = "",
    ) : Screens

    /**
     * The constants live in the companion, reached as Screens.WEB_LINK and so on. They are
     * compile-time strings, not properties of any subtype, so they never take part in
     * serialization.
     */
    companion object {
        // Deep links of the meditation players: WEB_LINK followed by the player's path.
        const val WEB_LINK = "level://"
        const val SINGLE_MEDITATION_WEB_LINK = "singlemeditationplayernav"
        const val SERIES_MEDITATION_WEB_LINK =
            "seriesmeditationplayernav/{seriesId}/{activityToPlayId}/{isFromDeeplink}/{isFromNotification}/{imFrom}/{subSection}/{shouldScroll}"
    }

   /**
    * None of the six properties has a default, so each must be passed when building the value and
    * present when decoding it. totalTransactions is typed as a String, not a number.
    */
   @Serializable
    data class LevelPurchaseParent(
        val levelCode: String,
        val examId: String,
        val totalTransactions: String,
        val newlyAdded: Boolean,
        val examName: String,
        val profileId: String
    ) : Screens

    @Serializable
    data object LevelPurchaseSuccessScreen : Screens

    @Serializable
    data object LevelPurchaseFailedScreen : Screens

    @Serializable
    data object LevelQuizParent : Screens

    @Serializable
    data object CourseDetailsOtpVerifyScreen : Screens

    @Serializable
    data object CoursePurchaseFailedScreen : Screens

    /**
     * imFrom is nullable with an empty-string default, the same shape as CoachDetailsScreen's
     * imFrom.
     */
    @Serializable
    data class CourseAdDetailsScreen(val imFrom : String? = "") : Screens

    /**
     * CourseParent() carries an empty courseId. Equality compares courseId, so two courses give
     * two distinct values.
     */
    @Serializable
    data class CourseParent(val courseId : String = "") : Screens

    /**
     * All three properties are nullable strings defaulting to empty, so any of them may be
     * omitted, passed as null or given text.
     */
    @Serializable
    data class CoursePurchaseSuccessScreen(
        val premiumMembershipTill: String? = "",
        val premiumTitle: String? = "",
        val premiumSubTitle: String? = "",
    ) : Screens

    @Serializable
    data object CourseUserDetailsScreen : Screens

    @Serializable
    data object DeleteAccountReason : Screens

    @Serializable
    data object DiaryAddCategory : Screens

    @Serializable
    data object DiaryDisplayScreen : Screens

    // Onboarding
    @Serializable
    data object OnboardingWelcomeScreen: Screens

    /**
     * A nested sealed interface that itself extends Screens, so its two data classes are Screens
     * as well. A when over Screens can cover both with one ProSubScreens branch, and the outer
     * sealed serializer reaches them through it.
     */
    @Serializable
    sealed interface ProSubScreens: Screens {

        @Serializable
        data class ProCollectionScreen(
            val fromScreen: String = ""
        ): ProSubScreens

        /**
         * collectionId has no default and is therefore required, unlike ProCollectionScreen, whose
         * only property defaults to empty.
         */
        @Serializable
        data class ProCollectionEdit(
            val collectionId: String,
            val fromScreen: String = ""
        ): ProSubScreens
    }

    // Pro
    @Serializable
    data object ProSubScreen: Screens

    // Diary
    @Serializable
    data class DiaryEditScreen(
        val promptId: String = "",
        val promptName: String = "",
        val imFrom: String = ""
    ): Screens

    // Nested here but not itself a Screens subtype
    @Serializable
    data class DiaryMainScreen(
        val showHistory: Boolean = false,
        val imFrom: String = ""
    )

    @Serializable
    data object DiaryParent: Screens

    @Serializable
    data object DiaryShareScreen: Screens

    @Serializable
    data object DiarySyncScreen: Screens

    @Serializable
    data object DiaryTagScreen: Screens

    @Serializable
    data object DashBoardScreen : Screens

    @Serializable
    data object SignInScreen : Screens

    @Serializable
    data object SignUpScreen : Screens

    @Serializable
    data object GoogleSignIn : Screens

    @Serializable
    data object VerifyOtpScreen : Screens

    /**
     * The activityType defaults differ by class: 2 here, 0 for FavoritesScreen and 1 for
     * ReviewsNavigation. So each class built with no arguments carries a different activityType.
     */
    @Serializable
    data class DownloadsNavigation(val activityType: Int = 2) : Screens

    @Serializable
    data class FavoritesScreen(val activityType: Int = 0) : Screens

    @Serializable
    data class ReviewsNavigation(val activityType: Int = 1) : Screens

    @Serializable
    data object WatchHistoryScreen : Screens

    @Serializable
    data object Settings : Screens

    @Serializable
    data object ProfileNavigation : Screens

    @Serializable
    data object DownloadsScreen : Screens

    @Serializable
    data object DownloadedSingleSeasonEpisodes : Screens

    @Serializable
    data object EditProfileScreen : Screens

    @Serializable
    data object AboutScreen : Screens

    @Serializable
    data object ReferralEarnedCreditsScreen : Screens

    @Serializable
    data object ChangePasswordScreen : Screens

    @Serializable
    data object DeleteAccountScreen : Screens

    @Serializable
    data object PrivacyPolicyScreen : Screens

    @Serializable
    data object TermsAndConditions : Screens

    @Serializable
    data object DMCAScreen : Screens

    /**
     * memberId comes first and has a default, while movieId and movieName do not. A call that
     * skips memberId must therefore name the other two, as in RateCardScreen(movieId = m,
     * movieName = n).
     */
    @Serializable
    data class RateCardScreen(
        val memberId: String = "",
        val movieId: String,
        val movieName: String
    ) : Screens

    /**
     * referralCode is required, so there is no argument-free ReferScreen, unlike ReferralScreen
     * further down.
     */
    @Serializable
    data class ReferScreen(val referralCode: String) : Screens

    @Serializable
    data object PurchaseSubscription : Screens

    @Serializable
    data object GiftASubscriptionMainScreen : Screens

    @Serializable
    data object GiftASubscriptionInfoScreen : Screens

    @Serializable
    data object GiftSubscriptionParent : Screens

    @Serializable
    data object GiftSubscriptionHistoryScreen : Screens

    @Serializable
    data object SelectGiftMovieScreen : Screens

    /**
     * movieId is required; decoding without it fails instead of falling back to a value.
     */
    @Serializable
    data class SelectSubscriptionTypeScreen(val movieId: String) : Screens

    @Serializable
    data object SelectGiftRecipientScreen : Screens

    /**
     * productIds is the only required property, and kotlinx.serialization encodes the list as an
     * array. giftedMemberId defaults to null, while currency and productType default to empty
     * strings.
     */
    @Serializable
    data class PaymentScreen(
        val productIds: List<String>,
        val paymentType: Int = 0,
        val currency: String = "",
        val productType: String = "",
        val giftedMemberId: String? = null
    ) : Screens

    /**
     * All four properties default, and the trailing comma after selectedCustomMessage is
     * permitted. isInEditMode alone separates an edit value from a new one whose other fields are
     * equal.
     */
    @Serializable
    data class GiftSubscriptionTemplateScreen(
        val isInEditMode: Boolean = false,
        val orderId: String = "",
        val selectedImageUrl: String = "",
        val selectedCustomMessage: String = "",
    ) : Screens
    @Serializable
    data object GiftSubscriptionRedeemScreen : Screens
    @Serializable data class GiftSubscriptionPaymentSuccessfulScreen(val isOrderDetails: Boolean = false) : Screens

    @Serializable
    data object GroupMeditationInfoScreen : Screens
    /**
     * Declared inside Screens but without ": Screens", so it is not one of the sealed subtypes and
     * is serialized only on its own. All four of its properties are required.
     */
    @Serializable
    data class GroupMeditationParent(
        val meditationId: String,
        val meditationName: String,
        val meditationXpPoints: Int,
        val meditationUrl: String,
    )

    @Serializable
    data object GroupMeditationHostWaitingScreen: Screens
    /**
     * roomId is nullable with an empty-string default, so GroupMediationChatScreen() and
     * GroupMediationChatScreen(null) are different values.
     */
    @Serializable
    data class GroupMediationChatScreen(val roomId:String? = ""): Screens

    // ── Group Meditation ─────────────────────────────────────────────
    @Serializable
    data class GroupMeditationWaitingScreen(
        val roomId: String? = "",
        val hostId: String? = ""
    ) {
        /**
         * Builds the text from both properties, with null printed as null. For example, roomId
         * "r1" with hostId null gives GroupMeditationWaitingScreen(roomId=r1, hostId=null).
         */
        override fun toString(): String {
            return "GroupMeditationWaitingScreen(roomId=$roomId, hostId=$hostId)"
        }
    }

    // ── Hall of Fame ─────────────────────────────────────────────────
    @Serializable
    data object HallOfFameParent : Screens

    @Serializable
    data object HallOfFameMainScreen : Screens

    /**
     * All five properties are required, so neither construction nor decoding can leave one out.
     * The two colour values are plain Ints, and the streak bounds are Ints as well.
     */
    @Serializable
    data class HallOfFameListScreen(
        val backgroundColor: Int,
        val fadeColor: Int,
        val streakStart: Int,
        val streakEnd: Int,
        val badge: String
    ) : Screens

    /**
     * userId is required; each profile shown is a distinct value by equality.
     */
    @Serializable
    data class HallOfFameProfileScreen(val userId: String) : Screens
    @Serializable
    data object HistoryScreen : Screens
    /**
     * Nine independent Booleans, all false by default, and the type places no limit on how many
     * are true at once. For example, HomeScreen() is not equal to HomeScreen(goToDiary = true).
     */
    @Serializable
    data class HomeScreen(
        val goToReminders: Boolean = false,
        val goToPayments: Boolean = false,
        val goToDiary: Boolean = false,
        val isFromDfad: Boolean = false,
        val isFromActivity: Boolean = false,
        val activityToday: Boolean = false,
        val isFromXPReward: Boolean = false,
        val isComingFromOnboarding: Boolean = false,
        val isSkipped: Boolean = false
    ) : Screens
    @Serializable
    data object HonestAdScreen : Screens
    @Serializable
    data object HowToUse : Screens

    // Navigation destinations. The in-app purchase screen types below are each a serializable
    // data type that implements Screens.
    @Serializable data object IapNavigation: Screens
    /**
     * id has a default here, while IapReviewScreen and IapBadgeScreen below take a required iapId
     * with no default.
     */
    @Serializable data class IapDetails(val id: String = ""): Screens
    @Serializable data class IapReviewScreen(val iapId: String): Screens
    @Serializable data object IapPurchaseSuccessfulScreen: Screens
    @Serializable data object IapPurchaseFailedScreen: Screens
    @Serializable data class IapBadgeScreen(val iapId: String): Screens

    /**
     * Both flags default to false, so InsightsParent() is the value with neither set.
     */
    @Serializable
    data class InsightsParent(val fromLeagueIntro: Boolean = false, val goToMyActivity: Boolean = false) : Screens

    /**
     * Has six properties laid out two per line. journeyId and seriesId are nullable strings
     * defaulting to empty, and the four flags default to false.
     */
    @Serializable
    data class JourneyFeedbackScreen(
        val journeyId: String? = "", val isLastJourney: Boolean = false,
        val isLastSeries: Boolean = false, val journeyReward: Boolean = false,
        val isLastStage: Boolean = false, val seriesId: String? = ""
    ) : Screens

    // ---
    // Core
    // ---
    @Serializable
    data object RootScreen : Screens

    @Serializable
    data object AppDetailsScreen : Screens

    @Serializable
    data object AuthScreen : Screens

    @Serializable
    data object ConstructorScreenRoot : Screens

    @Serializable
    data class JourneyIntroScreen (
        val journeyId: String = "",
    ) : Screens

    /**
     * All seven properties default, to empty strings and false. forShareOnly is the last property,
     * so it must be named whenever the ones before it are left at their defaults.
     */
    @Serializable
    data class JourneyMilestoneScreen (
        val isLastJourney: Boolean = false,
        val stageUrl: String = "",
        val stageText: String = "",
        val journeyName: String = "",
        val journeyId: String = "",
        val stageId: String = "",
        val forShareOnly: Boolean = false
    ) : Screens

    /**
     * seriesId and activityId are nullable, while the other four strings are not. All six default
     * to empty, so JourneyRatingPage() is a complete value.
     */
    @Serializable
    data class JourneyRatingPage(
        val imageUrl: String = "",
        val seriesName: String = "",
        val coachName: String = "",
        val journeyId: String = "",
        val seriesId: String? = "",
        val activityId: String? = ""
    ): Screens

    @Serializable
    data object LSMShopCouponsScreen : Screens

    @Serializable
    data class JourneyScreen(val journeyId: String = ""): Screens

    // Screen destinations; each one is serializable.
    @Serializable
    data class LanguageDetailsScreen(val languageId: String = "") : Screens

    @Serializable
    data object LsmShopInfoScreen : Screens

    /**
     * Has thirteen properties, all defaulted, so a caller passes any subset by name. Seven of them
     * are nullable strings defaulting to empty, and the five Booleans default to false.
     */
    @Serializable
    data class MediationPlayer(
        val activityId: String? = "",
        val roomId: String? = "",
        val isFromDownloads: Boolean = false,
        val subSection : String? = "",
        val imFrom: String?= "",
        val isFromDeeplink: Boolean = false,
        val journeyId: String? = "",
        val stageId: String? = "",
        val seriesId: String? = "",
        val isLastJourney: Boolean = false,
        val isLastStage: Boolean = false,
        val isLastSeries :Boolean = false,
        val journeyReward :Boolean = false
    ) : Screens

    @Serializable
    data object MindMainScreen : Screens

    @Serializable
    data object MusicListScreen : Screens

    @Serializable
    data object MusicParent : Screens

    /**
     * All five properties are non-null with defaults; musicCategory sits between activityId and
     * imFrom, so passing them by position must keep that order.
     */
    @Serializable
    data class MusicPlayerScreen(
        val activityId : String = "",
        val musicCategory : String = "",
        val imFrom : String = "",
        val subSection : String = "",
        val isFromDeeplink : Boolean = false
    ) : Screens

    @Serializable
    data class MusicPlaylistDetails(
        val playlistName : String = "",
        val categoryThumbnailUrl : String = ""
    ) : Screens

    /**
     * Declared as a plain object, not a data object, so its toString is the default class name
     * followed by a hash code instead of just MainScreen. Equality is by identity either way,
     * since there is a single instance.
     */
    @Serializable
    object MainScreen : Screens

    /**
     * Same plain-object form as MainScreen, as are the other objects below that are declared
     * without data.
     */
    @Serializable
    object LogInScreen : Screens

    /**
     * email defaults to an empty string, and ResetPasswordScreen below has the same shape. They
     * are still separate types, so equal emails do not make the two equal.
     */
    @Serializable
    data class EmailVerificationScreen(val email: String = "") : Screens

    @Serializable
    data class ResetPasswordScreen(val email: String = "") : Screens

    @Serializable
    object NewPasswordScreen : Screens

    @Serializable
    object StartMeditationScreen : Screens

    @Serializable
    object PrimaryRegistrationScreen : Screens

    @Serializable
    object MeditationsRerouteScreen : Screens

    /**
     * startPage is a String defaulting to empty; the type itself does not limit which values are
     * accepted.
     */
    @Serializable
    data class MeditationsTabScreen(val startPage: String = "") : Screens

    @Serializable
    object StartMeditationGoalsScreen : Screens

    @Serializable
    object StartMeditationDeepnessScreen : Screens

    @Serializable
    object StartMeditationExperienceScreen : Screens

    @Serializable
    object LogInSplashScreen : Screens

    @Serializable
    object FinishingStartMeditationScreen : Screens

    @Serializable
    object CompletedScreen : Screens

    @Serializable
    data object MySubscriptionMainScreen : Screens

    @Serializable
    data object MySubscriptionParent : Screens

    @Serializable
    data object MyAccount : Screens

    @Serializable
    data object NotificationPreferences : Screens

    /**
     * musicCategory defaults to empty, so MusicSmallPlayer() is valid with no arguments.
     */
    @Serializable
    data class MusicSmallPlayer(val musicCategory: String = "") : Screens

    @Serializable
    object DailyMeditationScreen : Screens

    @Serializable
    data object OfflineSleepPlayer : Screens

    @Serializable
    data object OfflineAudioMeditationPlayer : Screens

    @Serializable
    data object OfflineMusicPlayer : Screens

    @Serializable
    data object OfflineWorkoutDetailsScreen : Screens

    // Serializable holder for the parameters of the offline workout screen, with its default values.
    @Serializable
    data class OfflineWorkoutParent(
        val activityId: String = "",
        val activityXp: String = "",
        val videoTitle: String = "",
        val videoUrl: String = "",
        val isFromDownloads: Boolean = false,
        val imFrom: String = "",
        val subSection: String = "",
        val category: String = "",
        val coachName: String = ""
    ) : Screens

    /**
     * Has the same nine properties, order and defaults as OfflineWorkoutParent, yet it is a
     * different class. The two are therefore never equal even with identical values.
     */
    @Serializable
    data class OfflineWorkoutPlayer(
        val activityId: String = "",
        val activityXp: String = "",
        val videoTitle: String = "",
        val videoUrl: String = "",
        val isFromDownloads: Boolean = false,
        val imFrom: String = "",
        val subSection: String = "",
        val category: String = "",
        val coachName: String = "",
    ) : Screens

    @Serializable
    data object OfflineWorkoutVideoEndScreen : Screens

    @Serializable
    data object OfflineWorkoutVideoStartScreen : Screens

    // Nested screen types of the Screens interface. Each one is a serializable
    // value that stands for one screen.
    // ─── Onboarding ──────────────────────────────────────────────────────────

    @Serializable data object OnboardingParent : Screens
    @Serializable data object OnbLoginOptions : Screens

    /**
     * isGoalChanged is typed as a String defaulting to empty, not a Boolean. journeyId is nullable
     * with an empty default.
     */
    @Serializable data class OldOnboarding(
        val journeyId: String? = "",
        val isGoalChanged: String = ""
    ) : Screens

    @Serializable data object OldOnboardingTags : Screens
    @Serializable data object OnbDfadScreen : Screens
    @Serializable data object OnbFirstInfoScreen : Screens
    @Serializable data object OnbUserDetailsScreen : Screens
    @Serializable data object OnbGoogleSignIn : Screens
    @Serializable data object OnbVerifyOtpScreen : Screens

    // ─── Account ─────────────────────────────────────────────────────────────

    @Serializable data object PaymentFailureScreen : Screens
    @Serializable data object PauseAccount : Screens

    /**
     * Has fifteen properties, all defaulted. journeySeriesId defaults to null, while the other
     * nullable strings default to empty, and activityType defaults to 2, the same as in
     * PostActivityWorkout.
     */
    @Serializable
    data class PostActivity(
        val activityId: String? = "",
        val gainedXp: String = "",
        val activityType: Int = 2,
        val activityTime: String? = "",
        val isLastStage: Boolean = false,
        val isLastJourney: Boolean = false,
        val isLastSeries: Boolean = false,
        val journeyReward: Boolean = false,
        val journeyId: String? = "",
        val stageUrl: String? = "",
        val stageText: String? = "",
        val journeyName: String? = "",
        val isFromDfad: Boolean = false,
        val journeySeriesId: String? = null,
        val isFromIap: Boolean = false
    ) : Screens

    /**
     * Both properties default, so PaymentParent() carries false and an empty imFrom.
     */
    @Serializable
    data class PaymentParent(
        val isFromFreeTrial: Boolean = false,
        val imFrom: String = ""
    ):Screens

    /*PAYMENTS*/
    @Serializable
    data object PaymentsScreen:Screens

    @Serializable
    data object PaymentPendingScreen:Screens

    @Serializable
    data object PaymentSuccessScreen:Screens

    @Serializable
    data object PersonalCoachScreen:Screens

    @Serializable
    data object PostActivityAffirmation: Screens

    /**
     * isFromCommitment defaults to false and gainedXp to empty. gainedXp is a String here, as in
     * the other reward screens.
     */
    @Serializable
    data class PostActivityStartCommitment(
        val isFromCommitment: Boolean = false,
        val gainedXp: String = ""
    ): Screens

    /**
     * Its four properties match the first four of PostActivity in name, type, order and default.
     * That lets the same four values be passed to either class.
     */
    @Serializable
    data class PostActivityWorkout(
        val activityId: String? = "",
        val gainedXp: String = "",
        val activityType: Int = 2,
        val activityTime: String? = ""
    ): Screens

    @Serializable
    data object ProfileDeleteScreen: Screens

    /**
     * isFromDeeplink defaults to false, so ReferralScreen() needs no argument, unlike ReferScreen.
     */
    @Serializable
    data class ReferralScreen(val isFromDeeplink: Boolean = false): Screens

    @Serializable
    data object ProfileVerifyScreen: Screens

    @Serializable
    data object ProfileEditScreen: Screens

    @Serializable
    data object ProfileMainScreen : Screens

    @Serializable
    data object ProfileParent : Screens

    @Serializable
    data object ReferralPaymentHistory: Screens

    @Serializable
    data object ReminderNavigation : Screens

    @Serializable
    data object ReminderListScreen : Screens

    /**
     * id is nullable here with an empty default, whereas IapDetails holds a non-null id. A null id
     * therefore decodes only into this class.
     */
    @Serializable
    data class PurchasedIapDetails(val id: String? = "") : Screens

    /**
     * Both properties default, to 0 and an empty string. selectedCategory must be named if
     * activityType is left at its default.
     */
    @Serializable
    data class SearchScreen(
        val activityType: Int = 0,
        val selectedCategory: String = ""
    ) : Screens

    @Serializable
    data object SeeAllScreen : Screens

    @Serializable
    data object SeriesAudioPlayer : Screens

    /**
     * seriesId is the only required property, and indexOfItemToStart defaults to 0. Every other
     * property has the same name as a placeholder in SERIES_MEDITATION_WEB_LINK.
     */
    @Serializable
    data class SeriesMeditationPlayer(
        val seriesId:String,
        val activityToPlayId:String?="",
        val indexOfItemToStart:Int=0,
        val shouldScroll:Boolean=false,
        val subSection:String?="",
        val imFrom:String?="",
        val isFromDeeplink:Boolean=false,
        val isFromNotification:Boolean = false
    ):Screens

    @Serializable
    data object ServerFailureScreen:Screens

    @Serializable
    data object SleepParent : Screens

    /**
     * Both flags default to false; forEdit and isFromDfad are independent, so all four
     * combinations are distinct values.
     */
    @Serializable
    data class SetAReminderScreen(
        val forEdit: Boolean = false,
        val isFromDfad: Boolean = false
    ) : Screens

    @Serializable
    data object SevenDayFreeTrialScreen : Screens

    /**
     * A separate object from Settings, declared earlier, so the two are not equal and a when over
     * Screens must name each one.
     */
    @Serializable
    data object SettingsScreen : Screens

    @Serializable
    data object SleepMainScreen : Screens

    @Serializable
    data object SleepMeditationScreen : Screens

    @Serializable
    data object SleepMusicScreen : Screens

    /**
     * Has the same four properties and defaults as BreathworkPlayer; only the class tells the two
     * apart.
     */
    @Serializable
    data class SleepPlayerScreen(
        val activityId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false
    ) : Screens

    @Serializable
    data object SleepSeriesScreen : Screens

    @Serializable
    data object SleepStoriesScreen : Screens

    @Serializable
    data object SplashScreen : Screens

    @Serializable
    data object StarterKitsScreen : Screens

    @Serializable
    data object StepsScreen: Screens

    @Serializable
    data object MilestoneScreen : Screens

    @Serializable
    data object LibraryStart : Screens

    @Serializable
    data object AssessmentChapterCompletionSummary : Screens

    @Serializable
    data object DailyQuizPracticeSummaryChapterSummary  : Screens

    @Serializable
    data object CompanyPageScreen : Screens

    @Serializable
    data object PersonalChallengeCompletionSummary: Screens

    @Serializable
    data class PersonalChallengesArticleScreen(val source: String = "") : Screens

    @Serializable
    data object PartnerChallengeInvite : Screens

    @Serializable
    data object StreakResultScreen: Screens

    @Serializable
    data object Sociogram: Screens

    @Serializable
    data object StartChallengeSuccessFromSearchChallenge: Screens

    @Serializable
    data object PendingPartnerInvitations: Screens

    @Serializable
    data object NoteTakingEducationScreen: Screens

    @Serializable
    data object DailyQuizEducationScreen: Screens

    @Serializable
    data object CoachStatusTest: Screens

    @Serializable
    data object SocialChallengeEducationScreen: Screens

    @Serializable
    data object BreathingBuddyScreen: Screens

    @Serializable
    data object LevelInsightsScreen: Screens

    @Serializable
    data class StreakCommitmentScreen(val gainedXp: String = "") : Screens

    @Serializable
    data object PremiumUserArticleEducation: Screens

    /**
     * isFromPostActivity defaults to false, so StreakLeaderboardScreen() is the value with it
     * unset.
     */
    @Serializable
    data class StreakLeaderboardScreen(val isFromPostActivity: Boolean = false) : Screens

    /**
     * Both webViewUrl and title are required, so a WebViewScreen can only be built or decoded with
     * both present.
     */
    @Serializable
    data class WebViewScreen(
        val webViewUrl: String,
        val title: String,
    ) : Screens

    @Serializable
    data object UpsellPremiumScreen : Screens

    @Serializable
    data object TurnOnNotifScreen : Screens

    @Serializable
    data object WorkoutAffirmationScreen: Screens

    /**
     * All five properties default. isFromDownloads is last, so it is usually passed by name.
     */
    @Serializable
    data class WorkoutDetailsScreen(
        val activityId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false,
        val isFromDownloads: Boolean = false
    ): Screens

    @Serializable
    data object WhatsappCommunityScreen : Screens

    /**
     * category is required and non-null, with no default to fall back on when decoding.
     */
    @Serializable
    data class WorkoutCategoryDetails(
        val category: String
    ) : Screens

    @Serializable
    data object WidgetInfoScreen: Screens

    object Onboarding : Screens

    object MainAppPage : Screens

    /**
     * All four properties default, and the trailing comma after isFromDeeplink is accepted by
     * Kotlin.
     */
    @Serializable
    data class WorkoutSeriesDetailsScreen(
        val seriesId : String = "",
        val imFrom : String = "",
        val subSection : String = "",
        val isFromDeeplink: Boolean = false,
    ) : Screens

    @Serializable
    data class WorkoutPostActivityStartCommitment(
        val gainedXp : String = "",
    ) : Screens

    /**
     * reward is nullable with an empty default, so null and empty decode as different values.
     */
    @Serializable
    data class WorkoutVideoEndScreen(val reward: String? = "") : Screens

    /**
     * Every String property here is nullable, and there is no coachName. Copying these values into
     * WorkoutVideoPlayer therefore needs a non-null String for each of its String properties
     * except coachName.
     */
    @Serializable
    data class WorkoutVideoParent(
        val activityId: String? = "",
        val activityXp: String? = "",
        val videoTitle: String? = "",
        val videoUrl: String? = "",
        val isFromDownloads: Boolean = false,
        val imFrom: String? = "",
        val subSection: String? = "",
        val category: String? = ""
    ): Screens

    /**
     * The only subtype in this hierarchy that overrides a flag: isFullScreen reads true for Main.
     * Like the interface default, the override is a getter with no backing field, so it is not
     * serialized.
     */
    @Serializable
    object Main : Screens {
        override val isFullScreen: Boolean
            get() = true
    }

    @Serializable
    object DailyLogs: Screens

    /**
     * Here only coachName is nullable, while the other six Strings are non-null with empty
     * defaults. isFromDownloads is last and defaults to false.
     */
    @Serializable
    data class WorkoutVideoPlayer(
        val activityId: String = "",
        val activityXp: String="",
        val videoTitle: String = "",
        val videoUrl: String = "",
        val imFrom: String="",
        val subSection: String="",
        val category: String="",
        val coachName: String?="",
        val isFromDownloads: Boolean = false
    ) : Screens

    @Serializable
    data object WorkoutVideoStartScreen: Screens

    // XP shop graph (imFrom names where it was opened from) and its screens.
    @Serializable
    data class XpShop(val imFrom: String = "") : Screens

    @Serializable
    data object XpShopMainScreen : Screens

    @Serializable
    data object XpShopRedeemScreen : Screens

    @Serializable
    data object XPShopHelpScreen : Screens

    @Serializable
    data object MyCouponsScreen : Screens

    /**
     * Every field has a default; gainedXp and rewardDate may also be null.
     */
    @Serializable
    data class XpRewardScreen(
        val daysOfCommitment: Int = 0,
        val gainedXp: String? = "",
        val isFromDfad: Boolean = false,
        val isFromTodaysTask: Boolean = false,
        val rewardDate: String? = ""
    ) : Screens

    /**
     * fromDeeplink defaults to false, so MainActivityRoute() and MainActivityRoute(false) are
     * equal.
     */
    @Serializable
    data class MainActivityRoute(val fromDeeplink: Boolean = false) : Screens

    @Serializable
    data object AudioRecorderScreen : Screens

    @Serializable
    data object EditProfile : Screens

    @Serializable
    data object HabitPage : Screens

    @Serializable
    data object HelpScreen : Screens

    @Serializable
    data object JourneyFinishReward : Screens

    @Serializable
    data object MyJourney : Screens

    @Serializable
    data object MyPlan : Screens

    @Serializable
    data object NewExerciseScreen : Screens

    /**
     * A data object carrying no values, distinct from the OfflineWorkoutPlayer data class that
     * holds the workout fields.
     */
    @Serializable
    data object OfflineWorkoutVideoPlayer : Screens

    @Serializable
    data object PlayGraphParent : Screens

    @Serializable
    data object SuperPost : Screens

    /**
     * Like the other data objects, it has one instance whose toString is its own name,
     * TabsNavigation.
     */
    @Serializable
    data object TabsNavigation : Screens
}
