/*
 * Shows whatever message string it receives as a short toast, for a failed profile update.
 */
package level.game.feature_profile.presentation

import android.content.Context
import android.widget.Toast

internal class ProfileEditUpdateErrorToast(private val context: Context) :
    (String) -> Unit {
    override fun invoke(toastMsg: String) {
        Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show()
    }
}
