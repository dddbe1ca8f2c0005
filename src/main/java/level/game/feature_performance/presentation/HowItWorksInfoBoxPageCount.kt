/*
 * Returns the size of howGiftWorksList, read again on every call.
 */
package level.game.feature_performance.presentation

internal object HowItWorksInfoBoxPageCount : Function0<Int> {
    override fun invoke(): Int {
        return howGiftWorksList.size
    }
}
