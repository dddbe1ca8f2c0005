/*
 * Callback that receives a String and discards it with no side effect.
 */
package unnamed

internal object TodayBannerFirstTextNoOp : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
