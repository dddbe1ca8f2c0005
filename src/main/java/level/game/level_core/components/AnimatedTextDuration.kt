/*
 * Maps any Int input to a fixed 500, ignoring the argument.
 */
package level.game.level_core.components

private val AnimatedTextDuration = { _: Int -> 500 }
