/*
 * Invoking it ends the whole process at once with exit status zero.
 */
package unnamed

import kotlin.system.exitProcess

internal object TodayScreenExitApp : () -> Unit {
    override fun invoke() {
        exitProcess(0)
    }
}
