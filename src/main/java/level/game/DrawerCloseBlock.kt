package level.game

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine block that closes the navigation drawer, for a scope's launch.
 */
@Suppress("FunctionName")
fun DrawerCloseBlock(drawerState: DrawerState): suspend CoroutineScope.() -> Unit = {
    drawerState.close()
}
