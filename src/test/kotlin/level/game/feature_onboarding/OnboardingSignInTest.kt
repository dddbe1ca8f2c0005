package level.game.feature_onboarding

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.game.feature_onboarding.di.OnboardingModule
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.feature_onboarding.presentation.OnbCompletionStatus
import level.game.feature_onboarding.presentation.OnboardingViewModel
import level.game.level_core.build_configs.BuildConfigFieldsProvider
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.di.AppModule
import level.game.level_core.domain.User
import level.game.level_core.room.domain.CommonOfflineRepo
import level.game.utils.ApplicationBuildConfigFieldsProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A new user signs in by e-mail OTP through the onboarding view model, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingSignInTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    private val stored = MutableStateFlow(User())
    private val users = UserDataRepository(object : DataStore<User> {
        override val data = stored
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(stored.value).also { stored.value = it }
    })
    private val prefs = DataPreferencesManager(context)
    private val jwt = JwtBuilder(users)

    @After
    fun stop() {
        System.clearProperty("level.backend.url")
        server.stop()
    }

    private fun <T> proxy(type: Class<T>): T = type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, _, _ -> null })

    private fun viewModel(): OnboardingViewModel {
        val responses = AppModule.providesResponseHandler(context, proxy(CommonOfflineRepo::class.java), users,
            ApplicationBuildConfigFieldsProvider() as BuildConfigFieldsProvider)
        val common = AppModule.providesNewCommonApiService()
        return OnboardingViewModel(jwt, OnboardingModule.provideOnboardingRepo(OnboardingModule.providesMySubsApi(), responses, common),
            users, prefs, EventHelper(users, context, prefs, null), AppModule.provideOnboardingGoalsUserCase(common, jwt, responses),
            proxy(RevenueMapper::class.java), LevelContext())
    }

    private fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aWrongOtpIsRefusedThenTheRightOneSignsTheNewUserInAndSavesTheirDetails() = runBlocking {
        val vm = viewModel()
        val state = vm.getOnboardingState()
        vm.onEvent(OnboardingEvents.OnEmailIdChange("new.user@example.org"))
        assertTrue(state.value.isValidEmail)
        var sent: Boolean? = null
        vm.onEvent(OnboardingEvents.OnResendOTPClicked(0, false) { sent = it })
        waitFor { sent != null }
        assertTrue(sent!!)
        val otp = server.issuedOtp("new.user@example.org")!!.toInt()

        var refused = false
        vm.onEvent(OnboardingEvents.OnVerifyOTPClicked(if (otp == 999999) 100000 else otp + 1) { refused = true })
        waitFor { refused && !state.value.loading }
        assertEquals(OnbCompletionStatus.ONB_NOT_STARTED, state.value.onOnbComplete)
        assertFalse(prefs.getLoggedInPref())

        vm.onEvent(OnboardingEvents.OnVerifyOTPClicked(otp) { error("the right OTP was refused") })
        waitFor { state.value.onOnbComplete != OnbCompletionStatus.ONB_NOT_STARTED }
        assertEquals(OnbCompletionStatus.ONB_INCOMPLETE, state.value.onOnbComplete)
        val uuid = stored.value.uuid!!
        assertEquals("new.user@example.org", server.state.users.getValue(uuid).email)

        vm.onEvent(OnboardingEvents.OnNameChange("Asha"))
        var saved = false
        vm.onEvent(OnboardingEvents.OnUserDetailsNextClicked({ saved = true }, context))
        waitFor { saved && prefs.getLoggedInPref() }
        assertEquals("Asha", users.data.first().name)
        assertTrue(server.state.users.getValue(uuid).onboardingCompleted)
    }
}
