/*
 * Callback taking a success flag that shows a short "Failed to send OTP" toast only when the flag
 * is false; true stays silent.
 */
package level.game.feature_onboarding.presentation

import android.content.Context
import android.widget.Toast

internal class OnboardingVerifyOtpScreenFailureToast(private val context: Context) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (!isSuccess) {
            Toast.makeText(context, "Failed to send OTP", Toast.LENGTH_SHORT).show()
        }

    }
}
