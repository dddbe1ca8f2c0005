/*
 * Receives the sign-in activity result and acts only on RESULT_OK. It decodes the returned intent
 * inside the view model's coroutine scope and forwards it as an OnGoogleSignInResult event.
 */
package level.game.feature_onboarding.presentation

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import level.game.feature_onboarding.events.OnboardingEvents

/** Passes a successful Google sign-in result on to the view model. */
private class SignInLauncherCallbackAlt(
    private val onbViewModel: OnboardingViewModel,
    private val googleAuthUIClient: GoogleAuthUIClient
) : (ActivityResult) -> Unit {
    override operator fun invoke(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        onbViewModel.viewModelScope.launch {
            val data = result.data ?: return@launch
            // If the intent is absent or getSignInResultFromIntent yields null, the coroutine
            // returns early and the view model gets no event.
            val signInResult = googleAuthUIClient.getSignInResultFromIntent(data) ?: return@launch

            onbViewModel.onEvent(OnboardingEvents.OnGoogleSignInResult(signInResult))
        }
    }
}
