/*
 * Adapts handleSettingClick into a one-argument callback. The event helper, nav controller,
 * context and user are fixed when the handler is built.
 */
package level.game.feature_settings.ui

import android.content.Context
import androidx.navigation.NavHostController
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User

private class SettingsScreenClickHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val context: Context,
    private val user: User
) : Function1<String, Unit> {
    /**
     * Each click supplies only the page name, which is passed as handleSettingClick's third
     * argument.
     */
    override fun invoke(pageName: String) {
        handleSettingClick(
            eventHelper,
            navController,
            pageName,
            context,
            user
        )
    }
}
