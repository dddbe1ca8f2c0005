/*
 * Accepts a string and ignores it, for an unused string callback slot.
 */
package level.game.feature_sleep.presentation

private object NoOpStringCallback : Function1<String, Unit> {
    override fun invoke(p1: String) {}
}
