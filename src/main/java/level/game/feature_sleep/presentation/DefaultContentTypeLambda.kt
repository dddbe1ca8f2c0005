/*
 * Content-type function that returns null for any item it receives.
 */
package level.game.feature_sleep.presentation

object DefaultContentTypeLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
