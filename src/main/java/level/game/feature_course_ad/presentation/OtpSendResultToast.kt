/*
 * Result callback for sending an OTP. It shows a short failure toast only when success is false;
 * true does nothing.
 */
package level.game.feature_course_ad.presentation

import android.content.Context
import android.widget.Toast

internal class OtpSendResultToast(val context: Context) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) {
            Toast.makeText(context, "Failed to send OTP", Toast.LENGTH_SHORT).show()
        }
    }
}
