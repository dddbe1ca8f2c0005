/*
 * Callback that only forwards to the navigateToDownloads function given at construction.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenNavigateDownloads(
    private val navigateToDownloads: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToDownloads()
    }

    }
