/*
 * A handler with no arguments that passes the first element of the held state's selected activity
 * index to the start callback, reading it at call time.
 */
package level.game.feature_iap.presentation

class PurchasedIapDetailsActivityStart(
    private val onActivityStarted: (Int) -> Unit,
    private val state: PurchasesIapScreenState
) : () -> Unit {

    override fun invoke() {
        onActivityStarted(state.selectedActivityIndex.first)
    }
}
