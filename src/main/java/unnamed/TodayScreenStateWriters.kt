package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

// Small state-update and state-read helpers used by the screen's composables.

private fun setBackPress(state: MutableState<BackPress>, press: BackPress) {
    state.value = press
}

private fun setIntState(state: MutableIntState, value: Int) {
    // intValue writes the primitive without boxing.
    state.intValue = value
}

private fun setPersonalCoachBoxState(
    state: MutableState<PersonalCoachBoxState>,
    boxState: PersonalCoachBoxState,
) {
    state.value = boxState
}

// Reads the raw float value of a Dp state.
private fun readDpValue(state: State<Dp>): Float {
    // The result is in dp units, not pixels; convert with the screen density before using it as a
    // pixel size.
    return state.value.value
}

private fun readBooleanState(state: State<Boolean>): Boolean {
    return state.value
}
