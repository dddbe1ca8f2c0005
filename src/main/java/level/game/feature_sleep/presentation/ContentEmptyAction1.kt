/*
 * A stateless callback that does nothing, and one shared instance serves every caller.
 */
package level.game.feature_sleep.presentation

private object ContentEmptyAction1 : () -> Unit {
    override fun invoke() {}
}
