/*
 * A no-argument callback whose invocation has no effect at all.
 */
package level.game.feature_mind.presentation.screens

private object LanguageDetailsUiNoOp2 : () -> Unit {
    override fun invoke() {
    }
}
