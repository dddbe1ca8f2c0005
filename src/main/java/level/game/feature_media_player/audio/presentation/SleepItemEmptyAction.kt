/*
 * Shared callback that does nothing, used as the sleep player's main button action.
 */
package level.game.feature_media_player.audio.presentation

internal data object SleepItemEmptyAction : () -> Unit {
    override fun invoke() {}
}
