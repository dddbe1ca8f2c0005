package level.game.navigation

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import javax.inject.Inject

/**
 * The app's navigation host (NavigationHost, in NavigationHost.kt) and the tab switches that view models ask for.
 * Hilt builds a new Navigation for each injection, so the tab requests go through one flow that every
 * NavigationHost collects.
 */
class Navigation @Inject constructor() {

    val tabRequests: SharedFlow<BottomNavTabs> get() = tabChanges

    /** Asks the shown NavigationHost to switch to [tab]. */
    fun changeTab(tab: BottomNavTabs) {
        tabChanges.tryEmit(tab)
    }

    private companion object {
        val tabChanges = MutableSharedFlow<BottomNavTabs>(extraBufferCapacity = 1)
    }
}
