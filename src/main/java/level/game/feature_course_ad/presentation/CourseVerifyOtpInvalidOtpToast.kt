package level.game.feature_course_ad.presentation

import android.content.Context
import android.widget.Toast

/**
 * Callback for the course verify OTP screen that reports an invalid OTP.
 */
internal class CourseVerifyOtpInvalidOtpToast(
    private val context: Context
) : () -> Unit {

    /**
     * Calling the instance as a callback and calling showInvalidOtp directly show the same toast.
     */
    override fun invoke() {
        showInvalidOtp()
    }

    /**
     * Shows a short "Invalid OTP" toast.
     */
    fun showInvalidOtp() {
        Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show()
    }
}
