/*
 * A no-argument callback whose invocation does nothing and returns Unit.
 */
package level.game.utils

internal object DownloadsNavigationDownloadNoOp : () -> Unit {
    override fun invoke() = Unit
}
