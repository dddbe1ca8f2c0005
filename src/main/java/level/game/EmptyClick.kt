/*
 * No-op click handler, one shared instance for do-nothing actions.
 */
package level.game

internal object EmptyClick : Function0<Unit> {
    override fun invoke() {
    }
}
