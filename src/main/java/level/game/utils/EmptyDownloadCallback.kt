/*
 * Singleton no-op callable, passed as the download-exhausted dialog's first callback.
 */
package level.game.utils

object EmptyDownloadCallback : () -> Unit {
    override operator fun invoke() {}
}
