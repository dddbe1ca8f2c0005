/*
 * A stateless callback whose invoke does nothing and returns immediately.
 */
package level.game.feature_sleep.presentation

private object ContentEmptyAction2 : () -> Unit {
    override fun invoke() {}
}
