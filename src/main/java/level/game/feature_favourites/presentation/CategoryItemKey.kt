package level.game.feature_favourites.presentation

/**
 * Maps an item index to the key of the category at that index.
 */
class CategoryItemKey(
    private val key: (String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    /**
     * The index must be within items, or an IndexOutOfBoundsException is thrown.
     */
    override fun invoke(index: (Int)): Any {
        return key.invoke(items[index])
    }

}
