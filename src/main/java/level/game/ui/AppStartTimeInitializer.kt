package level.game.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

/** Initializer for HomeViewModel's lazily created app start time state. */
val appStartTimeInitializer: () -> MutableLongState = {
    mutableLongStateOf(0L)
}
