/*
 * Zero-argument click handler that forwards directly to the journey snackbar callback.
 */
package unnamed

private class ShowJourneySnackbarClick(
    private val showJourneySnackbar: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        showJourneySnackbar()
    }
}
