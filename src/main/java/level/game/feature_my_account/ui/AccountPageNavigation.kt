package level.game.feature_my_account.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

fun NavGraphBuilder.accountsNavigation(navController: NavHostController) {
    // Nested graph reached through Screens.MyAccount; AccountDetails is its first screen.
    navigation<Screens.MyAccount>(startDestination = Screens.AccountDetails) {
        composable<Screens.AccountDetails> {
            MyAccount(
                upPress= {
                    navController.popBackStack(Screens.MyAccount, true)
                },
                onDeleteAccount = {
                    navController.safeNavigate(Screens.AccountDeleteOptions)
                }
            )
        }

        composable<Screens.AccountDeleteOptions> {
            MyAccountDeleteOptionsScreen(
                upPress = {
                    navController.popBackStack(Screens.AccountDeleteOptions, true)
                },
                onPauseAccount = {
                    navController.safeNavigate(Screens.PauseAccount)
                },
                onDeleteAccount = {
                    navController.safeNavigate(Screens.AccountDeleteReason)
                }
            )
        }

        composable<Screens.PauseAccount> {
            PauseAccountScreen(
                upPress = {
                    navController.popBackStack(Screens.PauseAccount, true)
                }
            )
        }

        // Only back navigation is wired here; this screen leads nowhere further.
        composable<Screens.AccountDeleteReason> {
            AccountDeleteReasonScreen(
                upPress = {
                    navController.popBackStack(Screens.AccountDeleteReason, true)
                }
            )
        }
    }
}
