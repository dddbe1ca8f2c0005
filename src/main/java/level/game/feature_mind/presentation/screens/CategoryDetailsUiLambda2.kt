/*
 * A callback that takes no arguments and does nothing when invoked.
 */
package level.game.feature_mind.presentation.screens

private object CategoryDetailsUiLambda2 : Function0<Unit> {
    override fun invoke(): Unit {}
}
