/*
 * Callable that opens a Compose navigation drawer.
 */
package level.game

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainActivityOpenDrawerLambda(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) : Function0<Unit> {
    override fun invoke() {
        // open() suspends, so it runs in a coroutine on the scope rather than blocking invoke.
        scope.launch { drawerState.open() }
    }
}
