/*
 * Hilt-enabled activity that shows the app's LevelUI composable inside LevelGameTheme, drawn edge
 * to edge.
 */
package level.game.utils

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.core.view.WindowCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import level.game.level_core.components.LevelContext
import level.game.ui.theme.LevelGameTheme
import unnamed.LevelUI

@AndroidEntryPoint(ComponentActivity::class)
class HiltPreviewActivity : Hilt_HiltPreviewActivity()  {
    /**
     * Hilt injects this field during super.onCreate, so it is safe to read only after that call.
     */
    @Inject
    lateinit var levelContext: LevelContext

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Lets content draw behind the system bars, so the composed UI must handle insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            // Recomputed from this activity's window metrics when the configuration changes,
            // giving LevelUI its current size class.
            val wsc = calculateWindowSizeClass(this)
            LevelGameTheme {
                // The trailing lambda passed to LevelUI is empty, so that callback does nothing
                // here.
                LevelUI(wsc, levelContext) {}
            }
        }
    }
}
