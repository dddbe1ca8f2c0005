package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    @Serializable
    data object DashBoardScreen

    @Serializable
    data object HomeScreen : Screens

    @Serializable
    data object SignInScreen : Screens

    @Serializable
    data object SignUpScreen : Screens

    @Serializable
    data object GoogleSignIn : Screens

    @Serializable
    data object VerifyOtpScreen : Screens

    /**
     * The activityType defaults here and in the next two routes are 2, 0 and 1, so each route
     * keeps its own value when none is passed.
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
     * movieId and movieName have no default and must always be supplied; memberId falls back to an
     * empty string.
     */
    @Serializable
    data class RateCardScreen(
        val memberId: String = "",
        val movieId: String,
        val movieName: String
    ) : Screens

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

    @Serializable
    data class SelectSubscriptionTypeScreen(val movieId: String) : Screens

    @Serializable
    data object SelectGiftRecipientScreen : Screens

    /**
     * Only productIds is required; giftedMemberId stays null unless a member id is passed.
     */
    @Serializable
    data class PaymentScreen(
        val productIds: List<String>,
        val paymentType: Int = 0,
        val currency: String = "",
        val productType: String = "",
        val giftedMemberId: String? = null
    ) : Screens
}
