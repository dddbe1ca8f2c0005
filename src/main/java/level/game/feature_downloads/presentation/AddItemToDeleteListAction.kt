/*
 * Wraps each ActivityResponse it is invoked with in an AddItemToDeleteList event and passes it to
 * onEvents.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

internal class AddItemToDeleteListAction(private val onEvents: (DownloadScreenEvents) -> Unit):
    (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        onEvents.invoke(DownloadScreenEvents.AddItemToDeleteList(it))
    }

}
