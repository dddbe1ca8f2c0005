/*
 * Clears focus when the keyboard closes, but only if it was shown at some point since this
 * component last gained focus. Focus events keep two remembered flags up to date, and while
 * focused an effect watches keyboard visibility to set or act on them.
 */
package level.game.level_core.extensions

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager

/**
 * Clears focus when the keyboard is dismissed after it appeared while this component was focused
 */
@OptIn(ExperimentalLayoutApi::class)
fun Modifier.clearFocusOnKeyboardDismiss(): Modifier = composed {
    var isFocused by remember { mutableStateOf(false) }
    var keyboardAppearedSinceLastFocused by remember { mutableStateOf(false) }

    // Keyboard visibility is only watched while focused, so the effect leaves composition when
    // focus is lost.
    if (isFocused) {
        val isImeVisible = WindowInsets.isImeVisible
        val focusManager = LocalFocusManager.current
        LaunchedEffect(isImeVisible) {
            if (isImeVisible) {
                // Without this flag, gaining focus while the keyboard is already hidden would
                // clear focus at once.
                keyboardAppearedSinceLastFocused = true
            } else if (keyboardAppearedSinceLastFocused) {
                focusManager.clearFocus()
            }
        }
    }
    onFocusEvent {
        // Repeated events with the same focus state change nothing.
        if (isFocused != it.isFocused) {
            isFocused = it.isFocused
            if (isFocused) {
                // Reset on each new focus so a keyboard shown during an earlier focus does not
                // count.
                keyboardAppearedSinceLastFocused = false
            }
        }
    }
}
