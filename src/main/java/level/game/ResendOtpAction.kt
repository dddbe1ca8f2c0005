/*
 * Shows the given message as a toast right away, then asks the root view model to resend the OTP
 * of the given type, with each message it reports shown as a toast too.
 */
package level.game

import android.content.Context
import android.widget.Toast

class ResendOtpAction(
    private val toastContext: Context,
    private val toastMessage: String,
    private val activity: MainActivity,
    private val resendOtpType: Int
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(toastContext, toastMessage, 0).show()
        activity.rootViewModel.OnResendOTPClicked(resendOtpType, ResendOtpToastCallback(toastContext))
    }
}
