/*
 * Callback taking a success flag: a false flag shows a short "Failed to send OTP" toast, while
 * true does nothing.
 */
package level.game.feature_onboarding.presentation

import android.content.Context
import android.widget.Toast

internal class OnboardingResendOTPScreenFailureToast(private val context: Context) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (!isSuccess) {
            Toast.makeText(context, "Failed to send OTP", Toast.LENGTH_SHORT).show()
        }
    }
}
