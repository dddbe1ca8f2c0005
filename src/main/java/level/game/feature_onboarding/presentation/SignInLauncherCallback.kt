/*
 * Handles the Google sign-in activity result. A result code other than RESULT_OK is dropped at
 * once; otherwise the intent is decoded on the view model's scope and sent as an
 * OnGoogleSignInResult event.
 */
package level.game.feature_onboarding.presentation

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import level.game.feature_onboarding.events.OnboardingEvents

/** Passes a successful Google sign-in result on to the view model. */
private class SignInLauncherCallback(
    private val onbViewModel: OnboardingViewModel,
    private val googleAuthUIClient: GoogleAuthUIClient
) : (ActivityResult) -> Unit {
    override operator fun invoke(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        onbViewModel.viewModelScope.launch {
            val data = result.data ?: return@launch
            // A missing intent or a null decoded result ends the work without sending any event.
            val signInResult = googleAuthUIClient.getSignInResultFromIntent(data) ?: return@launch

            onbViewModel.onEvent(OnboardingEvents.OnGoogleSignInResult(signInResult))
        }
    }
}
