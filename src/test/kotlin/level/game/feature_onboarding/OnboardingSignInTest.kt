/*
 * Drives the onboarding view model only through onEvent and reads its progress from the state it
 * hands out. The rig's server, stored user and preferences are read back to see what each step
 * persisted. One test goes from typing an e-mail to requesting a code, then a refused wrong code,
 * the accepted code and the name step. Another loads tags and questions for a signed-in user, then
 * saves one tag and one goal. A third hands the Google client an empty intent.
 */
package level.game.feature_onboarding

import android.app.Application
import android.content.Intent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import level.game.AccountBackendRig
import level.game.feature_onboarding.di.OnboardingModule
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.feature_onboarding.presentation.GoogleAuthUIClient
import level.game.feature_onboarding.presentation.OnbCompletionStatus
import level.game.feature_onboarding.presentation.OnboardingViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.RevenueMapper
import level.game.level_core.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A new user signs in by e-mail OTP through the onboarding view model, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingSignInTest {
    private val rig = AccountBackendRig()
    /**
     * These preferences use the rig's context, so the logged-in flag the view model writes can be
     * read here.
     */
    private val prefs = DataPreferencesManager(rig.context)

    @After
    fun stop() = rig.stop()

    /**
     * Builds a fresh view model for each test, with every dependency taken from the rig and a
     * shared common service for the repo and the goals use case.
     */
    private fun viewModel(): OnboardingViewModel {
        val common = AppModule.providesNewCommonApiService()
        return OnboardingViewModel(rig.jwt, OnboardingModule.provideOnboardingRepo(OnboardingModule.providesMySubsApi(), rig.responses, common),
            rig.users, prefs, EventHelper(rig.users, rig.context, prefs, null), AppModule.provideOnboardingGoalsUserCase(common, rig.jwt, rig.responses),
            rig.proxy(RevenueMapper::class.java), LevelContext())
    }

    @Test
    fun aWrongOtpIsRefusedThenTheRightOneSignsTheNewUserInAndSavesTheirDetails() = runBlocking {
        val vm = viewModel()
        // The state is fetched once and read through value after each event, so it shows later
        // updates.
        val state = vm.getOnboardingState()
        vm.onEvent(OnboardingEvents.OnEmailIdChange("new.user@example.org"))
        // The e-mail is validated as soon as the change event is handled, with no wait.
        assertTrue(state.value.isValidEmail)
        var sent: Boolean? = null
        // The callback reports whether the code was sent; the wait below stops once it has been
        // called either way.
        vm.onEvent(OnboardingEvents.OnResendOTPClicked(0, false) { sent = it })
        rig.waitFor { sent != null }
        assertTrue(sent!!)
        // The issued code is read straight from the server so that a different, wrong code can be
        // built from it.
        val otp = rig.server.issuedOtp("new.user@example.org")!!.toInt()

        var refused = false
        // The wrong code is one above the real one and stays six digits: 123456 gives 123457, and
        // 999999 wraps to 100000.
        vm.onEvent(OnboardingEvents.OnVerifyOTPClicked(if (otp == 999999) 100000 else otp + 1) { refused = true })
        // The test waits for both the refusal and the end of loading, so the checks below see the
        // settled state.
        rig.waitFor { refused && !state.value.loading }
        assertEquals(OnbCompletionStatus.ONB_NOT_STARTED, state.value.onOnbComplete)
        assertFalse(prefs.getLoggedInPref())

        // This callback only runs on refusal, so reaching it fails the test.
        vm.onEvent(OnboardingEvents.OnVerifyOTPClicked(otp) { error("the right OTP was refused") })
        rig.waitFor { state.value.onOnbComplete != OnbCompletionStatus.ONB_NOT_STARTED }
        // A freshly verified user has not finished onboarding yet, because their details are still
        // missing.
        assertEquals(OnbCompletionStatus.ONB_INCOMPLETE, state.value.onOnbComplete)
        // The uuid saved locally at sign-in is the key used to find the user's record on the
        // server.
        val uuid = rig.stored.value.uuid!!
        assertEquals("new.user@example.org", rig.server.state.users.getValue(uuid).email)

        vm.onEvent(OnboardingEvents.OnNameChange("Asha"))
        var saved = false
        vm.onEvent(OnboardingEvents.OnUserDetailsNextClicked({ saved = true }, rig.context))
        // Both the callback and the logged-in flag are awaited, since either can land first.
        rig.waitFor { saved && prefs.getLoggedInPref() }
        assertEquals("Asha", rig.users.data.first().name)
        assertTrue(rig.server.state.users.getValue(uuid).onboardingCompleted)
    }

    @Test
    fun theChosenTagsAndGoalAreLoadedThenSavedOnTheServer() {
        // signIn returns the uuid whose server record the last checks read.
        val uuid = rig.signIn()
        val vm = viewModel()
        val state = vm.getOnboardingState()
        vm.onEvent(OnboardingEvents.LoadTagsAndQuestion)
        // Tags and questions load asynchronously, so the test waits for the tags before picking
        // the first tag and the first answer of the first question.
        rig.waitFor { state.value.onboardingTags.isNotEmpty() }
        val tag = state.value.onboardingTags.first()
        val question = state.value.onboardingQuestions[0]
        vm.onEvent(OnboardingEvents.OnStaggeredOptionSelected(tag, true))
        vm.onEvent(OnboardingEvents.OnExpandableOptionSelected(question.question, question.answers[0].option, false))
        var saved = false
        vm.onEvent(OnboardingEvents.SaveOnboardingAnswers { saved = true })
        // The server's tag list must equal exactly the one chosen id.
        rig.waitFor { saved && rig.server.state.users.getValue(uuid).tags == listOf(tag.id) }
        // The local copy keeps the ids as a bracketed list; tag id 4 would be stored as "[4]".
        assertEquals("[${tag.id}]", prefs.getOnboardingTags())
        assertEquals(question.answers[0].goalId, rig.server.state.users.getValue(uuid).goal)
    }

    /** A Google sign-in result without an account (a failed sign-in) gives no result instead of throwing. */
    @Test
    fun aFailedGoogleSignInGivesNoResult() = runBlocking {
        assertNull(GoogleAuthUIClient(rig.context).getSignInResultFromIntent(Intent()))
    }
}
