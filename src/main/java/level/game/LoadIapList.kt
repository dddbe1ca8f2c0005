/*
 * Asks the root view model for the IAP list for the user's premium status.
 */
package level.game

import level.game.level_core.components.LevelUserType

class LoadIapList(private val activity: MainActivity) : () -> Unit{
    override fun invoke() {
        // The cast throws if the status value is not a LevelUserType.
        activity.rootViewModel.getIapList(activity.levelContext.userPremiumStatus.value as LevelUserType)
    }
}
