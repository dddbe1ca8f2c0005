/*
 * After a two-second wait, checks the network status once and shows the internet dialog if the
 * status isn't Available and the current route matches no entry of offlineAccessibleScreen; in
 * every other case it hides that dialog if it is visible. On the dialog, the call-to-action logs a
 * page visit and opens the downloads screen for logged-in users, and closes the activity for
 * everyone else. Dismissing the dialog closes the activity and hides the dialog.
 */
package level.game

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.delay
import level.game.level_core.constants.Screens
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.extensions.safeNavigate

suspend fun watchNetworkStatus(
    activity: MainActivity,
    networkStatus: State<NetworkConnectionManager.Status>,
    currentBackStackEntry: State<NavBackStackEntry?>,
) {
    // Wait 2 seconds before checking the network status
    delay(2000)

    // Any status other than Available counts as offline. A null back-stack entry or route matches
    // no screen, so the dialog is shown.
    if (networkStatus.value != NetworkConnectionManager.Status.Available) {
        // Check if we're on a screen accessible without internet
        val isOfflineAccessibleScreen = offlineAccessibleScreen.any { screen ->
            currentBackStackEntry.value?.destination?.route?.contains(screen) == true
        }

        // Only show dialog if we're not on an offline-accessible screen
        if (!isOfflineAccessibleScreen) {
            activity.levelContext.toggleInternetAvailabilityDialog(
                /* toShow = */ true,
                /* onCtaClick = */ {
                    if (activity.rootViewModel.isUserLoggedIn()) {
                        activity.eventHelper.pageVisitEvent(
                            "My Download",
                            "Today",
                            "No Internet"
                        )
                        activity.navController.safeNavigate(Screens.DownloadsScreen)
                    } else {
                        activity.finish()
                        activity.levelContext.toggleInternetAvailabilityDialog(false, null, null, false)
                    }
                },
                /* onDismissBtnClick = */ {
                    activity.finish()
                    activity.levelContext.toggleInternetAvailabilityDialog(false, null, null, false)
                },
                /* isUserLoggedIn = */ activity.rootViewModel.isUserLoggedIn(),
            )
            // Returning here skips the hide step below, so the dialog that was just shown stays
            // visible.
            return
        }
    }

    // Dismiss dialog if it's currently showing
    if (activity.levelContext.isNotInternetAvailableDialogVisible.value) {
        activity.levelContext.toggleInternetAvailabilityDialog(false, null, null, false)
    }
}
