/*
 * Lists every event the course page can send as one sealed set, so a when over them can cover each
 * case. Each case carries only what its action needs, and some carry callbacks that return a
 * result to the sender.
 */
package level.game.feature_course_ad.presentation

import android.app.Activity
import level.game.ccp.data.CountryData

sealed interface CoursePageEvents {
    data class OnEmailChanged(val email: String) : CoursePageEvents
    data class OnNameChanged(val name: String) : CoursePageEvents
    data class OnPhoneNumberChange(val phoneNumber :String, val countryCode: String) : CoursePageEvents
    data class OnOTPChange(val otp :String) : CoursePageEvents
    /**
     * The result comes back through the isSuccess callback, not a return value.
     */
    data class OnResendOTPClicked(val resendOtpType: Int, val isCalled: Boolean, val isSuccess: (Boolean) -> Unit) : CoursePageEvents
    data class OnCountDownStatusChange(val startCountDown :Boolean) : CoursePageEvents
    /**
     * Unlike the String in OnOTPChange, this otp is an Int, so leading zeros are lost. The three
     * callbacks report an invalid code, success, or failed account creation with its error text.
     */
    data class OnVerifyOTPClicked(val otp : Int, val otpInvalid:() -> Unit, val onSuccess: () ->Unit, val onAccountCreationFailed: (error: String) -> Unit) : CoursePageEvents
    data object AccountCreatedSuccessfully : CoursePageEvents
    data object LoadTestimonials : CoursePageEvents
    data class LoadCourseDetails(val courseId :String) : CoursePageEvents
    data object PlayAudio : CoursePageEvents
    data object ToggleAudioState : CoursePageEvents
    data class SelectedCountryChanged(val country: CountryData): CoursePageEvents
    data class OnBuyClicked(val activity:Activity): CoursePageEvents
    data object ResetAudio: CoursePageEvents

}
