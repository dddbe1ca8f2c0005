/*
 * An empty zero-argument callback; invoking it has no effect.
 */
package level.game.utils

internal val DownloadsNavigationNoOpFirst: Function0<Unit> = object : Function0<Unit> {
    override fun invoke() {}
}
