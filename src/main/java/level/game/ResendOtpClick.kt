/*
 * Resend OTP click handler: it always logs the click, but it only requests a new code when no
 * countdown is running, and it shows an SMS or email toast first.
 */
package level.game

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import level.game.event.HomeScreenState

internal class ResendOtpClick(private val activity: MainActivity,
                              private val context: Context,
                              private val rootState: State<HomeScreenState>) : Function0<Unit> {
    override fun invoke() {
        activity.eventHelper.buttonClickedEvent("Resend OTP", if (rootState.value.isForPhone) "Phone Verification" else "Email Verification", "Today")
        if (!rootState.value.startCountDown) {
            Toast.makeText(context, if (rootState.value.isForPhone) "SMS Sent" else "Email Sent", Toast.LENGTH_SHORT).show()
            // Any message passed back to the callback is shown as a short toast.
            activity.rootViewModel.OnResendOTPClicked(0) {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
