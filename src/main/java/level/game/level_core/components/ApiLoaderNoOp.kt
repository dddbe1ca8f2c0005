/*
 * Empty parameterless lambda; calling it returns Unit and changes nothing.
 */
package level.game.level_core.components

private val ApiLoaderNoOp = {}
