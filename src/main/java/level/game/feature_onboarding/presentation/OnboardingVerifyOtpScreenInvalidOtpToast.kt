/*
 * Shows a short "Invalid OTP" toast through the context supplied at construction, every time the
 * callback is invoked.
 */
package level.game.feature_onboarding.presentation

import android.content.Context
import android.widget.Toast

internal class OnboardingVerifyOtpScreenInvalidOtpToast(private val context: Context) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show()
    }

}
