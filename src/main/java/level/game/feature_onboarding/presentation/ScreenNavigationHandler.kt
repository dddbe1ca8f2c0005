/*
 * Routes a requested screen to the matching action: it either starts Google sign-in through an
 * activity-result launcher or navigates with the shared controller while trimming the back stack.
 * The sign-in branch runs in the view model's coroutine scope, so it is cancelled when that view
 * model is cleared. Its outcome returns through the launcher's result callback, not through this
 * method.
 */
package level.game.feature_onboarding.presentation

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/** Main navigation dispatcher. */
private class ScreenNavigationHandler(
    private val onbViewModel: OnboardingViewModel,
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val googleAuthUIClient: GoogleAuthUIClient,
    private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>
) : (Screens) -> Unit {
    override operator fun invoke(screenName: Screens) {
        // A screen matched by no branch falls through with no effect.
        when {
            screenName == Screens.OnbGoogleSignIn -> {
                onbViewModel.viewModelScope.launch {
                    // A null sender from signIn ends the coroutine quietly, so nothing is
                    // launched.
                    val intentSender = googleAuthUIClient.signIn() ?: return@launch
                    launcher.launch(
                        IntentSenderRequest.Builder(intentSender).build()
                    )
                }
            }
            screenName is Screens.HomeScreen -> {
                eventHelper.pageVisitEvent("Today", "Onb Enter OTP")
                navController.safeNavigate(screenName) {
                    // Removing the onboarding parent and every entry above it means back cannot
                    // return to onboarding screens.
                    popUpTo(Screens.OnboardingParent) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            }
            screenName is Screens.OnbUserDetailsScreen -> {
                navController.safeNavigate(Screens.OnbUserDetailsScreen) {
                    popUpTo(Screens.OnbUserDetailsScreen) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            }
        }
    }
}
