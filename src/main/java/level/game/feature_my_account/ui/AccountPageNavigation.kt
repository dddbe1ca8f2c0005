/*
 * Registers a nested navigation graph under Screens.MyAccount that starts at AccountDetails, and
 * wires each screen's callbacks to navController. Forward moves go through safeNavigate, and back
 * moves pop a route inclusively. From AccountDetails the user reaches the delete options, which
 * lead on to either pausing the account or a deletion-reason screen.
 */
package level.game.feature_my_account.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

fun NavGraphBuilder.accountsNavigation(navController: NavHostController) {
    navigation<Screens.MyAccount>(startDestination = Screens.AccountDetails) {
        composable<Screens.AccountDetails> {
            // Back pops Screens.MyAccount inclusively, which removes the whole nested graph. So
            // back here leaves the account flow rather than just this screen.
            MyAccount(
                onBack= {
                    navController.popBackStack(Screens.MyAccount, true)
                },
                onDeleteButtonClicked = {
                    navController.safeNavigate(Screens.AccountDeleteOptions)
                }
            )
        }

        composable<Screens.AccountDeleteOptions> {
            MyAccountDeleteOptionsScreen(
                onBack = {
                    navController.popBackStack(Screens.AccountDeleteOptions, true)
                },
                onPauseClicked = {
                    navController.safeNavigate(Screens.PauseAccount)
                },
                onDeleteClicked = {
                    navController.safeNavigate(Screens.AccountDeleteReason)
                }
            )
        }

        composable<Screens.PauseAccount> {
            PauseAccountScreen(
                onBack = {
                    navController.popBackStack(Screens.PauseAccount, true)
                }
            )
        }

        composable<Screens.AccountDeleteReason> {
            AccountDeleteReasonScreen(
                onBack = {
                    navController.popBackStack(Screens.AccountDeleteReason, true)
                }
            )
        }
    }
}
