package level.game.feature_onboarding.presentation

import android.util.Log

internal class OnboardingViewModelOnOnboardingCompletedAction(private val model: OnboardingViewModel) {
    fun invoke() {
        // Current time in milliseconds
        val onOnboardingCompletedOnTime = System.currentTimeMillis()
        // The time is device wall-clock epoch milliseconds, so clock changes shift the recorded
        // value.
        model.revenueMapper.onOnboardingCompleted(onOnboardingCompletedOnTime)
        val category = model.dataPreferencesManager.getUserRevenueCategory()
        Log.d("OnboardingViewModel", "onOnboardingCompleted $category")
    }
}

/** Saving the onboarding answers completes onboarding: the revenue mapper records the time. */
internal fun saveOnboardingAnswersEffect(data: OnboardingViewModel) = OnboardingViewModelOnOnboardingCompletedAction(data).invoke()
