package level.game.feature_course_ad.presentation

import android.content.Context
import android.widget.Toast

/**
 * Callback for the course verify OTP screen that shows a message.
 */
internal class CourseVerifyOtpShowMessage(
    private val context: Context
) : (String) -> Unit {

    /**
     * Shows the given message as a short toast.
     */
    override fun invoke(it: String) {
        // Each call queues its own toast, so repeated messages show one after another.
        Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
    }
}
