package level.game

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Close Drawer Action class. Closes the navigation drawer when invoked (the drawer's back icon).
 */
class CloseDrawerAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = DrawerCloseBlock(drawerState = drawerState))
    }
}
