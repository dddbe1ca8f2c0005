/*
 * Builds PostActivityViewModel by hand from the DI modules' provider functions, wiring in a
 * ContentBackend, an in-memory Room database and the application context, then drives its calls
 * and waits for state or server changes on the main looper. The first test checks the per-type
 * session count and the affirmation, then starts a streak commitment and reads it back from the
 * server. The second test loads the feedback options, saves a choice and adds scratch-card XP.
 * Each test gets its own backend and database, and both are closed after it.
 */
package level.game.feature_post_activity

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import level.backend.Completion
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_post_activity.di.PostActivityModule
import level.game.feature_post_activity.presentation.PostActivityViewModel
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.di.AppModule
import level.game.level_core.room.LevelDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** After a session the card shows the sessions of that type done, and a chosen commitment starts on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostActivityViewModelTest {
    private val backend = ContentBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    // opened here, so that closing it never meets its first opening on Room's own thread (the two lock each other)
    private val db = Room.inMemoryDatabaseBuilder(context, LevelDatabase::class.java).allowMainThreadQueries().build().apply { openHelper.writableDatabase }

    @After
    fun stop() {
        // Runs after each test, so no database or backend outlives the test that made it.
        db.close()
        backend.stop()
    }

    /**
     * Each call makes a new ViewModel. Its repo, share helper and the ViewModel itself all use the
     * same backend's jwt, users and newCommon, so whatever they send reaches the one server user
     * the test inspects.
     */
    private fun viewModel() = PostActivityViewModel(
        PostActivityModule.providesPostActivityRepo(AppModule.providesStreakApiService(), PostActivityModule.providesPostActivityService(),
            backend.responseHandler, AppModule.providesCommonApiService(), backend.newCommon, db.reminderAlarmDao()),
        backend.jwt, backend.users, DataPreferencesManager(context), AppModule.providesUrlShareHelper(context, backend.newCommon, backend.jwt))

    @Test
    fun statsCountTheSessionsOfTheTypeAndTheCommitmentStarts() {
        // Three completions today: two of type 2 (ids 101 and 102) and one of type 1 (id 111).
        // Asking for type 2 must therefore give a completedCount of 2, not 3.
        listOf(101 to 2, 102 to 2, 111 to 1).forEach { (id, type) -> backend.user.completions += Completion(id, type, 50, 600, LocalDate.now()) }
        val viewModel = viewModel()
        val state = viewModel.postActivityState

        viewModel.getPostActivityStats(2)
        awaitMain { state.value.completedCount == 2 }
        assertEquals("A calm mind is a strong mind.", state.value.affirmation)

        // The commitment is chosen by its label "7 days", and the server is expected to store this
        // as 7 days.
        viewModel.onStreakCommitmentSelected("7 days")
        var started = false
        // The callback is the only signal that the start call finished, so the wait below keys on
        // the flag it sets.
        viewModel.startStreakCommitment { started = true }
        awaitMain { started }
        // The commitment's start date must be today, as seen by the server.
        assertEquals(7, backend.user.commitment?.days)
        assertEquals(LocalDate.now(), backend.user.commitment?.start)
    }

    /** The journey feedback offers its options and is saved; a scratch card's XP joins the user's XP. */
    @Test
    fun journeyFeedbackIsSavedAndScratchCardXpIsAdded() {
        val viewModel = viewModel()
        val state = viewModel.postActivityState
        viewModel.getFeedbackOptions()
        awaitMain { state.value.feedBackOptions != null }
        assertEquals("Loved it", state.value.feedBackOptions!!.feedback.last().name)
        // The emoji choice of 5 is kept in the ViewModel and sent by saveFeedback; the wait below
        // confirms the save completed.
        viewModel.emojiSelected(5)
        viewModel.saveFeedback(11, 1101) {}
        awaitMain { state.value.feedbackSubmitted }
        // XP is read just before the reward is saved, so the wait requires exactly 20 more than
        // this value.
        val before = backend.user.xp
        viewModel.saveXpReward(false, 20, "")
        awaitMain { backend.user.xp == before + 20 }
    }
}
