/*
 * Forwards to the journey snackbar callback; JourneyBanner receives it as its get-journey click
 * handler.
 */
package unnamed

internal class ShowJourneySnackbarAction(private val showJourneySnackbar: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        showJourneySnackbar()
    }
}
