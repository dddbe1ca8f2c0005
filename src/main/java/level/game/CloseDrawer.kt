/*
 * Suspends while the given navigation drawer closes through its DrawerState.
 */
package level.game

import androidx.compose.material3.DrawerState

suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
