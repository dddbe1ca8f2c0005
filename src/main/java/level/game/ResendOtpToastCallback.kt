/*
 * Shows each message passed to it as a short toast, since a duration of 0 equals
 * Toast.LENGTH_SHORT.
 */
package level.game

import android.content.Context
import android.widget.Toast

class ResendOtpToastCallback(
    private val toastContext: Context
) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(toastContext, message, 0).show()
    }
}
