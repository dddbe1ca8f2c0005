/*
 * Builds one lazy-list item for editing a profile. The item is a full-size dark box, padded for
 * the navigation bars and the on-screen keyboard, that holds a column with the picture editor, the
 * detail fields and the gender choice. The constructor captures the response, sizes, state,
 * typography and callbacks, so the composable extension can later run inside a LazyItemScope.
 * Nothing is drawn when the response carries no user data.
 */
package level.game.feature_profile.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.constants.Screens
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.ui.DarkBackground

/**
 * maxWidth and maxHeight are plain floats that are scaled and then turned into dp, so they are
 * read as dp values.
 */
internal class ProfileEditItemContent(
    private val response: ProfileAnalyticsResponse,
    private val maxHeight: Float,
    private val maxWidth: Float,
    private val state: ProfileState,
    private val typography: Typography,
    private val onEvent: (ProfileEvents) -> Unit,
    private val onBack: () -> Unit,
    private val onNavigate: (Screens) -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        // Only response.userData gates the content, while the children read state.userDetails;
        // that value must be non-null whenever userData is, or the !! below throws.
        response.userData?.let {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(DarkBackground)
                    .navigationBarsPadding()
                    .imePadding(),
                Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The picture area is sized from the captured floats: with maxWidth 400 and
                    // maxHeight 800 it is 120.dp wide and 360.dp tall.
                    ProfilePicEdit(
                        (maxWidth * .3f).dp,
                        (maxHeight * .45f).dp,
                        state.userDetails!!, typography, onEvent, onBack,
                        state
                    )
                    // Receives the name, phone and email validity flags straight from the state,
                    // together with the navigation callback.
                    ProfileDetailsBoxes(
                        state.userDetails,
                        typography, onEvent, onNavigate, state.isNameValid, state.isPhoneValid,
                        state.isEmailValid
                    )
                    SpacerHeight10()
                    // The gender choice gets only the details, the typography and the event
                    // callback.
                    ProfileGenderSelection(state.userDetails, typography, onEvent)
                }
            }
        }
    }
}
