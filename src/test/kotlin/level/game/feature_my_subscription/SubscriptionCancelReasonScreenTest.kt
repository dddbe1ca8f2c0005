package level.game.feature_my_subscription

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import level.game.feature_my_subscription.presentation.SubscriptionCancelReasonScreen
import level.game.ui.theme.LevelGameTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cancel flow moves on from the reason screen only once a reason is chosen; keeping the plan needs none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionCancelReasonScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun continuesOnlyWithAReason() {
        val reason = mutableStateOf("")
        var continued = 0
        var kept = 0
        compose.setContent {
            LevelGameTheme {
                SubscriptionCancelReasonScreen(
                    selectedReason = reason.value, writtenFeedback = "", onFeedbackChanged = {},
                    onReasonSelected = { reason.value = it }, onBack = {},
                    onCancelSubscription = { continued++ }, keepMyPlan = { kept++ }
                )
            }
        }
        compose.onNodeWithText("Continue to cancel membership").performClick()
        assertEquals(0, continued)
        compose.onNodeWithText("It is too expensive").performScrollTo().performClick()
        compose.onNodeWithText("Continue to cancel membership").performClick()
        assertEquals(1, continued)
        compose.onNodeWithText("Keep my plan").performClick()
        assertEquals(1, kept)
    }
}
