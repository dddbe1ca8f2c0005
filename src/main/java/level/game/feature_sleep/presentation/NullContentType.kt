/*
 * A content-type function that ignores its argument and always returns null.
 */
package level.game.feature_sleep.presentation

private object NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
