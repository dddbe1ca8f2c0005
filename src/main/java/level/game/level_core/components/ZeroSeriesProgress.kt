/*
 * A shared progress provider whose invoke always returns zero.
 */
package level.game.level_core.components

internal object ZeroSeriesProgress : () -> Float {

    override fun invoke() = 0f
}
