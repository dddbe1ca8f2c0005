/*
 * Takes one String argument and discards it without doing anything.
 */
package unnamed

data object TodayScreenToolbarIgnoreText : (String) -> Unit {
    override fun invoke(it: String) {}
}
