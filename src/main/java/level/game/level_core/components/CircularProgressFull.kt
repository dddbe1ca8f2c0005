/*
 * Parameterless lambda that returns the constant Float 1f on every call.
 */
package level.game.level_core.components

private val CircularProgressFull = { 1f }
