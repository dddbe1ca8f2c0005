/*
 * Closed set of UI intents for the breathwork screens, so a handler can match them exhaustively
 * with `when`.
 */
package level.game.feature_breathwork.presentation

import android.content.Context
import level.game.level_core.data.DownloadAvailabilityOptions

sealed interface BreathworkEvents {
    data object LoadBreathworkList : BreathworkEvents
    data class LoadBreathworkDetails(val id: String) : BreathworkEvents
    data object OnFavouriteToggled : BreathworkEvents
    data object ResetState : BreathworkEvents
    data class ShareBreathework(val context: Context) : BreathworkEvents
    /**
     * Carries the requested DND state and a callback the handler can run to ask for permission.
     */
    data class OnDndToggle(val isDndOn: Boolean, val onGivePermission: () -> Unit) : BreathworkEvents
    /**
     * The callback reports the download availability result back to the caller.
     */
    data class StartDownload(
        val context: Context,
        val downloadAvailabilityCallback: (DownloadAvailabilityOptions) -> Unit
    ) : BreathworkEvents
}
