/*
 * Defines the closed set of events a profile screen can send to one handler. Because the interface
 * is sealed, a when over ProfileEvents can list every case without an else branch. Objects carry
 * no data, while classes carry input values, an Android Context, or callbacks the receiver can
 * call to report results.
 */
package level.game.feature_profile.events

import android.content.Context
import android.net.Uri
import level.game.ccp.data.CountryData

sealed interface ProfileEvents {

    data object LoadProfileData: ProfileEvents
    data object AppreciateUser: ProfileEvents
    data object UnAppreciateUser: ProfileEvents
    data class SelectedCountryChanged(val countryData: CountryData): ProfileEvents
    data class ToggleDialogVisibility(val dialogBox: String): ProfileEvents
    data class OnGenderChanged(val gender: String): ProfileEvents
    data class OnNameChanged(val name: String): ProfileEvents
    data class OnEmailChanged(val email: String): ProfileEvents
    data class OnPhoneChanged(val phone: String): ProfileEvents
    data class PauseAccountClicked(val context: Context): ProfileEvents
    data class DeleteAccount(val context: Context): ProfileEvents
    /**
     * The uri is nullable, so the handler must cope with a pick that returned no image.
     */
    data class ImagePicked(val uri: Uri?, val context: Context, val onFailure: (String) -> Unit): ProfileEvents
    data class OnReasonSelected(val reason: String): ProfileEvents
    /**
     * As data classes, two instances compare equal only when their lambdas are the same
     * references.
     */
    data class UpdateProfile(val context: Context, val onFailure: (String) -> Unit, val onSuccess: () -> Unit): ProfileEvents
    data class OnVerificationClicked(val type: String): ProfileEvents
    data class OnVerifyOTPClicked(val otp: String, val otpInvalid: (String) -> Unit): ProfileEvents
    data class OnResendOTPClicked(val resendOtpType: Int): ProfileEvents
    data class OnOTPChange(val otp: String): ProfileEvents
    data class OnCountDownStatusChange(val startCountDown: Boolean): ProfileEvents
}
