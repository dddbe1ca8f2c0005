/*
 * Singleton no-argument callback whose invoke body is empty, so calling it does nothing.
 */
package unnamed

data object TodayScreenEmptyCallback3 : () -> Unit {
    override fun invoke() {}
}
