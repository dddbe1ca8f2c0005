/*
 * Tests HomeViewModel as Hilt builds it for HiltPreviewActivity, talking to a local BackendServer
 * whose URL reaches the app through a system property. The server, its user record, the activity
 * and the view model are created in field order for each test. Streak and course tests seed server
 * state, store a matching user in the view model's repository, call a loader and poll with
 * awaitMain until the state reflects the server. Dialog tests render DialogsLayout around the view
 * model's levelContext and click its buttons.
 */
package level.game.ui

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.backend.Completion
import level.game.LevelApplication
import level.game.awaitMain
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.PlayCatalog
import level.game.level_core.data.UnpaidPlayBilling
import level.game.level_core.domain.User
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.LocalLevelContext

/** HomeViewModel as Hilt builds it for an activity of the app, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class HomeViewModelTest {
    @get:Rule
    val compose = createComposeRule()
    /**
     * The property must be set here, before the activity and its Hilt graph are built below, for
     * the app's network clients to pick up this server's URL.
     */
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    /**
     * The server-side record is looked up by e-mail with no phone; its uuid links it to the
     * locally stored user in each test.
     */
    private val record = server.state.userFor(null, "asha@example.com")
    private val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
    /**
     * Scoping to the activity gives the same HomeViewModel instance Hilt injects for that
     * activity.
     */
    private val viewModel = ViewModelProvider(activity)[HomeViewModel::class.java]

    @After
    fun stop() {
        // Clearing the property keeps a later test from reaching this already-stopped server.
        System.clearProperty("level.backend.url")
        server.stop()
    }

    @Test
    fun theServersStreakAndFrozenDayReachTheHomeStateAndTheStoredUser() {
        val today = LocalDate.now()
        // Completions today and yesterday plus a freeze two days ago make three consecutive
        // covered days, which is why the expected streak is "3".
        record.completions += Completion(1, 1, 10, 60, today)
        record.completions += Completion(2, 1, 10, 60, today.minusDays(1))
        record.freezes += today.minusDays(2)
        // The view model sends requests for the stored user, so its uuid must match the server
        // record before loading.
        runBlocking { viewModel.userRepository.updateData(User(uuid = record.uuid, name = "Asha")) }
        awaitMain { viewModel.homeScreenState.value.currentUser.uuid == record.uuid }

        // values().first() picks the first declared user type, whatever it is.
        viewModel.loadStreakDataCommitmentData(activity, LevelUserType.values().first())
        awaitMain { viewModel.homeScreenState.value.userStreak.isNotEmpty() }

        assertEquals("3", viewModel.homeScreenState.value.userStreak)
        // The state holds freeze dates with slashes, so the ISO date from LocalDate has its dashes
        // replaced.
        val frozen = today.minusDays(2).toString().replace('-', '/')
        assertEquals(listOf(frozen), viewModel.homeScreenState.value.freezeDates)
        // The streak is also written back to the stored user, asynchronously, so this waits for it
        // instead of asserting at once.
        awaitMain { runBlocking { viewModel.userRepository.getData().first() }.user_streak == "3" }
    }

    /** A course whose text colour the server sends with spaces around it still gets its banner on Today. */
    @Test
    @Config(shadows = [UnpaidPlayBilling::class])
    fun aCourseColourWithSpacesStillBuildsTheCourseBanners() {
        // The course's product id must be known to PlayCatalog for the shadowed billing client to
        // answer for it.
        PlayCatalog.inApp["level.game.courses"] = 349
        // The padding around the colour is the case under test; the banner must still be built, as
        // seen by its title appearing.
        server.seed.list("iaps").first().addProperty("text_colour", " FFFFFF ")
        runBlocking { viewModel.userRepository.updateData(User(uuid = record.uuid, name = "Asha")) }
        awaitMain { viewModel.homeScreenState.value.currentUser.uuid == record.uuid }

        viewModel.getIapList(LevelUserType.FREE)
        awaitMain { viewModel.homeScreenState.value.iapsList.any { it.bannerTitle == "Deep focus" } }
    }

    @Test
    fun dialogsLayoutShowsAToggledDialogAndItsButtonsRunTheStoredActions() {
        val context = viewModel.levelContext
        var loggedOut = false
        var deleted = false
        // The same levelContext is handed to the composition through LocalLevelContext, so toggles
        // made on it below show up in DialogsLayout.
        compose.setContent { CompositionLocalProvider(LocalLevelContext provides context) { DialogsLayout(viewModel.eventHelper) } }

        context.displayLogoutDialog(true, onEvent = { loggedOut = true })
        compose.onNodeWithText("Log Out").performClick()
        // waitForIdle lets the click handler and the recomposition that hides the dialog finish
        // before the flags are read.
        compose.waitForIdle()
        assertTrue(loggedOut)
        assertFalse(context.isLogoutDialogVisible.value)

        context.toggleActivityDeleteDialog(true, onConfirm = { deleted = true })
        compose.onNodeWithText("Delete").performClick()
        compose.waitForIdle()
        assertTrue(deleted)
        assertFalse(context.isActivityDeleteDialogVisible.value)
    }

    @Test
    fun theStepsTargetDialogSetsTheDefaultTargetWhenOnlyANonDigitWasTyped() {
        val context = viewModel.levelContext
        var target = 0
        compose.setContent { CompositionLocalProvider(LocalLevelContext provides context) { DialogsLayout(viewModel.eventHelper) } }

        // The dialog opens with a target of 0; typing only "." leaves no digits, so confirming
        // must fall back to the default of 1000.
        context.toggleStepsTargetDialog(0, true, showReset = { target = it })
        compose.onNode(hasSetTextAction()).performTextInput(".")
        compose.onNodeWithText("Let\u2019s Walk").performClick()
        compose.waitForIdle()
        assertEquals(1000, target)
        assertFalse(context.isStepsTargetDialogShown.value)
    }
}
