/*
 * Runs the update start callback only if the progress captured at construction is 0.
 */
package unnamed

private class UpdateStartSecondClick(
    private val updateProgress: Int,
    private val updateStart: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        if (updateProgress == 0) {
            updateStart()
        }
    }
}
