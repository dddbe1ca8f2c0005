/*
 * A callback taking no arguments that ignores every invocation.
 */
package level.game.feature_mind.presentation.screens

private object LanguageDetailsUiNoOp4 : () -> Unit {
    override fun invoke() {
    }
}
