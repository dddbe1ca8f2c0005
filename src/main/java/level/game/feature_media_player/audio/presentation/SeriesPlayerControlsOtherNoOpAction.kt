/*
 * A second shared series-controls action that also does nothing when invoked.
 */
package level.game.feature_media_player.audio.presentation

private data object SeriesPlayerControlsOtherNoOpAction : () -> Unit {
    override fun invoke() {}
}
