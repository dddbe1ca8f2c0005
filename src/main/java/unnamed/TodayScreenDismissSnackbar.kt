/*
 * Dismisses the snackbar the host state is currently showing, and does nothing when none is shown.
 */
package unnamed

import androidx.compose.material3.SnackbarHostState

internal class TodayScreenDismissSnackbar(
    private val snackbarHostState: SnackbarHostState
) : () -> Unit {

    override fun invoke() {
        this.snackbarHostState.currentSnackbarData?.dismiss()
    }
}
