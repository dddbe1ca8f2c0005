/*
 * Immutable form state for entering user details: input values, per-field validity flags, OTP and
 * session fields, and account status. The defaults describe an empty form with India selected.
 */
package level.game.feature_course_ad.presentation

import level.game.ccp.data.CountryData

data class UserDetailsState(
    val name: String = "",
    val email: String = "",
    val phoneNumber: String = "",
    val countryCode: String = "",
    val isValidNumber: Boolean = false,
    val isValidEmail: Boolean = false,
    val isValidName: Boolean = false,
    val isLoading: Boolean = false,
    val startCountDown: Boolean = false,
    val otp: String = "",
    val resendOtpCount: Int = 0,
    val sessionId: String = "",
    val accountCreated: Boolean = false,
    val selectedCountry: CountryData = CountryData.India,
    val isPremium: Boolean = false,
)
