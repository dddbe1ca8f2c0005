/*
 * Sets the streak freeze dialog's visibility state to the given Boolean, so Compose readers of
 * that state recompose.
 */
package unnamed

import androidx.compose.runtime.MutableState

internal class TodayScreenSetStreakFreezeDialog(
    private val showStreakFreezeDialog: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        this.showStreakFreezeDialog.value = visible
    }
}
