/*
 * Shows a short "Invalid OTP" toast, using the given context, each time this callback runs.
 */
package level.game.feature_onboarding.presentation

import android.content.Context
import android.widget.Toast

internal class OnboardingReSignUpInvalidOtpToast(private val context: Context) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show()
    }
}
