package level.game.utils

/**
 * Singleton no-op callback. Calling it has no effect at all.
 */
internal object DownloadsNavigationNoOp9 : () -> Unit {
    override fun invoke() = Unit
}
