/*
 * Callback that receives a String value and ignores it entirely.
 */
package unnamed

internal object TodayBannerSecondTextNoOp : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
