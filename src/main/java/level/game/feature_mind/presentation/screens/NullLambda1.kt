/*
 * A function that ignores its argument, even null, and always returns null.
 */
package level.game.feature_mind.presentation.screens

object NullLambda1 : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
