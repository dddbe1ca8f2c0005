/*
 * Empty action: invoking it does nothing and returns Unit immediately.
 */
package unnamed

internal object TodayScreenEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
