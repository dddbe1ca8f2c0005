/*
 * A function that ignores its argument and always returns null, usable as a fallback content type
 * for list items.
 */
package level.game.feature_downloads.presentation

object AllCategoryDefaultContentType : Function1<Any, Void?> {
    override fun invoke(it: Any): Void? {
        return null
    }
}
