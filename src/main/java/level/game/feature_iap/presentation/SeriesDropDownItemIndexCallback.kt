/*
 * A single shared (Int) -> Unit that ignores whatever index it receives.
 */
package level.game.feature_iap.presentation

object SeriesDropDownItemIndexCallback : Function1<Int, Unit> {
    override operator fun invoke(it: Int) {
        // no-op
    }
}
