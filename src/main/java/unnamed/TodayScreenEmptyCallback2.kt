/*
 * Callback object that takes no arguments and does nothing when invoked.
 */
package unnamed

data object TodayScreenEmptyCallback2 : () -> Unit {
    override fun invoke() {}
}
