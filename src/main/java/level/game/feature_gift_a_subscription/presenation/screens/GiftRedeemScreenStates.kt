package level.game.feature_gift_a_subscription.presenation.screens

/** Where the redeem card stands: waiting for a code, or turned over to show the answer. */
enum class GiftRedeemScreenStates { Idle, Successful, UnSuccessful }
