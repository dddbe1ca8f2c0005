/*
 * Key function that returns null for any item it receives.
 */
package level.game.feature_favourites.presentation

object FavoritesDefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
