/*
 * A stateless singleton that does nothing when invoked.
 */
package level.game.feature_sleep.presentation

private object ContentEmptyAction4 : () -> Unit {
    override fun invoke() {}
}
