/*
 * Marks the user as logged in right away, then saves the profile and signals success from a
 * coroutine in the view model's scope.
 */
package level.game.feature_course_ad.presentation

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import level.game.level_core.domain.User

class OtpVerifiedAction(
    private val viewModel: CourseViewModel,
    private val user: User,
    private val event: CoursePageEvents
) : () -> Unit {
    override fun invoke() {
        viewModel.dataPreferencesManager.setLoggedInPref(true)
        // Tied to viewModelScope, this work is cancelled if the view model is cleared before it
        // finishes.
        viewModel.viewModelScope.launch {
            viewModel.completeOtpVerification(
                user = user,
                event = event
            )
        }
    }
}
