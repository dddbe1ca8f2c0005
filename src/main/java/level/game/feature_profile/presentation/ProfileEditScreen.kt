package level.game.feature_profile.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.constants.Screens
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import unnamed.levelContext

/**
 * Save stays clickable even before details load; it sends OnSaveClick with the current Android
 * context.
 */
@Composable
fun ProfileEditScreen(
    onBack: () -> Unit = {},
    onNavigate: (Screens) -> Unit,
    state: ProfileState = ProfileState(),
    onEvent: (ProfileEvents) -> Unit = {}
) {
    // Keyed on Unit, this runs once when the screen enters composition, not on later state
    // changes. Data is fetched only if none is cached, so returning here with loaded details skips
    // the request.
    LaunchedEffect(Unit) {
        if (state.userDetails == null) {
            onEvent(ProfileEvents.LoadProfileData)
        }
    }
    val levelContext = levelContext()
    // Falls back to compact typography when the context supplies none.
    val typography = levelContext.typography ?: levelCompactTypography

    val screenWidth = levelContext.screenWidth
    val screenHeight = levelContext.screenHeight

    Box {
        val lazyState = rememberLazyListState()

        LevelScaffold(
            backgroundColor = darkBackground,
            contentColor = Color.White,
            topBarContainerColor = darkBackground,
            onBackClick = onBack,
            lazyState = lazyState,
            horizontalPadding = 0.dp,
            isLazyColumn = true,
            topBarActions = {},
            content = { paddingValues ->
                state.userDetails?.let {
                    // The whole form is one lazy item and appears only once userDetails is
                    // non-null. Until then the list is empty.
                    item {
                        ProfileEditContent(
                            it,
                            screenHeight, screenWidth,
                            state, typography, onEvent,
                            onBack = onBack,
                            onNavigate = onNavigate
                        )
                    }
                }
            },
            bottomBarView = {
                val ctx = LocalContext.current
                LevelButton(
                    modifier = it.fillMaxWidth().background(darkBackground)
                        .padding(horizontal = 20.dp, vertical = 10.dp).navigationBarsPadding(),
                    onClick = {
                        onEvent(
                            ProfileEvents.OnSaveClick(
                                context = ctx
                            )
                        )
                    },
                    containerColor = purpleIconColor,
                    textContent = "Save",
                    roundCornerRadius = 10.dp,
                    borderStroke = BorderStroke(0.dp, color = Color.Transparent),
                    textSize = typography.titleSmall
                )
            }
        )

        // Drawn after the scaffold inside the same Box, so the loader sits on top of the form
        // while loading.
        if (state.isLoading) {
            ApiLoader()
        }

    }
}
