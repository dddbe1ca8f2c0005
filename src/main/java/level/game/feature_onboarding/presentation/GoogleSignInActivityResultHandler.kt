/*
 * Receives the result of the Google sign-in activity, reads the sign-in outcome from the returned
 * intent inside the view model's coroutine scope, and passes it to the view model as an event.
 */
package level.game.feature_onboarding.presentation

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import level.game.feature_onboarding.events.OnboardingEvents

class GoogleSignInActivityResultHandler(
    private val onbViewModel: OnboardingViewModel,
    private val googleAuthUIClient: GoogleAuthUIClient
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        Log.d("OnbLoginOptions", "Result: $result")
        // A result that is not OK ends here without any event, and so does a missing intent or a
        // null sign-in result.
        if (result.resultCode == Activity.RESULT_OK) {
            onbViewModel.viewModelScope.launch {
                val signInResult = googleAuthUIClient.getSignInResultFromIntent(
                    data = result.data ?: return@launch
                )
                signInResult?.let {
                    onbViewModel.onEvent(OnboardingEvents.OnGoogleSignInResult(it))
                }
            }
        }
    }
}
