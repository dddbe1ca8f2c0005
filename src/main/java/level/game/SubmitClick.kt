/*
 * Submit click handler that branches on verificationStep. At step 2 it verifies the entered code,
 * and at any other step it submits the email or phone for verification; both paths show callback
 * messages as toasts.
 */
package level.game

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import level.game.event.HomeScreenState

internal class SubmitClick(private val activity: MainActivity,
                           private val focusManager: FocusManager,
                           private val rootState: State<HomeScreenState>,
                           private val context: Context) : Function0<Unit> {
    override fun invoke() {

        if (rootState.value.verificationStep == 2) {
            // Step 2 logs a plain Submit event, while other steps log the phone or email
            // verification label instead.
            activity.eventHelper.buttonClickedEvent("Submit", "Today")
            activity.rootViewModel.verifyCode { toastMsg ->
                Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show()
            }
        } else {
            activity.eventHelper.buttonClickedEvent(
                if (rootState.value.isForPhone) "Phone Verification" else "Email Verification",
                "Today"
            )
            activity.rootViewModel.verifyEmailOrPhone {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            }
        }

        // Focus is cleared after either branch, so the input field loses focus.
        focusManager.clearFocus()
    }
}
