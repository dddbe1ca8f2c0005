/*
 * A callback that takes one String and ignores it, doing nothing.
 */
package level.game.feature_mind.presentation.screens

private object CategoryDetailsUiLambda4 : Function1<String, Unit> {
    override fun invoke(it: String) {}
}
