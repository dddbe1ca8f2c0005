/*
 * Callback given a success flag: when the flag is false, a short "Failed to send OTP" toast
 * appears via the stored context.
 */
package level.game.feature_onboarding.presentation

import android.content.Context
import android.widget.Toast

internal class PhoneResendOTPButtonFailureToast(private val toastContext: Context) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (!isSuccess) {
            Toast.makeText(toastContext, "Failed to send OTP", Toast.LENGTH_SHORT).show()
        }
    }
}
