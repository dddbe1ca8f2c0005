/*
 * Drives the IAP navigation graph in a Hilt-built preview activity, against the server held by a
 * class rule. The test marks IAP 2 as bought on the server record and signs the app in as that
 * record. It opens the badge screen for that course and continues to the review form. There it
 * clicks a control, types a review and submits. It finally checks that the server stored exactly
 * that one review.
 */
package level.game.feature_iap

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import level.backend.iapReviews
import level.game.BackendRule
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import level.game.LevelApplication
import level.game.feature_iap.presentation.iapNavigation
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.ui.HomeViewModel
import level.game.utils.HiltPreviewActivity
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Through the IAP graph as the app joins it (IapViewModel from Hilt): the badge of a bought course shows on the badge screen, and a review written after it is kept. */
@RunWith(RobolectricTestRunner::class)
// A phone-sized screen: on the default small one the review's submit button lies below the window.
@Config(application = LevelApplication::class, qualifiers = "w411dp-h891dp")
class IapBadgeNavigationTest {
    /**
     * An empty rule, because Robolectric builds the activity below and the rule launches none.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    companion object {
        // before the application's Hilt singletons build their clients (the badge's NewCommonApiService is one)
        @ClassRule @JvmField
        val backend = BackendRule()
    }

    /**
     * The user record comes from the class-wide server, but each test instance reads it afresh.
     */
    private val record = backend.server.state.userFor(null, "asha@example.com")
    private lateinit var nav: NavHostController
    /**
     * An in-memory store for the EventHelper. It always emits a default User, and updateData
     * transforms a fresh default User without keeping the result.
     */
    private val users = object : DataStore<User> {
        override val data = flowOf(User())
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
    }

    /**
     * A substring match, so the text counts even inside a longer line, such as the course title
     * within its sentence.
     */
    private fun awaitText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aBoughtCoursesBadgeShowsAndTheReviewWrittenAfterItIsKept() {
        // Id 2 matches the "2" passed to IapBadgeScreen below, so the server reports this course
        // as bought.
        record.purchasedIaps += 2
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        // The uuid is written before composing, so the badge screen's requests carry this record's
        // identity.
        runBlocking { ViewModelProvider(activity)[HomeViewModel::class.java].userRepository.updateData(User(uuid = record.uuid)) }
        activity.setContent {
            nav = rememberNavController()
            val eventHelper = EventHelper(UserDataRepository(users), activity, DataPreferencesManager(activity), null)
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                iapNavigation(nav, eventHelper) // as utils/LevelNavGraph.kt joins it
                composable<Screens.HomeScreen> {}
            }
        }
        compose.runOnIdle { nav.navigate(Screens.IapBadgeScreen("2")) }
        awaitText("'Morning strength' course on Calmora")
        // onFirst avoids a failure when more than one node reads "Continue".
        compose.onAllNodes(hasText("Continue")).onFirst().performClick()
        // Waits for the review form's text field before interacting with it.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // Clicks the last clickable node with an empty content description before the review text
        // is entered.
        compose.onAllNodes(hasClickAction() and hasContentDescription("")).onLast().performClick()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Strong legs now")
        // The submit button is matched through the string resource rather than a literal, and the
        // tall window set in @Config keeps it within the window.
        compose.onAllNodes(hasText(activity.getString(level.game.level_resources.R.string.submit_feedback))).onFirst().performClick()
        awaitText("Thank You")
        // single() fails unless exactly one review is stored for the record.
        assertEquals("Strong legs now", record.iapReviews.single().review)
    }
}
