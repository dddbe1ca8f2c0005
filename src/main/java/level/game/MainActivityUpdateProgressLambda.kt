package level.game

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class MainActivityUpdateProgressLambda(
    private val updateAvailable: MutableState<Boolean>,
    private val updateProgress: MutableIntState,
) : Function1<Int, Unit> {

    override fun invoke(it: Int) {

        // A value above 100 means the update finished; otherwise keep the highest progress seen
        if (it > 100) {
            // Progress is left at its last value; only the availability flag changes.
            updateAvailable.value = false
        } else {
            // Updates 40 then 30 leave 40; exactly 100 is still stored here.
            updateProgress.intValue = maxOf(updateProgress.intValue, it)
        }
    }
}
