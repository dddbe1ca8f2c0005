/*
 * Callback that builds a new SetAReminderScreen route and navigates to it through safeNavigate,
 * passing no options builder.
 */
package level.game

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

@Suppress("FunctionName")
fun SetReminderNavigation(activity: MainActivity) = object : () -> Unit {
    override fun invoke() {
        activity.navController.safeNavigate(route = Screens.SetAReminderScreen())
    }
}
