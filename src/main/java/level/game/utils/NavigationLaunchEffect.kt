/*
 * Runs when Today launches. It starts two background jobs, then redirects at most once, to the
 * reminder, free-trial, payments or diary screen, or else loads Today's data. hasNavigatedState is
 * the shared guard: each branch sets it before navigating, so a later run falls through to loading
 * data.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal suspend fun CoroutineScope.navigationLaunchEffect(
    goToReminder: Boolean,
    navController: NavHostController,
    isFromDfad: Boolean,
    goToPayments: Boolean,
    goToDiary: Boolean,
    todayViewModel: TodayViewModel,
    context: Context,
    levelContext: LevelContext,
    onboardingTagsSavedCallback: () -> Unit,
    hasNavigatedState: MutableState<Boolean>,
) {
    // Both jobs run in the receiver scope, and the when below does not wait for them.
    launch {
        todayViewModel.getAppOpenCompletedFrequency()
    }
    launch {
        onboardingTagsSavedCallback()
    }

    when {
        goToReminder && !hasNavigatedState.value -> {
            hasNavigatedState.value = true
            navController.safeNavigate(Screens.SetAReminderScreen(false, true))
        }

        isFromDfad && !hasNavigatedState.value -> {
            hasNavigatedState.value = true
            navController.safeNavigate(Screens.SevenDayFreeTrialScreen)
        }

        goToPayments && !hasNavigatedState.value -> {
            hasNavigatedState.value = true
            navController.safeNavigate(Screens.PaymentParent(false, "Today"))
        }

        goToDiary && !hasNavigatedState.value -> {
            hasNavigatedState.value = true
            navController.safeNavigate(Screens.DiaryParent)
        }

        else -> {
            // The premium status id is passed to loadData as the user type.
            val userType = levelContext.userPremiumStatus.value.id
            todayViewModel.loadData(context, userType)
        }
    }
}
