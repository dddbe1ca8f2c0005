/*
 * Click callback that only runs the openInfoSheet action it was built with.
 */
package level.game.feature_performance.presentation

class StreakFreezeInfoClick(
    private val openInfoSheet: () -> Unit
) : () -> Unit {
    override fun invoke() {
        openInfoSheet()
    }
}
