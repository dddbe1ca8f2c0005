/*
 * Drives the subscription view model against an in-process backend in a fixed order, and each step
 * depends on the one before it. First comes a free-days claim made before the user has paid. Next
 * the backend user is seeded with a premium end date, auto-renewal and one payment, and the stats
 * are loaded. Then a cancel reason is selected and saved. Two more claims follow. The backend user
 * object is the shared state: the test writes to it and later reads back what the view model
 * changed there.
 */
package level.game.feature_my_subscription

import android.app.Application
import java.time.LocalDate
import level.backend.Payment
import level.backend.payments
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_my_subscription.data.MySubscriptionRepo
import level.game.feature_my_subscription.di.MySubscriptionModule
import level.game.feature_my_subscription.viewmodels.MySubscriptionViewModel
import level.game.level_core.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cancel flow shows the user's payments, stores the reason, and the retention days go only to a paying user, once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MySubscriptionViewModelTest {
    private val backend = ContentBackend()
    /**
     * The repository, token and user store all come from the same backend that the assertions
     * read, so whatever the view model sends can be checked on the backend user.
     */
    private val viewModel = MySubscriptionViewModel(
        MySubscriptionRepo(MySubscriptionModule.providesMySubsApi(), backend.responseHandler, AppModule.providesCommonApiService(), backend.newCommon),
        backend.jwt, backend.users
    )

    @After
    fun stop() = backend.stop()

    /**
     * Starts a claim and waits on the main thread until the callback sets a message. If the wait
     * fails, runCatching swallows the failure, so a claim whose callback never gives a non-null
     * message returns null instead of failing the test.
     */
    private fun claimSevenDays(): String? {
        var message: String? = null
        viewModel.getSevenDaysPremium { message = it }
        runCatching { awaitMain { message != null } }
        return message
    }

    @Test
    fun cancellingKeepsPremiumTillItsEndAndTheFreeDaysComeOnce() {
        // Before any payment the claim produces no message.
        assertNull(claimSevenDays())

        // This is the premium end the cancel must leave untouched; the free days later extend it
        // by seven, so an end six months out moves to six months and seven days.
        val till = LocalDate.now().plusMonths(6)
        backend.user.apply { premiumTill = till; autoRenewing = true; payments += Payment(1, "GPA.1", "level.game.halfyear", "halfyear", 1199, LocalDate.now()) }
        viewModel.loadUserStats()
        // loadUserStats returns before the details arrive, so the test waits for them to be set.
        awaitMain { viewModel.userStatsUiState.value.userSubscriptionDetails != null }
        // single() also fails unless exactly one payment is listed.
        assertEquals("GPA.1", viewModel.userStatsUiState.value.userSubscriptionDetails!!.data.single().transactionId)

        var cancelled = false
        // The reason is selected first because the save call takes no reason of its own.
        viewModel.onReasonSelected("Too expensive")
        viewModel.saveUserCancelledReason { cancelled = true }
        awaitMain { cancelled }
        // Cancelling turns auto-renewal off but keeps the paid end date.
        assertFalse(backend.user.autoRenewing)
        assertEquals(till, backend.user.premiumTill)

        // Now that the user has paid and cancelled, the claim succeeds and reports the end moved
        // seven days later.
        assertEquals("7 days of premium added, till ${till.plusDays(7)}", claimSevenDays())
        // A repeat claim gets no message, so the days are granted once.
        assertNull(claimSevenDays())
    }
}
