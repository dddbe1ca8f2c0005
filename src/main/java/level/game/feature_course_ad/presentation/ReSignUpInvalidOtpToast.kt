package level.game.feature_course_ad.presentation

import android.content.Context
import android.widget.Toast

/**
 * Callback for the re-sign-up flow that reports an invalid OTP.
 */
internal class ReSignUpInvalidOtpToast(
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // Delegating keeps the callback form and the direct call showing identical text.
        showInvalidOtp()
    }

    /**
     * Shows a short "Invalid OTP" toast.
     */
    fun showInvalidOtp() {
        Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show()
    }
}
