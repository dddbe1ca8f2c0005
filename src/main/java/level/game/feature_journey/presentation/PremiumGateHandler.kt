/*
 * Gates journey events on premium status. A non-premium user with the toolbar visible gets the
 * premium dialog instead, and every other case passes the event on.
 */
package level.game.feature_journey.presentation

import androidx.compose.runtime.MutableState
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType

/**
 * Handler for premium user logic
 */
internal class PremiumGateHandler(
    private val levelContext: LevelContext,
    private val isToolbarVisible: Boolean,
    private val onEvent: (JourneyEvent) -> Unit,
    private val isPremiumDialogVisible: MutableState<Boolean>,
) : (JourneyEvent) -> Unit {
    override fun invoke(event: JourneyEvent) {
        if (levelContext.userPremiumStatus.value != LevelUserType.PREMIUM && isToolbarVisible) {
            // The event itself is dropped here, not queued for later.
            isPremiumDialogVisible.value = true
        } else {
            onEvent(event)
        }
    }
}
