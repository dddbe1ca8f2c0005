/*
 * Shows the fixed text "Invalid OTP" as a short toast whenever it is called, using the stored
 * context.
 */
package level.game.feature_profile.presentation

import android.content.Context
import android.widget.Toast

internal class ProfileVerifyInvalidOtpToast(private val context: Context) : (String) -> Unit {
    override fun invoke(it: String) {
        Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show()
    }
}
