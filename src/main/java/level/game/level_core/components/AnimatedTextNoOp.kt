/*
 * A parameterless lambda that does nothing when invoked and returns Unit.
 */
package level.game.level_core.components

private val AnimatedTextNoOp: () -> Unit = {}
