/*
 * A callback with no arguments that does nothing when invoked.
 */
package level.game.feature_mind.presentation.screens

private object LanguageDetailsUiNoOp1 : () -> Unit {
    override fun invoke() {
    }
}
