package level.game.feature_today.presentation.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates the state telling whether the personal coach animation has completed.
 */
val personalCoachAnimationState: () -> MutableState<Boolean> = { mutableStateOf(false) }
