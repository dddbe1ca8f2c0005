/*
 * A callback taking one string that ignores it entirely.
 */
package level.game.feature_mind.presentation.screens

private object LanguageDetailsUiStringNoOp : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
