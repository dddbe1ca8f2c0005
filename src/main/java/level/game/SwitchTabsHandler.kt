/*
 * Forwards the chosen bottom navigation tab to the root view model's switchTabs.
 */
package level.game

import level.game.navigation.BottomNavTabs

class SwitchTabsHandler(private val activity: MainActivity) : (BottomNavTabs) -> Unit{
    override fun invoke(tabs: BottomNavTabs) {
        activity.rootViewModel.switchTabs(tabs)
    }
}
