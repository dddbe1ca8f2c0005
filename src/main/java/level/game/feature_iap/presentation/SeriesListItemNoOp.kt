/*
 * A single shared no-argument action that does nothing when invoked.
 */
package level.game.feature_iap.presentation

object SeriesListItemNoOp : Function0<Unit> {
    override operator fun invoke() {

    }
}
