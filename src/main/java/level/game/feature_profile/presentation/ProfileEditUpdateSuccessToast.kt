/*
 * Shows a fixed success message as a short toast when called with no arguments.
 */
package level.game.feature_profile.presentation

import android.content.Context
import android.widget.Toast

internal class ProfileEditUpdateSuccessToast(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        // A NullPointerException while making or showing the toast is caught and dropped.
        try {
            Toast.makeText(
                context,
                "Profile updated successfully",
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: NullPointerException) {
        }
    }
}
