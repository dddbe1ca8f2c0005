/*
 * Checks the IAP use case and ViewModel wired by hand, without Hilt. They are built by calling the
 * IapModule and AppModule provider functions with the ContentBackend's API handler, JWT helper and
 * user store. The first test reads the course list straight from the use case. It then drives the
 * ViewModel through onEvent and waits with awaitMain until iapDescriptionScreenState changes. The
 * second test calls the repository directly and checks what the server stored. Each test gets its
 * own backend, which is stopped afterwards.
 */
package level.game.feature_iap

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_iap.di.IapModule
import level.game.feature_iap.presentation.IapSectionEvents
import level.game.feature_iap.presentation.IapViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.di.AppModule
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.components.LevelUserType
import level.game.level_core.networking.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Courses: the list shows what the server serves, none of it bought; a course's page loads its details, an unknown one nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IapViewModelTest {
    private val backend = ContentBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val useCase = IapModule.providedIapUseCase(
        IapModule.providesIapRepo(IapModule.providesIapApiService(), backend.responseHandler, backend.newCommon), backend.jwt,
        IapModule.providesIapPaymentsHelper(AppModule.providesPaymentProcessor(context, backend.jwt)),
        EventHelper(backend.users, context, DataPreferencesManager(context), null)
    )
    /**
     * The ViewModel gets its own EventHelper, separate from the one passed to the use case.
     */
    private val viewModel = IapViewModel(useCase, backend.users, EventHelper(backend.users, context, DataPreferencesManager(context), null))

    @After
    fun stop() = backend.stop()

    @Test
    fun listsCoursesUnboughtAndLoadsOnlyKnownOnes() {
        // Asks as a FREE user. The !! fails the test if the use case returns null.
        val list = runBlocking { useCase.getIapsList(LevelUserType.FREE) }!!
        assertEquals(listOf("Deep focus", "Morning strength"), list.map { it.title })
        // Nothing is bought in this test, so both courses must report isPurchased false.
        assertEquals(listOf(false, false), list.map { it.isPurchased })

        viewModel.onEvent(IapSectionEvents.LoadIapData("2"))
        awaitMain { viewModel.iapDescriptionScreenState.value.iapDataResponse != null }
        assertEquals("Morning strength", viewModel.iapDescriptionScreenState.value.iapDataResponse!!.iapData.title)
        assertEquals(listOf("Details", "Benefits"), viewModel.iapDescriptionScreenState.value.tabs)

        // Clears the state left by course 2, so the null check below reflects only the unknown id
        // "9".
        viewModel.onEvent(IapSectionEvents.ResetStates)
        viewModel.onEvent(IapSectionEvents.LoadIapData("9"))
        // An unknown id never yields a response, so the wait is for loading to end rather than for
        // a non-null value.
        awaitMain { !viewModel.iapDescriptionScreenState.value.isLoading }
        assertNull(viewModel.iapDescriptionScreenState.value.iapDataResponse)
    }

    /** The user plays through an activity of a course they bought: its progress reaches the server. */
    @Test
    fun aBoughtCoursesActivityProgressReachesTheServer() {
        // Course 2 must be bought on the server for its activity progress to be accepted.
        backend.user.purchasedIaps += 2
        val repo = IapModule.providesIapRepo(IapModule.providesIapApiService(), backend.responseHandler, backend.newCommon)
        // The progress payload is sent as a JWT made from string claims: purchase 2, activity 7,
        // progress 70.
        val result = runBlocking { repo.onIapActivityCompleted(backend.jwt.createJwt(mapOf("purchase_id" to "2", "activity_id" to "7", "progress" to "70"))) }
        assertEquals(Status.SUCCESS, result.status)
        // The server keeps progress under "iap.progress", keyed "purchase/activity", so this call
        // gives "2/7" → "70".
        assertEquals(mapOf("2/7" to "70"), backend.user.partState["iap.progress"])
    }
}
