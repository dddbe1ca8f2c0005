package level.game.level_core.extensions

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

private class SecureVideoDispose(val window: Window?) : DisposableEffectResult {
    /**
     * Clears FLAG_SECURE when disposed; a null window makes this a no-op.
     */
    override fun dispose() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
