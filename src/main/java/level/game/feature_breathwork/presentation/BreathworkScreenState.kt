/*
 * Immutable breathwork screen state; the defaults describe an idle, empty screen with nothing
 * selected and DND off.
 */
package level.game.feature_breathwork.presentation

import level.game.level_core.domain.ActivityResponse

data class BreathworkScreenState(
    val isLoading: Boolean = false,
    val breathworks: List<ActivityResponse> = emptyList(),
    val currentBreathwork: ActivityResponse? = null,
    val isFavorite: Boolean = false,
    val isDndModeOn: Boolean = false
)
