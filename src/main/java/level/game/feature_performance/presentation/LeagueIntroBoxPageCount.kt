/*
 * Returns howLeagueWorks.size as a page count, read again on every invocation.
 */
package level.game.feature_performance.presentation

internal object LeagueIntroBoxPageCount : Function0<Int> {
    override fun invoke(): Int {
        return howLeagueWorks.size
    }
}
