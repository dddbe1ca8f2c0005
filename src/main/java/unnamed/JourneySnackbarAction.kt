package unnamed

/**
 * Zero-argument action that only forwards to the showJourneySnackbar callback.
 */
class JourneySnackbarAction(
    private val showJourneySnackbar: () -> Unit
) : Function0<Unit> {

    override fun invoke() = showJourneySnackbar()
}
