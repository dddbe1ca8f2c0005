/*
 * Turns a requested Screens value into analytics and navigation. Some screens log a page visit or
 * a button click first. Google sign-in starts an outside sign-in flow instead of navigating, and
 * the home screen clears the onboarding back stack. The source labels are taken from the login
 * type in the shared onboarding state, so that value should be set before this is invoked.
 */
package level.game.feature_onboarding.presentation

import android.content.IntentSender
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import level.game.feature_onboarding.events.OnboardingState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class OnboardingScreenNavigator(
    private val eventHelper: EventHelper,
    private val onbViewModel: OnboardingViewModel,
    private val navController: NavHostController,
    private val state: State<OnboardingState>,
    private val googleAuthUIClient: GoogleAuthUIClient,
    private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>
) : (Screens) -> Unit {
    override fun invoke(screenName: Screens) {
        // Handle your navigation event here
        if (screenName == Screens.OnbVerifyOtpScreen) {
            // A loginType of "phone" gives "SignIn With Phone", and any other value gives "SignIn
            // With Email". The navigation for this screen happens in the shared step at the end.
            eventHelper.pageVisitEvent(
                pageName = "Onb Enter OTP",
                sourcePage = if (state.value.loginType == "phone") "SignIn With Phone" else "SignIn With Email"
            )
        } else if (screenName == Screens.OnbGoogleSignIn) {
            eventHelper.buttonClickedEvent(
                buttonName = "Onb Gmail",
                screenName = if (state.value.loginType == "phone") "SignIn With Phone" else "SignIn With Email"
            )
            // The intent sender is fetched in the view model's scope. If it is null the launch is
            // skipped; otherwise the sign-in result goes to whatever callback the launcher was
            // registered with.
            onbViewModel.viewModelScope.launch {
                val signInIntentSender: IntentSender? = googleAuthUIClient.signIn()
                launcher.launch(
                    IntentSenderRequest.Builder(
                        signInIntentSender ?: return@launch
                    ).build()
                )
            }
        } else if (screenName == Screens.OnbVerifyOtpScreen) {
            eventHelper.pageVisitEvent(
                pageName = "Onb Enter OTP",
                sourcePage = if (state.value.loginType == "phone") "SignIn With Phone" else "SignIn With Email"
            )
        } else if (screenName is Screens.HomeScreen) {
            eventHelper.pageVisitEvent(
                pageName = "Today",
                sourcePage = "Onb Enter OTP"
            )
            // Popping up to and including the onboarding parent means that pressing back from home
            // cannot return to onboarding.
            navController.safeNavigate(screenName) {
                popUpTo(Screens.OnboardingParent) {
                    inclusive = true
                }
                launchSingleTop = true
            }
        }
        // Every other screen, including OTP verification, is navigated to here as single top. The
        // two excluded screens were already fully handled above.
        if (screenName !is Screens.OnbGoogleSignIn && screenName !is Screens.HomeScreen) {
            navController.safeNavigate(screenName) {
                launchSingleTop = true
            }
        }
    }
}
