/*
 * Sets the screen state's device type. It prefers the value stored in preferences and falls back
 * to the revenue mapper only when that value is empty.
 */
package level.game.feature_today.presentation.viewmodels

import kotlinx.coroutines.flow.update

/**
 * Updates user device type if necessary.
 */
internal suspend fun TodayViewModel.refreshUserDeviceType() {
    if (preferencesDataRepository.getUserDeviceType().isNotEmpty()) {
        _todayScreenState.update { currentState ->
            currentState.copy(
                userDeviceType = preferencesDataRepository.getUserDeviceType()
            )
        }
        return
    }

    // Reached only when no device type is stored; the mapper's result goes straight into the
    // state.
    val newUserType = revenueMapper.updateUserDeviceType()

    _todayScreenState.update { currentState ->
        currentState.copy(
            userDeviceType = newUserType
        )
    }
}
