/*
 * A singleton callback that does nothing. DownloadAvailabilityHandler passes it as the confirm
 * action of the exhausted dialog.
 */
package level.game.feature_body.presentation.screens

internal object NoOpDismissAction : () -> Unit {
    override fun invoke() = Unit
}
