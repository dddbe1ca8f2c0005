/*
 * Passes the submitted query string to navigateToSearch unchanged, with no trimming or empty
 * check.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenSearchSubmit(
    private val navigateToSearch: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(query: String) {
        navigateToSearch(query)
    }

    }
