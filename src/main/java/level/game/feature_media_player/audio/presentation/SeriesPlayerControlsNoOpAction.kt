/*
 * Supplies a shared series-controls action that has no effect when invoked.
 */
package level.game.feature_media_player.audio.presentation

private data object SeriesPlayerControlsNoOpAction : () -> Unit {
    override fun invoke() {}
}
