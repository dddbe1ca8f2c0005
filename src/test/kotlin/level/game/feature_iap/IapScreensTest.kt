package level.game.feature_iap

import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.backend.iapReviews
import level.game.LevelApplication
import level.game.awaitMain
import level.game.feature_iap.presentation.IapBadgeScreen
import level.game.feature_iap.presentation.IapDescriptionScreen
import level.game.feature_iap.presentation.IapReviewScreen
import level.game.feature_iap.presentation.IapSectionEvents
import level.game.feature_iap.presentation.IapViewModel
import level.game.feature_iap.presentation.TaskStatus
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.domain.User
import level.game.ui.HomeViewModel
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The course screens with the IapViewModel Hilt gives the app's activity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h891dp")
class IapScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    private val record = server.state.userFor(null, "asha@example.com")
    private val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
    private val viewModel = ViewModelProvider(activity)[IapViewModel::class.java]

    @After
    fun stop() {
        System.clearProperty("level.backend.url")
        server.stop()
    }

    /** Asha, signed in, has bought the "Morning strength" course (id 2). */
    private fun signInWithCourseBought() {
        record.purchasedIaps += 2
        runBlocking { ViewModelProvider(activity)[HomeViewModel::class.java].userRepository.updateData(User(uuid = record.uuid)) }
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun openReview() {
        signInWithCourseBought()
        activity.setContent {
            val vm: IapViewModel = hiltViewModel()
            IapReviewScreen(vm::onEvent, vm.purchasesIapScreenState.collectAsState().value) { vm.onEvent(IapSectionEvents.SaveIapReview) }
        }
        viewModel.onEvent(IapSectionEvents.GetPurchasedIapDetails("2", LevelUserType.FREE))
        waitForText("Morning strength")
    }

    @Test
    fun aCoursePageShowsTheServersCourseAndABuyWithoutPlayStaysUnpaid() {
        activity.setContent {
            val vm: IapViewModel = hiltViewModel()
            IapDescriptionScreen(vm.iapDescriptionScreenState.collectAsState().value, vm::onEvent, {}, { _, _ -> })
        }
        viewModel.onEvent(IapSectionEvents.LoadIapData("2"))
        waitForText("Strength without equipment.")
        compose.onNodeWithText("Buy now for 29").performClick()
        awaitMain { viewModel.iapDescriptionScreenState.value.purchaseState == PaymentProcessor.ProductState.PAYMENT_FAILED }
        assertTrue(record.purchasedIaps.isEmpty())
    }

    @Test
    fun aRatedReviewOfABoughtCourseIsKeptByTheServerAndThanked() {
        openReview()
        viewModel.onEvent(IapSectionEvents.OnStarClicked(4))
        compose.onNode(hasSetTextAction()).performTextInput("Calm mornings")
        compose.onNodeWithText("Submit feedback").performClick()
        waitForText("Thank You")
        assertEquals(listOf(4 to "Calm mornings"), record.iapReviews.map { it.rating to it.review })
    }

    @Test
    fun aReviewWithoutStarsIsNotSent() {
        openReview()
        compose.onNode(hasSetTextAction()).performTextInput("Calm mornings")
        compose.onNodeWithText("Submit feedback").performClick()
        compose.waitForIdle()
        assertEquals(TaskStatus.NOT_STARTED, viewModel.purchasesIapScreenState.value.addIapReviewTaskStatus)
        assertTrue(record.iapReviews.isEmpty())
    }

    @Test
    fun theBadgeOfABoughtCourseComesFromTheServer() {
        signInWithCourseBought()
        activity.setContent {
            val badge = hiltViewModel<IapViewModel>().iapBadgeState.collectAsState().value
            IapBadgeScreen(badge.badgeImageUrl, badge.badgeTitle, badge.badgeDescription)
        }
        viewModel.onEvent(IapSectionEvents.GetIapBadge("2"))
        waitForText("You've completed the 'Morning strength' course on Calmora")
    }
}
