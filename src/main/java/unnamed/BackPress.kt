/*
 * Models back-press handling as two singleton states, Idle and InitialTouch.
 */
package unnamed

sealed class BackPress {
    object Idle : BackPress()
    object InitialTouch : BackPress()
}
