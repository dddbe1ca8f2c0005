/*
 * Sends one profile-load event to the view model when this composable enters composition; an empty
 * user id sends nothing, and the Unit key keeps later userId changes from relaunching it.
 */
package level.game.utils

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import level.game.feature_hall_of_fame.presentation.HallOfFameEvents
import level.game.feature_hall_of_fame.presentation.HallOfFameViewModel

@Composable
fun LoadProfileDataEffect(userId: String, viewModel: HallOfFameViewModel, context: Context){
    LaunchedEffect(Unit) {
        if (userId.isNotEmpty()) {
            viewModel.onEvents(HallOfFameEvents.LoadProfileData(userId, context))
        }
    }

}
