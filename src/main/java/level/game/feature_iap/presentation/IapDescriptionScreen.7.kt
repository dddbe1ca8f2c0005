package level.game.feature_iap.presentation

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import level.game.feature_iap.data.IapDetails
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/**
 * Shows an IAP pack's details with a fixed bottom buy button.
 */
@Composable
fun IapDescriptionScreen(
    state: IapDescriptionScreenState,
    onEvent: (IapSectionEvents) -> Unit,
    onBack: () -> Unit,
    navigateToCoachDetails: (Int, String) -> Unit,
) {
    // System back sends ResetStates before leaving. The toolbar back button only calls onBack.
    BackHandler {
        onEvent(IapSectionEvents.ResetStates)
        onBack()
    }
    // The cast throws ClassCastException unless the composition's context is itself an Activity.
    // The purchase event needs this Activity.
    val activity: Activity = (LocalContext.current as Activity)
    // One list state is handed to both the scaffold and the content so that both see the same
    // scroll position.
    val listState = rememberLazyListState()

    // Falls back to the compact typography when levelContext() gives none.
    val typography = levelContext().typography ?: levelCompactTypography

    // While loading, only the loader is drawn, so the title, content and buy button are absent and
    // no purchase can be started.
    if (state.isLoading) {
        ApiLoader()
    } else {
        LevelScaffold(
            color = darkBackground,
            showBackButton = true,
            title = {
                Text(
                    text = state.iapDataResponse?.iapData?.title ?: "",
                    style = typography.headlineSmall,
                    color = Color.White
                )
            },
            contentColor = Color.White,
            topBarColor = darkBackground,
            onBackPressed = onBack,
            content = {
                // Falls back to a default stress relief pack while no IAP data has been loaded.
                iapScreenContent(
                    details = state.iapDataResponse?.iapData ?: IapDetails(
                        1,
                        "",
                        state.reviews,
                        "Stress relief",
                        "Introducing our stress relief starter kit for better stress management and stress relief with our expertly curated meditations, breath-work and sleep stories. Unlock now to be stress-free.",
                        "English",
                        30,
                        "123",
                        emptyList(), emptyList()
                    ),
                    state = state,
                    onEvent = onEvent,
                    typography = typography,
                    topPadding = it.calculateTopPadding(),
                    navigateToCoachDetails = navigateToCoachDetails,
                    listState = listState
                )
            },
            listState = listState,
            bottomBarHeight = 70.dp,
            hasPower = false,
            buttons = {
                Box(
                    modifier = it
                        .navigationBarsPadding()
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The purchase event carries the Activity and the whole current state. The
                    // label shows state.priceWithCurrency as it stands.
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 10.dp),
                        onClick = {
                            onEvent(IapSectionEvents.Purchase(activity, state))
                        },
                        color = purpleIconColor,
                        border = BorderStroke(0.dp, Color.Transparent),
                        text = "Buy now for ${state.priceWithCurrency}",
                        textStyle = typography.labelMedium
                    )
                }
            },
        )
    }
}
