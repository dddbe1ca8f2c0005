/*
 * Navigation destination that shows the server failure screen and gives it an action for going to
 * the diary. The animation scope and back stack entry it receives are not used.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_server_failure.presentation.ServerFailureScreen

class ServerFailureDestination(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        ServerFailureScreen(
            NavigateToDiaryAction(navController)
        )
    }
}
