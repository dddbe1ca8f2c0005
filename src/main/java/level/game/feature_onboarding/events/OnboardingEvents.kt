/*
 * Declares every action the onboarding flow can report as a subtype of one sealed interface, each
 * carrying the entered value or a callback through which the result is reported back to the
 * sender.
 */
package level.game.feature_onboarding.events

import android.content.Context
import level.game.ccp.data.CountryData
import level.game.feature_onboarding.domain.SignInResult
import level.game.feature_onboarding.domain.TagItem

/**
 * Because the interface is sealed, a when over it can be exhaustive without an else branch, and
 * adding a new event makes each such when fail to compile until it handles it.
 */
sealed interface OnboardingEvents {

    data class OnBirthdayChange(val birthday: String) : OnboardingEvents
    data class OnNameChange(val name: String) : OnboardingEvents
    data class OnEmailIdChange(val emailId: String) : OnboardingEvents
    data class OnGenderChange(val gender: String) : OnboardingEvents
    data class OnReferralCodeChange(val referralCode: String) : OnboardingEvents
    data class OnPhoneNumberChange(val phoneNumber: String, val countryCode: String) :
        OnboardingEvents

    data class OnOTPChange(val otp: String) : OnboardingEvents

    /**
     * The code arrives as an Int, so leading zeros are not kept: an entry of 0123 holds 123.
     */
    data class OnVerifyOTPClicked(
        val otp: Int,
        val otpInvalid: () -> Unit,
    ) : OnboardingEvents

    /**
     * Lambdas compare by reference, so two such events are equal only when they share the same
     * callback instance and an equal Context.
     */
    data class OnUserDetailsNextClicked(
        val onSuccess: () -> Unit,
        val context: Context,
    ) : OnboardingEvents

    data class OnMarketingApprovedChange(val marketingApproved: Boolean) : OnboardingEvents
    data class OnCustomiseScreenChange(val customiseScreenNum: Int) : OnboardingEvents
    data class OnDatePickerStatusChange(val showDatePicker: Boolean) : OnboardingEvents
    data class OnCountDownStatusChange(val startCountDown: Boolean) : OnboardingEvents
    data class OnLoginTypeSelected(val loginType: String) : OnboardingEvents
    data object LoadTagsAndQuestion : OnboardingEvents

    data class OnResendOTPClicked(
        val resendOtpType: Int,
        val isCalled: Boolean,
        val isSuccess: (Boolean) -> Unit
    ) : OnboardingEvents

    data class OnGoogleSignInResult(val signInResult: SignInResult) : OnboardingEvents

    data class ToggleTermsAndCondition(val termsAndCondition: Boolean) :
        OnboardingEvents

    data class OnInformationNextClicked(val pageNum: Int) :
        OnboardingEvents

    data class OnExpandableOptionSelected(
        val question: String,
        val optionSelected: String,
        val isMultiSelection: Boolean
    ) : OnboardingEvents

    data class OnStaggeredOptionSelected(
        val option: TagItem,
        val isSelected: Boolean
    ) : OnboardingEvents

    data class SaveOnboardingAnswers(val onSuccess: () -> Unit) : OnboardingEvents

    /**
     * As a data object it has a single instance, and its toString prints its plain name.
     */
    data object DeleteDeferredDeeplinkParams : OnboardingEvents

    data class SelectedCountryChanged(
        val countryData: CountryData,
    ) : OnboardingEvents
}
