/*
 * A callback with no arguments that does nothing, kept as one shared object.
 */
package level.game.feature_mind.presentation.screens

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
