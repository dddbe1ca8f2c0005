/*
 * Function object that passes the chosen screen unchanged to the navigation callback it wraps.
 */
package level.game.feature_performance.presentation

import level.game.level_core.constants.Screens

class ScreensNavigationForwarder(
    private val onNavigate: (Screens) -> Unit
) : (Screens) -> Unit {
    override fun invoke(screen: Screens) {
        onNavigate(screen)
    }
}
