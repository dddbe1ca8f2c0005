/*
 * Wraps a navigation function and calls it with the fixed argument "Today".
 */
package unnamed

class TodayScreenToolbarNavigateToXpShop(
    private val navigateToXpShop: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToXpShop("Today")
    }
}
