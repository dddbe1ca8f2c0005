/*
 * Wraps a download callback and one activity into a no-argument click handler that passes that
 * activity on each invocation.
 */
package level.game.level_core.components

import level.game.level_core.domain.ActivityResponse

class SeriesActivityItemDownloadClick(
    private val onDownloadButtonClicked: (ActivityResponse) -> Unit,
    private val activity: ActivityResponse,
) : () -> Unit {
    override fun invoke() {
        onDownloadButtonClicked.invoke(activity)
    }
}
