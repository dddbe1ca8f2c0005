/*
 * Always returns the fixed count 3, independent of any list size.
 */
package level.game.feature_performance.presentation

internal object LeaguesIntroScreenPageCount : Function0<Int> {
    override fun invoke(): Int {
        return 3
    }
}
