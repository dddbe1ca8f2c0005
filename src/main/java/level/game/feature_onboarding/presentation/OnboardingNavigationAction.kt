/*
 * Callable that finishes onboarding by picking one navigation target from the current onboarding
 * state. A non-empty isFromCourseAd goes straight to home. Otherwise, a pending deferred deeplink
 * is cleared in the view model and then followed through the dynamic-link navigator inside a
 * coroutine. Failing both, the onboarding graph is popped and the DFAD screen is opened with a
 * page-visit event. State is read at the moment of invocation, so the latest values decide the
 * branch.
 */
package level.game.feature_onboarding.presentation

import android.content.Intent
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.feature_onboarding.events.OnboardingState
import level.game.level_core.components.LevelContext
import level.game.level_core.components.None
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate
import level.game.level_core.firebase.FirebaseDynamicLinkNavigator

class OnboardingNavigationAction(
    navController: NavHostController,
    coroutineScope: CoroutineScope,
    eventHelper: EventHelper,
    state: State<OnboardingState>,
    onbViewModel: OnboardingViewModel,
    levelContext: LevelContext,
    firebaseDynamicLinkNavigator: FirebaseDynamicLinkNavigator
): () -> Unit {
    val navController = navController
    val coroutineScope = coroutineScope
    val eventHelper = eventHelper
    val state = state
    val onbViewModel = onbViewModel
    val levelContext = levelContext
    val firebaseDynamicLinkNavigator = firebaseDynamicLinkNavigator

    override fun invoke() {
        // Course-ad origin takes priority, so any pending deferred deeplink is left unhandled on
        // this path.
        if (state.value.isFromCourseAd.isNotEmpty()) {
            navController.safeNavigate(Screens.HomeScreen())
        } else if (state.value.deferredDeeplink !is None) {
            coroutineScope.launch {
                // Runs first within the coroutine, so the deeplink params are cleared before the
                // navigator is called.
                onbViewModel.onEvent(OnboardingEvents.DeleteDeferredDeeplinkParams)
                firebaseDynamicLinkNavigator.navigate(
                    eventHelper,
                    {},
                    Intent(),
                    navController,
                    {},
                    levelContext.isCurrentUserPremium.value,
                    true,
                    deferredDeeplinkType = levelContext.deferredDeeplinkType
                )
            }
        } else {
            // Remove the onboarding flow from the back stack before opening the DFAD screen
            navController.popBackStack<Screens.OnboardingParent>(inclusive = true)
            // Single-top keeps a second DFAD copy from stacking if it is already on top.
            navController.safeNavigate(Screens.OnbDfadScreen) {
                launchSingleTop = true
            }
            eventHelper.pageVisitEvent(
                pageName = "DFAD",
                sourcePage = "Onb Personalise Screen"
            )
        }

        // Fires on every branch; in the deeplink branch it does not wait for the launched
        // coroutine to finish.
        eventHelper.onboardingCompletedEvent()
    }

}
