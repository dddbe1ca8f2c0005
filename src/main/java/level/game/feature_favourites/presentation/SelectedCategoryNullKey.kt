/*
 * A single shared function object that returns null for any argument.
 */
package level.game.feature_favourites.presentation

internal object SelectedCategoryNullKey: (Any?) -> Nothing? {

    override fun invoke(type: Any?): Nothing? {
        return null
    }
}
