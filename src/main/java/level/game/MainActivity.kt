/*
 * Acts as the app's single entry activity. onCreate updates stored counters and analytics for
 * widget, shortcut and notification launches, swaps the launcher alias, schedules workers,
 * publishes shortcuts and then composes a drawer around the navigation host. The host, the drawer
 * and the effects above it share one set of activity-scoped view models. rootViewModel and
 * navController are assigned during composition, so onStop and onNewIntent can only use them once
 * the first composition has run. onStart and onStop flip levelContext flags and stop its timers
 * each time the screen leaves the foreground.
 */
package level.game

import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.clevertap.android.sdk.CleverTapAPI
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.play.core.review.ReviewManagerFactory

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_media_player.common.LevelPlayerListener
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.feature_streak_widget.data.StreakWidgetWorker
import level.game.feature_today.data.ProductHealthWorker
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.SeriesNotificaitonScheduler
import level.game.level_core.data.StreakWidgetReceiver
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.isSpecialDay
import level.game.level_core.extensions.shouldAskForNotificationPermissions
import level.game.level_core.firebase.FirebaseDynamicLinkNavigator
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.LightPurple
import level.game.level_core.ui.OnboardingInputFieldBg
import level.game.level_resources.R
import level.game.navigation.Navigation
import level.game.navigation.NavigationHost
import level.game.ui.HomeViewModel
import level.game.ui.theme.LevelGameTheme
import level.game.utils.NavigationItem
import unnamed.LevelUI
import unnamed.LocalLevelContext

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var levelContext: LevelContext

    @Inject
    lateinit var eventHelper: EventHelper

    @Inject
    lateinit var navigation: Navigation

    @Inject
    lateinit var seriesNotificaitonScheduler: SeriesNotificaitonScheduler

    @Inject
    lateinit var levelPlayerListener: LevelPlayerListener

    @Inject
    lateinit var networkConnectionManager: NetworkConnectionManager

    @Inject
    lateinit var dataPreferencesManager: DataPreferencesManager

    /**
     * A rendezvous channel of actions that need a NavHostController, created on first access and
     * handed to HandleIntentInNavControllerLaunchedEffect together with the controller.
     */
    private val channel: Channel<(NavHostController) -> Unit> by lazy {
        Channel()
    }

    /**
     * Assigned on every composition of setContent, so it is unset until the first frame; onStop
     * guards it with isInitialized, and onNewIntent only reaches it after navController, which is
     * assigned later in the same composition.
     */
    lateinit var rootViewModel: HomeViewModel

    /**
     * A main-thread scope, built on first use, that onNewIntent uses to run dynamic-link
     * navigation.
     */
    val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    /**
     * On the widget-added broadcast it asks AppWidgetManager for this app's streak widget ids and
     * stores whether any exist, so one placed widget stores true and none stores false, whatever
     * the broadcast carried.
     */
    var streakReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "level.game.feature_widget.STREAK_WIDGET_ADDED") {
                dataPreferencesManager.setWidgetAdded(
                    AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(ComponentName(this@MainActivity, StreakWidgetReceiver::class.java))
                        .isNotEmpty()
                )
            }
        }
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class, ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first so Hilt injection has happened before dataPreferencesManager and
        // eventHelper are used.
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, including recreations after a configuration change, so a stored
        // count of 4 becomes 5 on each of them.
        dataPreferencesManager.setAppOpenCount(dataPreferencesManager.getAppOpenCount() + 1)
        CleverTapAPI.getDefaultInstance(this)
        // Only the presence of the extra is checked; its value is ignored.
        if (intent.getStringExtra("widget") != null) {
            eventHelper.pageVisitEvent("Today", "Widget")
        }
        //Check For a notification click to cancel
        val intentExtras = intent.extras
        // A notification launch is recognised by an actionId extra; launches without one skip the
        // cancel logic.
        if (intentExtras != null) {
            val actionId = intentExtras.getString("actionId")
            if (actionId != null) {
                // autoCancel defaults to true and notificationId to -1 when absent, so {actionId,
                // notificationId=7} cancels notification 7, while autoCancel=false or a missing id
                // leaves it shown.
                val autoCancel = intentExtras.getBoolean("autoCancel", true)
                val id = intentExtras.getInt("notificationId", -1)
                if (autoCancel && id > -1) {
                    val notificationManager =
                        applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(id)
                }
            }
        }


        // Exactly one of the two launcher components ends up enabled on each launch; setAppIcon
        // disables the other.
        if (isSpecialDay()) {
            setAppIcon(this, "level.game.special")
        } else {
            setAppIcon(this, "level.game.MainActivity")
        }

        // The CleverTap channel is created here only when no permission prompt is still due.
        if (!shouldAskForNotificationPermissions())
            eventHelper.createClevertapNotificationChannel()

        // These action strings are the ones set on the shortcut intents in createShortcuts; a
        // normal launcher start falls into else.
        when (intent.action) {
            "ShortcutBreathwork" -> {
                eventHelper.pageVisitEvent(
                    "One Minute Breathwork",
                    "Shortcut Menu"
                )
            }

            "ShortcutDiary" -> {
                eventHelper.pageVisitEvent(
                    "Diary",
                    "Shortcut Menu"
                )
            }

            "ShortcutSleep" -> {
                eventHelper.pageVisitEvent("Sleep", "Shortcut Menu")
            }

            "ShortcutBody" -> {
                eventHelper.pageVisitEvent("Body", "Shortcut Menu")
            }

            "ShortcutMind" -> {
                eventHelper.pageVisitEvent("Mind", "Shortcut Menu")
            }

            else -> Unit
        }

        // Both workers and the dynamic shortcuts are scheduled or rebuilt on every onCreate.
        StreakWidgetWorker.enqueue(this)
        ProductHealthWorker.enqueue(this)
        createShortcuts()

        // With decor fitting disabled, content draws under the system bars, so insets are left to
        // the Compose layouts.
        enableEdgeToEdge()
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // refreshOnStart runs the start loads once the first screen is composed
        levelContext.toggleRefreshActivitiesData(true)

        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        setContent {
            var isProfileSaved by rememberSaveable { mutableStateOf(false) }
            var showExitDialog by remember { mutableStateOf(false) }
            // Read once when the composition starts; the saved value only survives until this
            // effect overwrites it.
            LaunchedEffect(Unit) {
                isProfileSaved = dataPreferencesManager.isProfileSaved()
            }
            var isNetworkAvailable by remember { mutableStateOf(false) }
            // Collects for the life of the composition; until the first emission the host sees the
            // network as unavailable.
            LaunchedEffect(Unit) {
                networkConnectionManager.isConnected.collect { isNetworkAvailable = it }
            }
            // Every value pushed to playerMusic recomposes the host with the new track.
            val currentPlayingMusic by playerMusic.collectAsState()
            WindowInsets.safeDrawing
            // Recomputed on each composition, so resizing or rotating feeds a new size class to
            // LevelUI and the host.
            val windowSizeClass = calculateWindowSizeClass(this@MainActivity)
            val navigationItems = listOf(
                NavigationItem("Activity History", R.drawable.activity_history),
                NavigationItem("Gift a Subscription", R.drawable.drawer_gift),
                NavigationItem("Settings", R.drawable.drawer_setting),
                NavigationItem("Support", R.drawable.drawer_support),
                NavigationItem("Refer and earn", R.drawable.drawer_invite_friends),
                NavigationItem("Reminder", R.drawable.drawer_reminder),
                NavigationItem("Rate Us", R.drawable.drawer_rate_us),
                NavigationItem("Logout", R.drawable.drawer_logout)
            )
            val scope = rememberCoroutineScope()
            val drawerState = rememberDrawerState(DrawerValue.Closed)

            // Without a navigation entry as owner, hiltViewModel scopes to the activity, so this
            // instance survives recomposition and configuration changes.
            rootViewModel = hiltViewModel()
            // The lifecycle registry ignores a second add of the same observer, so recomposing
            // does not register it twice.
            lifecycle.addObserver(rootViewModel)
            // Kept as a State as well as a delegate so DrawerSheet receives the holder rather than
            // a snapshot.
            val rootState = rootViewModel.homeScreenState.collectAsState()
            val homeScreenState by rootState
            val meditationViewModel: MeditationViewModel = hiltViewModel()
            val sleepViewModel: SleepViewModel = hiltViewModel()
            val bodySectionViewModel: BodySectionViewModel = hiltViewModel()
            val performanceViewModel: PerformanceViewModel = hiltViewModel()
            val todayViewModel: TodayViewModel = hiltViewModel()

            // Stored in the field so onNewIntent can navigate; a recreated activity gets a new
            // controller and assigns it again here.
            navController = rememberNavController()
            HandleIntentInNavControllerLaunchedEffect(channel, navController)
            // Both the State and its value are used: navigationCheck receives the holder, and the
            // host receives the current entry.
            val currentBackStackEntryState = navController.currentBackStackEntryAsState()
            val currentBackStackEntry by currentBackStackEntryState

            // The effect is keyed on the flag's value, so it reruns whenever the flag changes, but
            // it refreshes only when the value is true, and not for the start loads (the view models'
            // first state keeps what their init read, e.g. the stored freeze tooltip flag).
            var isStartLoad by remember { mutableStateOf(true) }
            // Trace: onCreate sets the flag to true, so the first run skips the refresh because
            // isStartLoad is true, then clears isStartLoad; if the flag later drops to false and
            // returns to true, the three refreshActivities calls run in one coroutine in the order
            // Today, Performance, Body.
            LaunchedEffect(levelContext.shouldRefreshActivitiesData.value) {
                if (levelContext.shouldRefreshActivitiesData.value && !isStartLoad) {
                    scope.launch {
                        todayViewModel.refreshActivities()
                        performanceViewModel.refreshActivities()
                        bodySectionViewModel.refreshActivities()
                    }
                }
                // Cleared after the check so that only the very first run of this effect is
                // treated as the start load.
                isStartLoad = false
                // the start loads (onCreate sets the flag) and the reloads after an activity
                refreshOnStart(scope, bodySectionViewModel, performanceViewModel, todayViewModel)
            }

            // rememberSaveable keeps these flags across configuration changes. sendAppActivity and
            // the session check then run once per activity instance, not once per recreation.
            val isFreezeStreakCalledState = rememberSaveable { mutableStateOf(false) }
            // The delegate reads the saved holder, which is also passed to navigationCheck, the
            // drawer and the host, any of which may set it.
            var isFreezeStreakCalled by isFreezeStreakCalledState
            // Not saveable, so it restarts at false after recreation until observeLiveMusicPlaying
            // updates it.
            val isCurrentlyPlayingLiveMusic = remember { mutableStateOf(false) }
            LaunchedEffect(Unit) { observeLiveMusicPlaying(isCurrentlyPlayingLiveMusic) }
            val isAppActivityCalledState = rememberSaveable { mutableStateOf(false) }
            var isAppOpenRecorded by rememberSaveable { mutableStateOf(false) }
            // Reruns on every destination change; before the graph reports a route, nothing is
            // recorded.
            LaunchedEffect(currentBackStackEntry?.destination) {
                if (currentBackStackEntry?.destination?.route != null) {
                    if (!isAppOpenRecorded) {
                        isAppOpenRecorded = true
                        // Set before the call so a rerun caused by the next navigation cannot send
                        // the event again.
                        todayViewModel.sendAppActivity()
                    }
                    // The session check on the splash route; Today's loads once Today shows, with
                    // the streak freeze and the Body refresh.
                    val isTodayLoadDue = !isFreezeStreakCalled
                    // navigationCheck may flip isFreezeStreakCalledState; the value read before
                    // the call shows whether the flip happened in this run.
                    navigationCheck(todayViewModel, currentBackStackEntryState, isAppActivityCalledState, performanceViewModel, bodySectionViewModel, isFreezeStreakCalledState)
                    // Trace: before the call the flag is false, so isTodayLoadDue is true; if
                    // navigationCheck sets it to true, the streak freeze and the Body refresh run
                    // once, and later runs see isTodayLoadDue as false.
                    if (isTodayLoadDue && isFreezeStreakCalled) {
                        performanceViewModel.freezeStreak(MainActivityStreakDataLambda(this@MainActivity))
                        bodySectionViewModel.refreshActivities()
                    }
                }
            }

            // Saved across recreation and passed to the host as it stands.
            var courseAdsParam by rememberSaveable { mutableStateOf("") }
            val context = LocalContext.current

            // Listen for the streak widget being added to the home screen
            val filter = IntentFilter()
            // Only the widget-added action is matched; streakReceiver ignores any other action it
            // could see.
            filter.addAction("level.game.feature_widget.STREAK_WIDGET_ADDED")
            // From API 33, a runtime receiver must state whether it is exported; NOT_EXPORTED
            // limits it to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(streakReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(streakReceiver, filter)
            }

            LevelGameTheme {
                // Gestures are enabled only while the drawer is open, so a swipe can close it but
                // cannot open it; opening goes through drawerState.
                ModalNavigationDrawer(
                    drawerState = drawerState,
                    gesturesEnabled = drawerState.isOpen,
                    drawerContent = {
                        // the full drawer (DrawerSheet), drawn with the app's LevelContext
                        CompositionLocalProvider(LocalLevelContext provides levelContext) {
                            // DrawerSheet returns a composable lambda, which the trailing
                            // parentheses invoke inside the provider so it sees levelContext.
                            DrawerSheet(drawerState, navigationItems, rootState, scope, this@MainActivity, context, performanceViewModel, todayViewModel, bodySectionViewModel, isCurrentlyPlayingLiveMusic, isFreezeStreakCalledState)()
                        }
                    }
                ) {
                    LevelUI(windowSizeClass, levelContext) {
                        // The host gets the same view model instances that the effects above
                        // refresh, so screens show the reloaded data.
                        navigation.NavigationHost(
                            navController = navController,
                            windowSizeClass = windowSizeClass,
                            homeScreenState = homeScreenState,
                            currentBackStackEntry = currentBackStackEntry,
                            context = context,
                            todayViewModel = todayViewModel,
                            performanceViewModel = performanceViewModel,
                            bodySectionViewModel = bodySectionViewModel,
                            meditationViewModel = meditationViewModel,
                            sleepViewModel = sleepViewModel,
                            currentPlayingMusic = currentPlayingMusic,
                            isNetworkAvailable = isNetworkAvailable,
                            isFreezeStreakCalled = isFreezeStreakCalledState,
                            courseAdsParam = courseAdsParam,
                            showExitDialog = showExitDialog,
                            onShowExitDialogChange = { showExitDialog = it },
                            drawerState = drawerState,
                            isCurrentlyPlayingLiveMusic = isCurrentlyPlayingLiveMusic
                        )
                    }
                }
            }
        }
    }

    /**
     * Only resendOTPType 0 reacts to a click, by showing toastMessage as a long toast; any other
     * type does nothing.
     */
    @Composable
    private fun ResendOTPButton(
        icon: Painter,
        buttonText: String = "Get A Call",
        resendOTPType: Int = 0,
        typography: Typography = LevelCompactTypography,
        toastMessage: String = "",
    ) {

        val context = LocalContext.current
        Box(
            contentAlignment = Alignment.Center, modifier = Modifier
                .bounceClick {
                    when (resendOTPType) {
                        0 -> {
                            Toast.makeText(
                                context, toastMessage, Toast.LENGTH_LONG
                            ).show()
                        }

                    }

                }) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.align(Alignment.Center)
            ) {
                // A 50dp circle with 13dp padding on each side leaves 24dp for the glyph.
                Icon(
                    painter = icon,
                    "drawable icons",
                    modifier = Modifier
                        .size(50.dp)
                        .clip(CircleShape)
                        .background(OnboardingInputFieldBg)
                        .padding(13.dp),
                    tint = LightPurple
                )
                SpacerHeight10()
                Text(
                    text = buttonText,
                    textAlign = TextAlign.Center,
                    color = LightPurple,
                    style = typography.bodySmall
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregister the specific receiver
        streakReceiver?.let {
            // Catching IllegalArgumentException covers an activity destroyed before composition
            // registered the receiver.
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                // The receiver was not registered, so ignore this exception.
            }
        }
    }

    private fun createShortcuts() {
        // The non-null assertion throws if the system returns no ShortcutManager.
        val shortcutManager: ShortcutManager = getSystemService(ShortcutManager::class.java)!!

        // The ids are stable, so each rebuild replaces the same entries instead of adding new
        // ones.
        val mindShortcut = ShortcutInfo.Builder(this, "IDMind")
            .setShortLabel("Mind")
            .setLongLabel("Mind")
            .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_mind))
            .setIntent(Intent(this, MainActivity::class.java).setAction("ShortcutMind"))
            .build()

        val sleepShortcut = ShortcutInfo.Builder(this, "IDSleep")
            .setShortLabel("Sleep")
            .setLongLabel("Sleep")
            .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_sleep))
            .setIntent(Intent(this, MainActivity::class.java).setAction("ShortcutSleep"))
            .build()

        val bodyShortcut = ShortcutInfo.Builder(this, "IDBody")
            .setShortLabel("Body")
            .setLongLabel("Body")
            .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_body))
            .setIntent(Intent(this, MainActivity::class.java).setAction("ShortcutBody"))
            .build()

        val diaryShortcut = ShortcutInfo.Builder(this, "IDDiary")
            .setShortLabel("Diary")
            .setLongLabel("Diary")
            .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_diary))
            .setIntent(Intent(this, MainActivity::class.java).setAction("ShortcutDiary"))
            .build()

        val breathWorkShortcut = ShortcutInfo.Builder(this, "IDBreathwork")
            .setShortLabel("Breathwork")
            .setLongLabel("Breathwork")
            .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_diary))
            .setIntent(Intent(this, MainActivity::class.java).setAction("ShortcutBreathwork"))
            .build()

        // Assigning the list replaces every dynamic shortcut this app has published, so an id left
        // out of the list is removed.
        shortcutManager.dynamicShortcuts = arrayListOf(mindShortcut, sleepShortcut, bodyShortcut, breathWorkShortcut)
    }

    /**
     * Launches the Feedback (In-App review) Flow.
     */
    internal fun launchReviewFlow() {
        // Requests review info asynchronously and launches the flow only if that request
        // succeeded; a failed request ends silently.
        val reviewManager =
            ReviewManagerFactory.create(applicationContext)
        val reviewInfo = reviewManager.requestReviewFlow()
        reviewInfo.addOnCompleteListener{ request ->
            if (request.isSuccessful) {
                // Must be given an activity; the review UI is shown over this one.
                reviewManager.launchReviewFlow(this, request.result)
            }
        }
    }

    /**
     * Switches the launcher icon by enabling the given component and disabling the other one.
    */
    private fun setAppIcon(context: Context, specialClassName: String) {
        // Trace: "level.game.special" enables the special component and disables
        // level.game.MainActivity; any other name is enabled while "level.game.special" is
        // disabled.
        val packageManager = context.packageManager

        // Enable the requested launcher component
        packageManager.setComponentEnabledSetting(
            ComponentName(context, specialClassName),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        // Disable the other launcher component
        packageManager.setComponentEnabledSetting(
            ComponentName(context, if (specialClassName == "level.game.special") "level.game.MainActivity" else "level.game.special"),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }


    internal val playerMusic = MutableStateFlow(CurrentPlayingMusic())

    /**
     * Assigned in setContent; onNewIntent checks isInitialized before using it.
     */
    lateinit var navController: NavHostController

    override fun onStart() {
        super.onStart()
        // Reapplied on every start, so returning from the background restores edge-to-edge
        // drawing.
        enableEdgeToEdge()
        // Paired with onStop: the flag is false while the activity is visible and true once it
        // stops.
        levelContext.toggleRemoveFromRoomListener(false)
    }

    override fun onStop() {
        super.onStop()
        levelContext.toggleRemoveFromRoomListener(true)
        // Each timer is stopped only if its state flag reports it running.
        if (levelContext.isTimerOn.value) {
            levelContext.stopTimer()
        }
        //clear the upsell timer
        if (levelContext.isUpsellTimerActive.value) {
            levelContext.stopUpsellTimer()
        }

        // onStop can come before the first composition, in which case rootViewModel is still
        // unassigned.
        if (::rootViewModel.isInitialized) {
            if(!rootViewModel.isUserLoggedIn()){
                // When no app user is logged in, the Google client built with the same email
                // options is signed out, clearing any cached Google account.
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build()
                val mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
                mGoogleSignInClient.signOut()
            }
        }
    }

    /**
     * Handles intents delivered to this existing instance; the activity's intent property is not
     * updated here, so everything below reads the parameter.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent?.getStringExtra("widget") != null) {
            eventHelper.pageVisitEvent("Today", "Widget")
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The click event is reported to CleverTap with the new intent's extras only from API
            // 31.
            CleverTapAPI.getDefaultInstance(this)?.pushNotificationClickedEvent(intent!!.extras)
        }

        //Firebase Link Navigation
        val navigator = FirebaseDynamicLinkNavigator()
        // A null intent skips dynamic-link handling entirely.
        intent?.let {
            try{
                coroutineScope.launch {
                    // An intent arriving before the first composition is not navigated, because
                    // navController is still unset; rootViewModel is assigned earlier in the same
                    // composition, so it is set here too.
                    if(::navController.isInitialized){
                        // The navigator receives the current premium flag and login state read at
                        // this moment, and deep-link URLs are forwarded to rootViewModel for
                        // analysis.
                        navigator.navigate(
                            eventHelper = eventHelper,
                            callDeeplinkAnalysis = { url -> rootViewModel.deepLinkAnalysis(url, this@MainActivity) },
                            intent = it,navController = navController,
                            noDynamicLinkPresent = {},
                            isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
                            isLoggedIn = rootViewModel.isUserLoggedIn()
                        )
                    }
                }
            }catch (e: Exception){

            }
        }
    }
}
