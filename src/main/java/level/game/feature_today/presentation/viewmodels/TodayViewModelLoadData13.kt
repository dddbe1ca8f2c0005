/*
 * Requests grace-period status with a JWT built from no claims and, on success, writes its grace
 * and hold flags into the Today screen state.
 */
package level.game.feature_today.presentation.viewmodels

import kotlinx.coroutines.flow.update
import level.game.level_core.data.GracePeriodResponse
import level.game.level_core.networking.Status

internal suspend fun TodayViewModel.loadData13() {
    val jwtString = jwtBuilder.createJwt(emptyMap())
    val resource = todayRepo.getGracePeriodData(jwtString)
    when (resource.status) {
        Status.SUCCESS -> {
            // A null response sets both flags to false; any other status changes nothing,
            // including the dialog flag.
            _todayScreenState.update {
                it.copy(
                    isGracePeriod = (resource.data as GracePeriodResponse?)?.grace ?: false,
                    isHoldPeriod = (resource.data as GracePeriodResponse?)?.hold ?: false,
                    isGraceDialogShown = true
                )
            }
        }

        else -> {}
    }
}
