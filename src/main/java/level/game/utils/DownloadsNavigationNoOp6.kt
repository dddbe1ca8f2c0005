package level.game.utils

/**
 * Stateless singleton callback that does nothing. One shared instance serves every caller.
 */
internal object DownloadsNavigationNoOp6 : () -> Unit {
    override fun invoke() = Unit
}
