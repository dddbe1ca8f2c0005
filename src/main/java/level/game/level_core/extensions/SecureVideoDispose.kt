/*
 * Pairs a composable that adds the secure flag to the activity window with a disposal result that
 * clears that flag.
 */
package level.game.level_core.extensions

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.LocalContext

private class SecureVideoDispose(val window: Window?) : DisposableEffectResult {
    override fun dispose() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}

/**
 * Keeps the screen out of screenshots and recordings while this is composed.
 */
@Composable
fun SecureVideoFromBeingRecorded() {
    val context = LocalContext.current
    // Keyed on Unit, so the flag is added once per entry into composition, not on every
    // recomposition.
    DisposableEffect(Unit) {
        // With no activity found, the window is null and both adding and clearing the flag are
        // skipped.
        val window = context.findActivity()?.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        SecureVideoDispose(window)
    }
}
