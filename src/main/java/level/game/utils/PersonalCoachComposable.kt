/*
 * Renders the personal coach destination: it gets a PersonalCoachViewModel through Hilt, collects
 * its UI state and current user, and passes them with handler objects to PersonalCoachScreen. Most
 * callbacks forward to the view model. Back and activity start use the nav controller, and
 * activity start also gets the level context and the event helper.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_personal_coach.ui.PersonalCoachScreen
import level.game.feature_personal_coach.ui.PersonalCoachViewModel
import level.game.level_core.data.EventHelper
import unnamed.levelContext

class PersonalCoachComposable(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        val viewModel: PersonalCoachViewModel = hiltViewModel()
        val uiState by viewModel.personalCoachUiState.collectAsState()
        // user.image_url is read without a safe call, so currentUser holds a non-null value.
        val user by viewModel.currentUser.collectAsState()
        val context = levelContext()

        // A null user image URL is passed on as an empty string, and chats are read from
        // visibleChats directly rather than collected here.
        PersonalCoachScreen(
            onBack = PopBackStackAction(navController),
            currentUserImageUrl = user.image_url ?: "",
            state = uiState,
            onMessageSent = PersonalCoachSendMessage(viewModel),
            chats = viewModel.visibleChats,
            loadMoreChats = PersonalCoachLoadMoreMessages(viewModel),
            onWrittenMessageChanged = PersonalCoachWrittenMessageChanged(viewModel),
            onNpsCardClicked = PersonalCoachNpsCardClicked(viewModel),
            onStartActivity = PersonalCoachActivityClicked(context, eventHelper, navController)

        )
    }
}
