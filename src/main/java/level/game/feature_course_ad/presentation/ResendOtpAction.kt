/*
 * Opens the OTP verify screen, then asks the view model to resend the OTP. An OtpSendResultToast
 * is passed to report a failed send.
 */
package level.game.feature_course_ad.presentation

import android.content.Context

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens

internal class ResendOtpAction(
    private val navController: NavHostController,
    private val courseViewModel: CourseViewModel,
    val context: Context
) : () -> Unit {
    override fun invoke() {

        // Navigation happens before the resend event, so the verify screen opens whatever the send
        // result.
        navController.navigate(Screens.CourseDetailsOtpVerifyScreen)
        courseViewModel.onEvent(
            CoursePageEvents.OnResendOTPClicked(
                0,
                true, OtpSendResultToast(
                    context
                )
            )
        )
    }
}
