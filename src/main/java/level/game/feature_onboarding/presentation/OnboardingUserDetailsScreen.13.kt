package level.game.feature_onboarding.presentation

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.feature_onboarding.events.OnboardingState
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.data.EventHelper
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext
import kotlin.math.max

@Composable
fun OnboardingUserDetailsScreen(
    helper: EventHelper,
    onEvent: (OnboardingEvents) -> Unit = {},
    state: OnboardingState = OnboardingState(),
    navigateToHome: () -> Unit = {}
) {
    val typography = levelContext().typography ?: levelCompactTypography
    val context = LocalContext.current

    // Back never leaves this screen. It steps back one customise screen, and max keeps the number
    // at 1 or more, so back on screen 1 stays on screen 1.
    BackHandler() {
        onEvent(
            OnboardingEvents.OnCustomiseScreenChange(
                max(
                    1,
                    state.customiseScreenNum - 1
                )
            )
        )
    }

    LaunchedEffect(Unit) {
        // Runs once on first composition and only if no tags are loaded yet, so tags already in
        // state are not fetched again.
        if (state.onboardingTags.isEmpty())
            onEvent(OnboardingEvents.LoadTagsAndQuestion)
    }

    // Show each new error as a long toast, then clear it from the state
    var errorMsg by remember { mutableStateOf("") }
    errorMsg = state.errorToast
    // Keyed on the message text, so the toast runs once per distinct message. An empty string
    // means there is no error.
    LaunchedEffect(errorMsg) {
        if (errorMsg != "") {
            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
            state.errorToast = ""
        }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(color = darkBackground),
        Alignment.TopStart
    ) {
        // The gradient header shows only on screens 1 to 3.
        if (state.customiseScreenNum < 4) {
            HeaderWithGradient(
                image = R.drawable.onboarding_header,
                bottomColor = darkBackground,
                height = (180.dp)
            )
        }

        OnboardingUserDetailsUI(
            helper = helper,
            previousScreen = state.customiseScreenNum,
            typography = typography,
            state, onEvent = onEvent,
            navigateToHome
        )
        // Drawn last in the Box, so the loader sits on top of the UI.
        if (state.loading)
            ApiLoader()
    }
}
