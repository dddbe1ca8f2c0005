/*
 * A no-argument callback that ignores each call and returns Unit.
 */
package level.game.utils

internal object DownloadsNavigationMeditateWithFriendsNoOp : () -> Unit {
    override fun invoke() = Unit
}
