/*
 * Returns the given string unchanged, typed as Any, as one shared object.
 */
package level.game.feature_mind.presentation.screens

private object IdentityText : (String) -> Any {
    override fun invoke(item: String): Any = item
}
