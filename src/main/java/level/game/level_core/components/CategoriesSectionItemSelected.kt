/*
 * String callback that ignores its argument and has no effect when called.
 */
package level.game.level_core.components

private val CategoriesSectionItemSelected: (String) -> Unit = {}
