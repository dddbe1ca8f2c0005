package level.game

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Close Drawer Action class. Closes side navigation drawer when invoked.
 */
class DrawerCloseAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) : () -> Unit {
    override fun invoke() {
        // close() suspends during the animation, so invoke() launches it and returns at once.
        scope.launch {
            drawerState.close()
        }
    }
}
