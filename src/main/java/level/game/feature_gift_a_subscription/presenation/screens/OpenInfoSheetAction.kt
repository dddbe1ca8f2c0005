/*
 * Function object that forwards each call to the supplied info-sheet opening callback.
 */
package level.game.feature_gift_a_subscription.presenation.screens

class OpenInfoSheetAction(
    private val openInfoSheet: () -> Unit
): () -> Unit {
    override fun invoke() {
        openInfoSheet()
    }
}
