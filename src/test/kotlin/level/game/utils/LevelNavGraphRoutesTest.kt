/*
 * Drives the app's navigation graph inside a real MainActivity for a signed-in user and checks
 * that each listed route ends on the expected destination showing an expected text. Setup seeds
 * the shared BackendRule server and the local DataStore and login flag, then binds the app's media
 * service with its player held still. With automatic clock advance off, settle steps the compose
 * clock, the main looper and real time together. The single test navigates to each route, polls
 * the current destination and the semantics texts, and gathers every mismatch before asserting
 * once.
 */
package level.game.utils

import android.app.Application
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.datastore.dataStoreFile
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.test.core.app.ApplicationProvider
import kotlinx.serialization.json.Json
import level.game.BackendRule
import level.game.LevelApplication
import level.game.MainActivity
import level.game.awaitMain
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.domain.User
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's own graph (LevelNavGraph as NavigationHost builds it inside MainActivity) for a signed-in free user: each
 * route that no other test opens leads to its screen, which shows a text of its own or of the server's seed data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class LevelNavGraphRoutesTest {
    companion object {
        /**
         * A class rule starts one backend for the whole class and stops it after the last test.
         */
        @ClassRule @JvmField
        val backend = BackendRule()
    }

    /**
     * The empty rule only attaches to compositions; the activity is started by hand with
     * Robolectric in the test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Collects the text and content description of every node, depth first, from every root,
     * including roots of dialogs and popups.
     */
    private fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            // The Text property holds a list of annotated strings, each added as plain text.
            node.config.getOrNull(SemanticsProperties.Text)?.let { text -> out += text.map { it.text } }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
            node.children.forEach { walk(it) }
        }
        // The unmerged tree keeps child texts as separate entries instead of merging them into
        // their parent's node.
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { walk(it) }
        return out
    }

    /** Each route, the simple name of the destination it must reach, and a text its screen shows. */
    private val routes: List<Triple<Any, String, String>> = listOf(
        Triple(Screens.SettingsScreen, "SettingsScreen", "Terms & Conditions"),
        Triple(Screens.ReferralScreen(), "ReferralScreen", "Friends joined"),
        Triple(Screens.CashRewardScreen, "CashRewardScreen", "Save Payment Details"),
        Triple(Screens.ReferralPaymentHistory, "ReferralPaymentHistory", "You have no cash back"),
        Triple(Screens.MyAccount, "AccountDetails", "Delete Account"),
        Triple(Screens.AccountDeleteOptions, "AccountDeleteOptions", "Are you sure you want to delete your account?"),
        Triple(Screens.PauseAccount, "PauseAccount", "Pause your account"),
        Triple(Screens.AccountDeleteReason, "AccountDeleteReason", "Tell us the reason"),
        Triple(Screens.ProfileVerifyScreen, "ProfileVerifyScreen", "Enter the code"),
        Triple(Screens.ProfileDeleteScreen, "ProfileDeleteScreen", "Delete Account"),
        Triple(Screens.DiaryParent, "DiaryMainScreen", "Your diary is empty"),
        Triple(Screens.DiaryEditScreen(), "DiaryEditScreen", "Write your thoughts..."),
        Triple(Screens.DiaryTagScreen, "DiaryTagScreen", "Career"),
        Triple(Screens.DiaryAddCategory, "DiaryAddCategory", "Create your own category"),
        Triple(Screens.DiaryShareScreen, "DiaryShareScreen", "I wrote a journal"),
        Triple(Screens.DiaryDisplayScreen, "DiaryDisplayScreen", "Edit"),
        Triple(Screens.DiarySyncScreen, "DiarySyncScreen", "Sync your thoughts"),
        Triple(Screens.PersonalCoachScreen, "PersonalCoachScreen", "Hi there!"),
        Triple(Screens.ServerFailureScreen, "DiaryMainScreen", "Your diary is empty"),
        Triple(Screens.NotificationPreferences, "NotificationPreferences", "Promotional e-mails"),
        Triple(Screens.WebViewScreen("https://blogs.example/faq", "FAQs"), "WebViewScreen", "FAQs"),
        Triple(Screens.JourneyScreen("11"), "JourneyScreen", "Your Journey"),
        Triple(Screens.JourneyRatingPage(seriesName = "Seven days of calm", coachName = "Asha Rao", journeyId = "11", seriesId = "1"), "JourneyRatingPage", "How was the series?"),
        Triple(Screens.JourneyIntroScreen("11"), "JourneyIntroScreen", "'Journeys' unlocked"),
        Triple(Screens.OldOnboarding(), "OldOnboardingTags", "Let's customise your experience"),
        Triple(Screens.TurnOnNotifScreen, "TurnOnNotifScreen", "Turn on notifications"),
        Triple(Screens.HowToUse, "HowToUse", "Welcome to Level. Let us show you around."),
        Triple(Screens.WidgetInfoScreen, "WidgetInfoScreen", "Streak widget"),
        Triple(Screens.WhatsappCommunityScreen, "WhatsappCommunityScreen", "Hey"),
        Triple(Screens.SeeAllScreen, "SeeAllScreen", "navigate_back"),
        Triple(Screens.SearchScreen(), "SearchScreen", "Sleep Stories"),
        Triple(Screens.HistoryScreen, "HistoryScreen", "No activity yet"),
        Triple(Screens.StreakLeaderboardScreen(), "StreakLeaderboardScreen", "My Current Streak: 0 (best 0)"),
        Triple(Screens.FavoritesScreen(), "FavoritesScreen", "nothing in your"),
        Triple(Screens.DownloadsNavigation(), "DownloadsScreen", "nothing in your"),
        Triple(Screens.CategoryDetailsScreen("1", "Stress"), "CategoryDetailsScreen", "Search for Meditations"),
        Triple(Screens.LanguageDetailsScreen("1"), "LanguageDetailsScreen", "Meditations (English)"),
        Triple(Screens.SleepMusicScreen, "SleepMusicScreen", "Sleep Music"),
        Triple(Screens.SleepStoriesScreen, "SleepStoriesScreen", "Select your preferred language"),
        Triple(Screens.SleepMeditationScreen, "SleepMeditationScreen", "Sleep Meditations"),
        Triple(Screens.MusicParent, "MusicListScreen", "Music Playlists"),
        Triple(Screens.MusicPlaylistDetails("Calm music"), "MusicPlaylistDetails", "Focus flow"),
        Triple(Screens.BreathworkParent, "BreathworkListScreen", "Calming breath"),
        Triple(Screens.AffirmationParent(), "AffirmationMainScreen", "What are affirmations?"),
        Triple(Screens.AffirmationCategoryScreen, "AffirmationCategoryScreen", "Pick a category"),
        Triple(Screens.AffirmationScratchScreen, "AffirmationScratchScreen", "Scratch Card"),
        Triple(Screens.CoachParent, "CoachListScreen", "Vikram Sen"),
        Triple(Screens.CoachDetailsScreen("1", "Asha Rao"), "CoachDetailsScreen", "Seven days of calm"),
        Triple(Screens.GroupMeditationParent("101", "Breathing space", 10, ""), "GroupMeditationInfoScreen", "Benefits of group meditation"),
        Triple(Screens.GroupMeditationHostWaitingScreen, "GroupMeditationHostWaitingScreen", "Waiting Room"),
        Triple(Screens.GroupMediationChatScreen("room-1"), "GroupMediationChatScreen", "Type your messsage here"),
        Triple(Screens.HallOfFameListScreen(0, 0, 7, 30, "Gold"), "HallOfFameListScreen", "Hall of Fame"),
        Triple(Screens.IapNavigation, "IapDetails", "Stress relief"),
        Triple(Screens.IapDetails("1"), "IapDetails", "A course of focus practices."),
        Triple(Screens.PurchasedIapDetails("1"), "PurchasedIapDetails", "navigate_back"),
        Triple(Screens.IapReviewScreen("1"), "IapReviewScreen", "Did you like the course?"),
        Triple(Screens.IapPurchaseSuccessfulScreen, "IapPurchaseSuccessfulScreen", "Purchase successful"),
        Triple(Screens.IapPurchaseFailedScreen, "IapPurchaseFailedScreen", "Purchase failed"),
        Triple(Screens.StarterKitsScreen, "StarterKitsScreen", "Courses"),
        Triple(Screens.BreathworkIapScreen(gainedXp = "20"), "BreathworkIapScreen", "Do you feel better now?"),
        Triple(Screens.MySubscriptionParent, "CancelSubscriptionStatsScreen", "Hey Asha"),
        Triple(Screens.CancelSubscriptionReasonScreen, "CancelSubscriptionReasonScreen", "reason for cancellation"),
        Triple(Screens.CancelSubscriptionFinalScreen, "CancelSubscriptionFinalScreen", "Cancel Subscription Image"),
        // the free-trial page opens the paywall as it arrives (FreeTrialPageContent)
        Triple(Screens.SevenDayFreeTrialScreen, "PaymentsScreen", "Select your plan"),
        Triple(Screens.PaymentFailureScreen, "PaymentFailureScreen", "Payment failed."),
        Triple(Screens.PaymentPendingScreen, "PaymentPendingScreen", "Processing your payment..."),
        Triple(Screens.MySubscriptionMainScreen, "MySubscriptionMainScreen", "Your free trial has ended"),
        Triple(Screens.GiftSubscriptionTemplateScreen(), "GiftSubscriptionTemplateScreen", "Select a Template"),
        Triple(Screens.GiftSubscriptionPaymentSuccessfulScreen(), "GiftSubscriptionPaymentSuccessfulScreen", "Back to Today"),
        Triple(Screens.JourneyFeedbackScreen("11"), "JourneyFeedbackScreen", "Did you like this meditation series?"),
        Triple(Screens.JourneyMilestoneScreen(journeyName = "Stress-free", journeyId = "11"), "JourneyMilestoneScreen", "Congratulations!"),
        Triple(Screens.PostActivityWorkout("111", "20", 1, "600"), "WorkoutAffirmationScreen", "Keep up the"),
        Triple(Screens.WorkoutPostActivityStartCommitment("20"), "WorkoutPostActivityStartCommitment", "Build your streak"),
        Triple(Screens.MusicSmallPlayer("Calm music"), "MusicSmallPlayer", "music thumbnail"),
        Triple(Screens.BreathworkPlayer("131"), "BreathworkPlayer", "Box breathing"),
        Triple(Screens.MediationPlayer("101"), "AudioPlayerScreen", "Breathing space"),
        Triple(Screens.SleepPlayerScreen("141"), "SleepPlayerScreen", "The lighthouse keeper"),
        Triple(Screens.MusicPlayerScreen("121"), "MusicPlayerScreen", "Rain on leaves"),
        Triple(Screens.SeriesMeditationPlayer("1"), "SeriesAudioPlayer", "Breathing space"),
    )

    /** Lets [ms] of the screen's time pass (its clock is driven by hand: some screens animate without end). */
    private fun settle(ms: Long) {
        // Integer division drops the remainder: settle(3000) takes 30 steps of 100 ms, settle(250)
        // takes 2, and anything under 100 does nothing.
        repeat((ms / 100).toInt()) {
            // The clock only moves here because autoAdvance is switched off before the activity
            // starts.
            compose.mainClock.advanceTimeBy(100)
            // Idling the main looper by the same 100 ms keeps delayed Handler work in step with
            // the compose clock.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            // Real sleep gives background threads, such as network calls to the backend, wall time
            // to progress between steps.
            Thread.sleep(30)
        }
    }

    @Test
    fun eachRouteOfTheGraphLeadsToItsScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The server record gets a name and completed onboarding so the app treats this user as
        // already onboarded.
        val record = backend.server.state.userFor(null, "asha@example.com").apply { name = "Asha"; onboardingCompleted = true }
        // The user file is written where the app's DataStore reads it, before the activity first
        // opens it, so the app starts with this uuid.
        app.dataStoreFile("user_prefs.json").apply { parentFile!!.mkdirs() }.writeText(Json.encodeToString(User.serializer(), User(uuid = record.uuid, name = "Asha", email = "asha@example.com", level = "1")))
        DataPreferencesManager(app).setLoggedInPref(true)
        // the sleep player binds the app's media service; Robolectric hands it the service's own binder
        androidx.media3.exoplayer.ExoPlayer.Builder.experimentalEnableStuckPlayingDetection = false
        val media = Robolectric.buildService(level.game.feature_media_player.audio.data.MediaPlayerService::class.java).create().get()
        // Robolectric's AudioTrack plays all it is given at once: the service's player is held at its first millisecond,
        // as a device's audio output takes its time, or a story ends (and leaves for post-activity) before its screen is seen
        val release = java.util.concurrent.CountDownLatch(1)
        (media.mediaSession.player as androidx.media3.exoplayer.ExoPlayer).createMessage { _, _ -> release.await() }.setPosition(1).send()
        // Any bindService call for this component is handed this service's binder, so screens bind
        // the running instance.
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, level.game.feature_media_player.audio.data.MediaPlayerService::class.java), media.onBind(android.content.Intent(app, media.javaClass)))
        // Starting MainActivity with the launcher intent opens it as a normal app start.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // This must be off before the activity is built so every composition runs on the manual
        // clock from the start.
        compose.mainClock.autoAdvance = false
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        settle(3000)
        // The graph is up once the semantics tree carries the text "LevelNavGraph".
        assertTrue("LevelNavGraph" in texts())
        val nav = activity.navController
        // Failures are collected so one run reports every broken route, not just the first.
        val failures = mutableListOf<String>()
        for ((route, name, text) in routes) {
            var at = ""
            var shown = emptyList<String>()
            // runCatching keeps the loop going when navigate throws, for example when a route is
            // not in the graph.
            val outcome = runCatching {
                nav.navigate(route)
                // Up to 25 polls of 200 ms give each route at most five seconds of screen time.
                for (step in 1..25) {
                    settle(200)
                    // Trims the destination's route pattern to a simple name: a route such as
                    // "a.b.Screens.JourneyScreen/{journeyId}" becomes "JourneyScreen". For parent
                    // routes this is the screen they open on, which is why names differ from
                    // routes (DiaryParent reaches DiaryMainScreen).
                    at = nav.currentDestination?.route.orEmpty().substringAfterLast('.').substringBefore('/').substringBefore('?')
                    shown = texts()
                    // The expected text only has to occur inside one of the shown strings, and the
                    // loop stops early once both destination and text match.
                    if (at == name && shown.any { text in it }) break
                }
            }
            // Each failure records where navigation ended, any exception, and the texts on screen,
            // with newlines flattened for a one-line message.
            if (outcome.isFailure || at != name || shown.none { text in it }) failures += "$name: reached $at ${outcome.exceptionOrNull() ?: ""} showing ${shown.map { it.replace('\n', ' ') }}"
        }
        // The playback thread is released before the assertion, so a failing test does not leave
        // it blocked.
        release.countDown()
        // The assertion message lists every failed route, one per line.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
