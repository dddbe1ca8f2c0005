/*
 * Opens the XP reward screen with the gained XP text. Through BreathworkNavOptions, it pops the
 * entries above BreathworkIapScreen and keeps that screen on the back stack.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class XpRewardNavigator(
    private val navHostController: NavHostController,
    private val gainedXp: String
): () -> Unit {
    override fun invoke() {
        navHostController.safeNavigate(
            Screens.XpRewardScreen(
                gainedXp = gainedXp,
            ),
            BreathworkNavOptions
        )
    }
}
