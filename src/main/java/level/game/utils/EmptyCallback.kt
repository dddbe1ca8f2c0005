/*
 * Singleton no-op callable for slots that require a () -> Unit callback.
 */
package level.game.utils

object EmptyCallback : ()->Unit {
    override fun invoke() {}
}
