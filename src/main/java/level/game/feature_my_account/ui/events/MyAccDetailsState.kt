/*
 * Holds the account details screen's fields as one immutable value, with every field starting as
 * an empty string or false.
 */
package level.game.feature_my_account.ui.events

/**
 * Being a data class, updates come from copy() with changed fields, and equality compares all ten
 * fields.
 */
data class MyAccDetailsState(
    val name: String = "",
    val email: String = "",
    val phoneNumber: String = "",
    val premiumTill: String = "",
    val imageUri: String = "",
    val isEmailVerified: Boolean = false,
    val isPhoneNumberVerified: Boolean = false,
    val selectedCountryCode: String = "",
    val selectedReasonToDelete: String = "",
    val writtenReasonToDelete: String = ""
) {
}
