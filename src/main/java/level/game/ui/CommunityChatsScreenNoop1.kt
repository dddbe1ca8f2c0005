/*
 * Stateless shared function object whose call does nothing and returns Unit.
 */
package level.game.ui

internal object CommunityChatsScreenNoop1 : () -> Unit {
    override fun invoke() = Unit
}
