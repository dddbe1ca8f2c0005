/*
 * A function that ignores its argument and always returns null, with the same behavior as
 * AllCategoryDefaultContentType.
 */
package level.game.feature_downloads.presentation

object DefaultNullLambda : Function1<Any, Void?> {
    override fun invoke(it: Any): Void? {
        return null
    }
}
