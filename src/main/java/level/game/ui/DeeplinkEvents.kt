package level.game.ui

import android.net.Uri

/** The deep link that HomeViewModel holds until the screen that acts on it consumes it. */
sealed interface DeeplinkEvents {
    data object None : DeeplinkEvents
    data class NavigateWithDeeplink(val uri: Uri) : DeeplinkEvents
}
