/*
 * Builds a CourseViewModel by hand from the modules' providers over one ContentBackend, with one
 * DataPreferencesManager, EventHelper, LevelContext and payment processor shared by the payment
 * handler, the revenue mapper and the ViewModel. Tests send CoursePageEvents, wait with awaitMain
 * for state or callbacks to change, then compare with what the server holds. A third test drives
 * PriceResponseCallback directly with a hand-made OkHttp response.
 */
package level.game.feature_course_ad.presentation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import level.game.ContentBackend
import level.game.awaitMain
import level.game.di.AppModules
import level.game.feature_course_ad.di.CourseModule
import level.game.feature_media_player.common.LevelPlayerListener
import level.game.feature_media_player.di.PlayerModule
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.StoreOnboardingTagsUseCase
import level.game.level_core.di.AppModule
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The course ad funnel: the page shows the server's course; details and OTP make the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CourseViewModelTest {
    private val backend = ContentBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val preferences = DataPreferencesManager(context)
    private val events = EventHelper(backend.users, context, preferences, null)
    private val levelContext = LevelContext()
    /**
     * One payment processor, passed both to the revenue mapper and to the payment handler.
     */
    private val processor = AppModule.providesPaymentProcessor(context, backend.jwt)
    private val repo = CourseModule.provideCourseRepository(
        backend.responseHandler, CourseModule.providesCourseApiService(), CourseModule.providesCoursePaymentApiService(), backend.newCommon
    )
    /**
     * preferences is passed twice, and the same levelContext goes to the revenue mapper and to the
     * ViewModel.
     */
    private val viewModel = CourseViewModel(
        repo, backend.jwt, LevelPlayerListener(PlayerModule.providesExoplayer(context, PlayerModule.provideAudioAttributes())),
        CourseModule.providesCoursePaymentHandler(processor, backend.users,
            AppModules.providesRevenueMapper(context, preferences, processor, backend.newCommon, backend.jwt, events, levelContext),
            repo, events, backend.jwt),
        events, preferences, StoreOnboardingTagsUseCase(backend.newCommon, backend.jwt, backend.responseHandler),
        backend.users, preferences, levelContext
    )

    @After
    fun stop() = backend.stop()

    @Test
    fun adPageShowsTheServersCourseAndTestimonials() {
        viewModel.onEvent(CoursePageEvents.LoadTestimonials)
        viewModel.onEvent(CoursePageEvents.LoadCourseDetails("morning-strength"))
        // Both loads are started before this single wait, which needs the results of both.
        awaitMain { viewModel.coursePageState.value.run { courseDetails != null && testimonial.isNotEmpty() && courseId.isNotEmpty() } }
        val state = viewModel.coursePageState.value
        assertEquals("Morning strength", state.courseDetails!!.title)
        assertEquals("Vikram Sen", state.courseDetails!!.coachName)
        // The banner is read from bannerState, a separate flow from coursePageState, and must be
        // non-null once the course is in.
        assertEquals("Welcome to Morning strength", viewModel.bannerState.value!!.purchaseTitle)
        assertEquals("morning-strength", state.courseId)
        assertEquals(listOf("Asha", "Rohan"), state.testimonial.map { it.name })
    }

    @Test
    fun detailsAndOtpMakeTheAccountAndAWrongCodeIsRefused() {
        viewModel.onEvent(CoursePageEvents.OnNameChanged("Ravi"))
        // The number and its country code are given separately.
        viewModel.onEvent(CoursePageEvents.OnPhoneNumberChange("9876543210", "+91"))
        var sent = false
        // The callback reports whether the code went out; the test waits for true.
        viewModel.onEvent(CoursePageEvents.OnResendOTPClicked(0, true) { sent = it })
        awaitMain { sent }
        // The code is read from the server's latest OTP session, so the test never has to know it
        // in advance.
        val otp = backend.server.state.otpSessions.values.last().otp.toInt()
        var refused = false
        // otp + 1 is always a wrong code (a code of 4821 is sent as 4822); only the first
        // callback, the refusal, is recorded.
        viewModel.onEvent(CoursePageEvents.OnVerifyOTPClicked(otp + 1, { refused = true }, {}, {}))
        awaitMain { refused }
        var created = false
        // The right code; the second callback marks the account as created.
        viewModel.onEvent(CoursePageEvents.OnVerifyOTPClicked(otp, {}, { created = true }, {}))
        awaitMain { created }
        // single also requires exactly one server user with that number, named from the first
        // event.
        assertEquals("Ravi", backend.server.state.users.values.single { it.contactNumber == "9876543210" }.name)
    }

    /** The rate service answers with an error page instead of JSON: the price callback still runs, with no rate. */
    @Test
    fun aPriceAnswerThatIsNotJsonGivesNoRate() {
        // The request is never sent; it only anchors the hand-built response.
        val request = Request.Builder().url("https://open.er-api.com/v6/latest/USD").build()
        // A 502 with an HTML body, which cannot be parsed as JSON.
        val response = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(502).message("Bad Gateway")
            .body("<html>Bad Gateway</html>".toResponseBody()).build()
        var called = false
        // Starts at 1.0 so the assertion shows the callback wrote null rather than leaving the
        // value untouched.
        var rate: Double? = 1.0
        // onResponse is called directly; newCall only creates a call and does not execute it.
        PriceResponseCallback { called = true; rate = it }.onResponse(OkHttpClient().newCall(request), response)
        assertTrue(called)
        assertNull(rate)
    }
}
