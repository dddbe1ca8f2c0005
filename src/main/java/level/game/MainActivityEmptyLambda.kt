/*
 * Shared no-op callback that does nothing and returns Unit.
 */
package level.game

object MainActivityEmptyLambda : Function0<Unit> {
    override fun invoke() = Unit
}
