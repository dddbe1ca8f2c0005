package level.game.feature_iap.presentation

import kotlinx.coroutines.CoroutineScope
import level.game.level_core.components.LevelContext

// Loads the starter screen data for the user's current premium status.
class LoadStarterScreenAction(private val iapViewModel: IapViewModel, private val levelContext: LevelContext) : suspend (CoroutineScope) -> Unit {

    /**
     * Reads the premium status when invoked, so each load uses the current value; the scope is
     * unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        iapViewModel.onEvent(
            IapSectionEvents.LoadStarterScreenData(
                userType = levelContext.userPremiumStatus.value
            )
        )
    }
}
