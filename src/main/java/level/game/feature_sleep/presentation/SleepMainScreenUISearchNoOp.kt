/*
 * Search callback that ignores the query string it receives, including empty ones.
 */
package level.game.feature_sleep.presentation

internal class SleepMainScreenUISearchNoOp : (String) -> Unit {
    override fun invoke(query: String) {}
}
