/*
 * Forwards each emitted string unchanged to the wrapped collector.
 */
package level.game.ui

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateCourseParamCollector(private val flow: FlowCollector<String>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        flow.emit(value)
    }
}
