package level.game.feature_course_ad.presentation

import android.content.Context
import android.widget.Toast

/**
 * Callback for the resend OTP section that reports a failed send.
 */
internal class ResendOtpFailureToast(
    private val context: Context
) : (Boolean) -> Unit {

    /**
     * Shows a short toast when the OTP could not be sent.
     */
    override fun invoke(sent: Boolean) {
        // True means the OTP was sent and nothing is shown; only false shows the toast.
        if (!sent) {
            Toast.makeText(context, "Failed to send OTP", Toast.LENGTH_SHORT).show()
        }
    }
}
