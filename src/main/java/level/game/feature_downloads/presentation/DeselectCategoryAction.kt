/*
 * A no-argument action that sends DeselectCategory through onEvents each time it is invoked;
 * unlike the button handlers, it logs nothing.
 */
package level.game.feature_downloads.presentation

internal class DeselectCategoryAction(
    private val onEvents: (DownloadScreenEvents) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onEvents(DownloadScreenEvents.DeselectCategory)
    }
}
