/*
 * Callback that only forwards to the navigateToFavorites function given at construction.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenNavigateFavorites(
    private val navigateToFavorites: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToFavorites()
    }

    }
