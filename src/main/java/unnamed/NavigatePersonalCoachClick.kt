/*
 * Zero-argument click handler that forwards straight to the personal coach callback.
 */
package unnamed

private class NavigatePersonalCoachClick(
    private val navigateToPersonalCoach: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        navigateToPersonalCoach()
    }
}
