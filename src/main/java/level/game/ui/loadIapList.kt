/*
 * Forwards the given user type to getIapList on the home view model.
 */
package level.game.ui

import level.game.level_core.components.LevelUserType

fun HomeViewModel.loadIapList(userType: LevelUserType) {
    getIapList(userType)
}
