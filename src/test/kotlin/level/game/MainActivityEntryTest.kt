/*
 * Launches MainActivity under Robolectric for a user who is already signed in, and drives the
 * app's entry points. These are the drawer on Today, the app shortcuts, a resolved dynamic link, a
 * web link, and the runtime receivers for the streak widget, SMS consent and finished downloads.
 * Before each test, signIn writes the server record, the stored user and the preference flags; the
 * SMS test undoes them to start signed out. Every launch goes through launch, which records its
 * controller for destroyActivities. awaitScreen polls the navigation graph while it advances the
 * compose clock.
 */
package level.game

import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.sp
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.datastore.dataStoreFile
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import kotlin.reflect.KClass
import kotlinx.serialization.json.Json
import kotlinx.coroutines.runBlocking
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.constants.Screens
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.room.LevelDatabase
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.StreakWidgetReceiver
import level.game.level_core.domain.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** A signed-in user reaches the app's screens through MainActivity's other doors: the drawer, app shortcuts, a web link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class MainActivityEntryTest {
    companion object {
        // before the application's Hilt singletons build their clients
        @ClassRule @JvmField
        val backend = BackendRule()
    }

    /**
     * The empty rule hosts no activity of its own; it finds the compositions of the MainActivity
     * instances the tests build through Robolectric.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Signed in as the app leaves a user after sign-in and onboarding: the stored user, the login flag, the tags. */
    @Before
    fun signIn() {
        // The server's record for this phone number, given a name, three tags and a finished
        // onboarding, so the app treats the user as fully set up.
        val record = backend.server.state.userFor("+919876501234", null).apply { name = "Asha"; tags = listOf(1, 2, 3); onboardingCompleted = true }
        // Writes the datastore file directly, with the same uuid as the server record. mkdirs is
        // needed because the file's directory may not exist yet in a fresh test sandbox.
        app.dataStoreFile("user_prefs.json").apply { parentFile!!.mkdirs() }.writeText(Json.encodeToString(User.serializer(), User(uuid = record.uuid, name = "Asha")))
        // the leagues' intro over Today was closed on an earlier open (its scrim would take the menu's tap)
        DataPreferencesManager(app).apply { setLoggedInPref(true); setOnboardingTags("[1,2,3]"); setLeagueIntroShown(true) }
    }

    /**
     * Every controller built by launch, so that teardown can reach activities that a test never
     * finished itself.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    /**
     * Returns the activity, while launch returns the controller; the dynamic link test needs the
     * controller to deliver a new intent.
     */
    private fun start(intent: Intent): MainActivity = launch(intent).get()

    /**
     * setup() takes the activity through create, start and resume to visible, so its content is
     * composed before this returns.
     */
    private fun launch(intent: Intent?) = Robolectric.buildActivity(MainActivity::class.java, intent).also { started += it }.setup()

    /** Ends what a test started, so that no screen of it keeps composing into the next test. */
    @After
    fun destroyActivities() = started.forEach { runCatching { it.pause().stop().destroy() } }

    /** Waits (up to 30 s: Today loads a dozen endpoints) until the graph shows [screen]. */
    private fun MainActivity.awaitScreen(screen: KClass<*>) {
        // Each evaluation advances the compose clock by 50 ms, so polling also moves animations
        // forward. If reading navController throws, the screen counts as not shown.
        val shown = {
            compose.mainClock.advanceTimeBy(50)
            runCatching { navController }.getOrNull()?.currentDestination?.hierarchy?.any { it.hasRoute(screen) } == true
        }
        // Up to two tries whose failures are swallowed; each is skipped once the screen already
        // shows. This gives slow loads more time.
        repeat(2) { if (!shown()) runCatching { awaitMain(shown) } }
        // The last try turns a timeout into an AssertionError naming the route actually reached,
        // or null if none can be read.
        runCatching { awaitMain(shown) }.onFailure { throw AssertionError("$screen not reached: ${runCatching { navController.currentDestination?.route }.getOrNull()}") }
    }

    /** Today's menu icon, the first unlabelled button of its header, touched once Today draws it (the closed drawer's lie off screen); open, the drawer's scrim shows. */
    private fun openDrawer() {
        // Matches clickable nodes whose content description is empty. On Today the first such node
        // is the menu icon.
        val menu = hasContentDescription("") and hasClickAction()
        // While the drawer is closed its items sit at negative x. A left edge at or past 0
        // therefore means the first match is Today's icon rather than a drawer entry.
        compose.waitUntil(10_000) { compose.onAllNodes(menu).fetchSemanticsNodes().firstOrNull()?.boundsInRoot?.left?.let { it >= 0 } == true }
        compose.onAllNodes(menu)[0].performTouchInput { click() }
        // That description belongs to the scrim, which exists only while the drawer is open.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Close navigation menu").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * For each of five drawer entries the test opens the drawer, taps the entry, waits for its
     * screen, presses back and waits for Today again. Support comes last because it starts another
     * app's activity instead of a screen.
     */
    @Test
    fun theDrawerOnTodayOpensEachDestinationAndBackReturnsToToday() {
        // The launcher intent, so MainActivity starts exactly as it would from the home screen.
        val activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        activity.awaitScreen(Screens.HomeScreen::class)
        for ((item, screen) in listOf("Activity History" to Screens.HistoryScreen::class, "Settings" to Screens.SettingsScreen::class,
            "Reminder" to Screens.ReminderNavigation::class, "Gift a Subscription" to Screens.GiftSubscriptionParent::class,
            "Refer and earn" to Screens.ReferralScreen::class)) {
            openDrawer()
            // Scrolling first brings entries lower in the drawer into view before the touch.
            compose.onNodeWithText(item).performScrollTo().performTouchInput { click() }
            activity.awaitScreen(screen)
            // Goes back through the dispatcher, as the system back gesture does.
            activity.onBackPressedDispatcher.onBackPressed()
            activity.awaitScreen(Screens.HomeScreen::class)
        }
        openDrawer()
        compose.onNodeWithText("Support").performScrollTo().performTouchInput { click() }
        // The shadow records activities the app started; this takes the next one and checks that
        // it is a send-to intent.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).nextStartedActivity.action)
    }

    /**
     * The qualifier gives a window 840 dp wide and 1280 dp tall, which selects the wide
     * typography.
     */
    @Test
    @Config(qualifiers = "w840dp-h1280dp")
    fun onAWideWindowTheTabLabelsTakeTheLargerTypography() {
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).awaitScreen(Screens.HomeScreen::class)
        // Requiring a selectable ancestor picks the tab's label rather than other "Insights" text.
        // The unmerged tree exposes the text node itself instead of the merged tab.
        val label = compose.onNode(hasText("Insights") and hasAnyAncestor(isSelectable()), useUnmergedTree = true).fetchSemanticsNode()
        val layouts = mutableListOf<TextLayoutResult>()
        // The layout action appends the label's current TextLayoutResult to the list it is handed.
        label.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        // 15 sp is 12 sp scaled by 1.25.
        assertEquals(15.sp, layouts.single().layoutInput.style.fontSize) // bodySmall's 12 sp at the wide scale
    }

    /**
     * Each shortcut action gets its own activity, which is finished before the next one. The
     * published set is then compared by ID: Diary has an action that opens its screen, yet no
     * diary ID is expected among the four.
     */
    @Test
    fun eachShortcutOpensItsScreenAndFourArePublished() {
        for ((action, screen) in listOf("ShortcutMind" to Screens.MindMainScreen::class, "ShortcutSleep" to Screens.SleepParent::class,
            "ShortcutBody" to Screens.BodyParent::class, "ShortcutDiary" to Screens.DiaryParent::class,
            "ShortcutBreathwork" to Screens.BreathworkPlayer::class)) {
            // An explicit intent carrying the shortcut's action string, as a launcher sends it.
            val activity = start(Intent(app, MainActivity::class.java).setAction(action))
            activity.awaitScreen(screen)
            // Finishing ends this instance before the next start; teardown still destroys every
            // controller.
            activity.finish()
        }
        // Compared as sets, so the order in which the shortcuts were published does not matter.
        assertEquals(setOf("IDMind", "IDSleep", "IDBody", "IDBreathwork"), app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.map { it.id }.toSet())
    }

    @Test
    fun aDynamicLinkToTheRunningAppOpensItsPage() {
        // The controller is kept so that the link can later reach this same instance.
        val controller = launch(app.packageManager.getLaunchIntentForPackage(app.packageName))
        controller.get().awaitScreen(Screens.HomeScreen::class)
        // the link as Firebase hands it over once resolved; MainActivity is singleTask, so it arrives through onNewIntent
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.app.example/sleep"))
        // Packs DynamicLinkData into the intent under the extra key Firebase reads. The deep
        // link's openPage parameter must lead the app to SleepParent.
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, "https://app.example/?openPage=Sleep_4", 0, 0L, null, null),
            link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        // newIntent delivers the link to the running activity's onNewIntent instead of creating a
        // new activity.
        controller.newIntent(link)
        // Only reaching SleepParent from Today shows that the link was read.
        controller.get().awaitScreen(Screens.SleepParent::class)
    }

    @Test
    fun theMusicPlayerWebLinkOpensThePlayer() {
        // The web link is the launch intent itself, so it is handled during the first start.
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/music_player")))
        activity.awaitScreen(Screens.MusicPlayerScreen::class)
    }

    // The runtime receivers MainActivity and the OTP screens register.

    @Test
    fun theStreakWidgetAddedBroadcastStoresThatAWidgetIsPlaced() {
        // Reads the same preference store the app writes.
        val prefs = DataPreferencesManager(app)
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).awaitScreen(Screens.HomeScreen::class)
        // False before the broadcast, so a later true can only come from the broadcast.
        assertFalse(prefs.isWidgetAdded)
        // the launcher places the widget, and the widget side announces it
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(7, AppWidgetProviderInfo().apply { provider = ComponentName(app, StreakWidgetReceiver::class.java) })
        // Sent only to this package, where the receiver MainActivity registers at runtime can take
        // it.
        app.sendBroadcast(Intent("level.game.feature_widget.STREAK_WIDGET_ADDED").setPackage(app.packageName))
        // Waits until the receiver has stored that a widget is placed.
        awaitMain { prefs.isWidgetAdded }
    }

    /**
     * Signs out, then walks the email sign-in to the code screen. It sends the SMS retrieval
     * broadcast with a consent intent and answers that consent with a message holding the server's
     * code. Reaching the name step shows the code was taken and accepted.
     */
    @Test
    fun theCodeInAConsentedSmsFillsTheOtpScreenAndSignsTheNewUserIn() {
        // These two lines undo signIn's logged-in flag and stored user, so the app starts for a
        // new user.
        DataPreferencesManager(app).setLoggedInPref(false)
        app.dataStoreFile("user_prefs.json").delete()
        val activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Searches the unmerged tree, so a text counts even inside a merged parent.
        fun shows(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        awaitMain { shows("Get Started") }
        compose.onNodeWithText("Get Started").performClick()
        awaitMain { shows("Sign In") }
        compose.onNodeWithText("Sign In").performClick()
        awaitMain { shows("Enter your email") }
        compose.onNode(hasSetTextAction()).performTextInput("sms.user@example.org")
        // The first forward arrow submits the email.
        compose.onAllNodesWithContentDescription("Arrow Right")[0].performClick()
        awaitMain { shows("Enter the code") }

        // Play services delivers the consent intent, the user allows it, the consent screen hands back the SMS
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, Intent("com.google.android.gms.auth.api.phone.USER_CONSENT")), SmsRetriever.SEND_PERMISSION)
        // The app answers the broadcast by starting the consent intent for a result. This wait
        // ends once that request is recorded.
        awaitMain { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // Takes the recorded request, whose intent must be echoed back in the result.
        val consent = shadowOf(activity).nextStartedActivityForResult
        // The code the server issued to this email; `!!` fails the test if none was issued.
        val otp = backend.server.issuedOtp("sms.user@example.org")!!
        // Returns RESULT_OK with an SMS text that carries the code among other words, so the app
        // must pull the code out of the message.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "$otp is your Level code"))
        awaitMain { shows("Your Name") }
    }

    /**
     * Starts a download through the Body view model as its button does, then completes it through
     * the download manager's shadow and its broadcast. It checks both the in-memory state and the
     * database row that keeps the file for offline play.
     */
    @Test
    fun aDownloadTheManagerCompletesIsReportedFinishedAndKeptForOfflinePlay() {
        val activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        activity.awaitScreen(Screens.HomeScreen::class)
        // the Body section's view model MainActivity holds, downloading a workout as its download button does
        val body = ViewModelProvider(activity)[BodySectionViewModel::class.java]
        body.onEvent(BodySectionEvents.StartDownloadImmediately(activity, ActivityResponse(id = 42, name = "Morning Flow", activityUrl = "https://cdn.example/42.mp4")))
        // The state map is keyed by activity id, 42 here, and shows the download once it has been
        // enqueued.
        awaitMain { body.downloadStateMap[42] == DownloadProgress.IsDownloading }

        // DownloadManager finishes the file and announces it
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Finds the request the app enqueued by scanning ids 0 to 9; first throws if none is
        // there.
        val id = (0L..9L).first { downloads.getRequest(it) != null }
        // Marks that request successful, as the download manager would once the file is complete.
        shadowOf(downloads.getRequest(id)).status = DownloadManager.STATUS_SUCCESSFUL
        // The completion broadcast carries the download id, which the app matches against its own
        // request.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        awaitMain { body.downloadStateMap[42] == DownloadProgress.DownloadFinished }
        // A second Room instance on the app's database name, opened only to read the stored row.
        val db = Room.databaseBuilder(app, LevelDatabase::class.java, "Level Database").build()
        // A non-null result means activity 42 is stored as downloaded.
        awaitMain { runBlocking { db.downloadDao().checkIfActivityDownloadedOrNot(42) } != null }
        db.close()
    }
}
