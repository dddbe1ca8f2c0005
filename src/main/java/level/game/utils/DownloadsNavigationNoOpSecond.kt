/*
 * A second empty zero-argument callback; invoking it does nothing at all.
 */
package level.game.utils

internal val DownloadsNavigationNoOpSecond: Function0<Unit> = object : Function0<Unit> {
    override fun invoke() {}
}
