/*
 * No-argument callback object; invoking it performs no work and returns Unit.
 */
package level.game.utils

internal object DownloadsNavigationRemoveFromGroupNoOp : () -> Unit {
    override fun invoke() = Unit
}
