/*
 * Shows the string it receives as a short toast on the stored context.
 */
package level.game.feature_profile.presentation

import android.content.Context
import android.widget.Toast

internal class ProfileVerifyOtpToast(private val context: Context) : (String) -> Unit {
    override fun invoke(it: String) {
        Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
    }
}
