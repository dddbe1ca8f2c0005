/*
 * Exposes a Compose MutableIntState as a getter that reads the current value at call time.
 */
package unnamed

import androidx.compose.runtime.MutableIntState

internal class PageSizeProvider(private val pageSize: MutableIntState) : Function0<Int> {
    override fun invoke(): Int {
        return pageSize.intValue
    }
}
