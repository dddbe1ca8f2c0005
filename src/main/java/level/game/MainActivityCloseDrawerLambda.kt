/*
 * Callable that closes a Compose navigation drawer.
 */
package level.game

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainActivityCloseDrawerLambda(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) : Function0<Unit> {
    override fun invoke() {
        // close() suspends, so it is launched on the given scope and invoke returns at once.
        scope.launch { drawerState.close() }
    }
}
