/*
 * Does nothing; passed as the not-premium callback when requesting a download.
 */
package level.game.utils

internal val DownloadsNavigationDownloadDoneNoOp: Function0<Unit> = object : Function0<Unit> {
    override fun invoke() {}
}
