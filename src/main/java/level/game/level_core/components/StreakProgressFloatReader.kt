package level.game.level_core.components

import androidx.compose.runtime.State

/**
 * Keeps the State itself, so each call sees the latest frame.
 */
class StreakProgressFloatReader(
    private val animatedProgress: State<Float>,
) : () -> Float {
    // Reads the current value of the animated progress state
    override fun invoke(): Float = animatedProgress.value
}
