/*
 * Builds the performance view model from the app's providers, all pointed at the content backend.
 * The test seeds the backend user with a commitment and one completion from two days back, then
 * calls freezeStreak as app start does. With the day before today missed, the streak starts at
 * zero. After the call, the backend holds a freeze for that day and the streak it reports rises to
 * two.
 */
package level.game.feature_performance

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import level.backend.Commitment
import level.backend.Completion
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_performance.di.PerformanceModule
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** At app start (MainActivity calls freezeStreak): the day missed before today is frozen, so the streak holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PerformanceViewModelTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    /**
     * Each call builds a new view model whose repositories all share the backend's response
     * handler.
     */
    private fun viewModel(): PerformanceViewModel {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val rh = backend.responseHandler
        return PerformanceViewModel(
            DataPreferencesManager(context), backend.jwt, AppModule.providesUserStreakRepo(AppModule.providesStreakApiService(), rh),
            backend.users, AppModule.providesUserOfferRepo(AppModule.providesXPShopApiService(), rh),
            AppModule.providesUserProfileRepo(backend.newCommon, rh), EventHelper(backend.users, context, DataPreferencesManager(context), null),
            PerformanceModule.providePerformanceRepo(PerformanceModule.providesPerformanceApi(), rh),
        )
    }

    @Test
    fun missedYesterdayIsFrozenAtAppStartSoTheStreakHolds() {
        val today = LocalDate.now()
        val user = backend.user
        // The commitment and the only completion are both dated two days back, which leaves
        // yesterday uncovered.
        user.commitment = Commitment(7, today.minusDays(2))
        user.completions += Completion(101, 2, 50, 600, today.minusDays(2))
        // The missed day breaks the streak before any freeze exists.
        assertEquals(0, user.streak())

        // The callback is ignored; the freeze lands asynchronously, so the test waits for the
        // backend to record it.
        viewModel().freezeStreak {}
        awaitMain { user.freezes.contains(today.minusDays(1)) }
        // With yesterday frozen, the backend now counts a streak of two.
        assertEquals(2, user.streak())
    }
}
