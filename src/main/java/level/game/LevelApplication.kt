/*
 * Application class that sets up the app-wide services, tracks whether the app is in the
 * foreground, and reports push notification clicks. onCreate registers the CleverTap, crash,
 * foreground-tracking and WebEngage hooks, while WorkManager and Coil call back into this class
 * for their configuration. The nested AppLifecycleCallbacks shares the foregroundActivities
 * counter with the outer class and writes foreground changes to DataPreferencesManager. A
 * notification click waits up to three seconds for connectivity, then sends a signed report of the
 * click and updates the coach notification data.
 */
package level.game

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.util.DebugLogger
import com.clevertap.android.pushtemplates.PushTemplateNotificationHandler
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener
import com.google.firebase.Firebase
import com.google.firebase.initialize
import com.webengage.sdk.android.WebEngageActivityLifeCycleCallbacks
import com.webengage.sdk.android.WebEngageConfig
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import level.game.domain.HomeRepo
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.extensions.getTodaysDateInUtc
import level.game.level_core.extensions.toLevelBackend
import level.game.level_resources.R
import level.game.utils.CustomExceptionHandler
import javax.inject.Inject
import okhttp3.OkHttpClient

@HiltAndroidApp(Application::class)
class LevelApplication : Hilt_LevelApplication(), Configuration.Provider, ImageLoaderFactory, CTPushNotificationListener {
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var dataPreferencesManager: DataPreferencesManager

    @Inject
    lateinit var networkManager: NetworkConnectionManager

    @Inject
    lateinit var homeRepository: HomeRepo

    @Inject
    lateinit var levelContext: LevelContext

    @Inject
    lateinit var jwtBuilder: JwtBuilder

    // Number of started activities, used to track whether the app is in the foreground
    private var foregroundActivities = 0

    /**
     * WorkManager creates workers through the injected factory, so workers can receive injected
     * dependencies.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    /**
     * Coil uses this single loader for the whole app: a memory cache of up to 30% of the app's
     * available memory and a disk cache in cacheDir of up to 3% of free disk space, with network
     * requests going through the client set up by toLevelBackend.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader(this).newBuilder()
            .memoryCachePolicy(CachePolicy.ENABLED)
            .memoryCache {
                MemoryCache.Builder(this)
                    .maxSizePercent(.3)
                    .strongReferencesEnabled(true)
                    .build()
            }
            .diskCachePolicy(CachePolicy.ENABLED)
            .diskCache {
                DiskCache.Builder()
                    .maxSizePercent(.03)
                    .directory(cacheDir)
                    .build()
            }
            .logger(DebugLogger())
            .okHttpClient { OkHttpClient.Builder().toLevelBackend().build() }
            .build()
    }

    override fun onCreate() {
        // Registered ahead of super.onCreate(), so it is in place before any other setup in this
        // method.
        ActivityLifecycleCallback.register(this)
        // Hilt injects the lateinit fields here, so none of them may be read before this call.
        super.onCreate()
        //CleverTap initializations
        val defaultInstance = CleverTapAPI.getDefaultInstance(applicationContext)
        // Incoming CleverTap pushes are rendered by the push templates handler.
        CleverTapAPI.setNotificationHandler(PushTemplateNotificationHandler())

        val uncaughtExceptionHandler = CustomExceptionHandler(this)
        // Uncaught exceptions on every thread go to this handler instead of the default one.
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler)

        registerActivityLifecycleCallbacks(AppLifecycleCallbacks())

        // If CleverTap returns no instance, clicks never reach
        // onNotificationClickedPayloadReceived.
        defaultInstance?.setCTPushNotificationListener(this)

        //Firebase initialization
        Firebase.initialize(this)

        // Any exception from WebEngage setup is swallowed so startup goes on, and its callbacks
        // are registered only on API 29 (Q) and above.
        try {
            //WebEngage code
            val webEngageConfig = WebEngageConfig.Builder()
                .setWebEngageKey(getString(R.string.webengage_key_production))
                .build()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                registerActivityLifecycleCallbacks(WebEngageActivityLifeCycleCallbacks(applicationContext, webEngageConfig))
            }
        } catch (e: Exception) {
        }
    }


    override fun onNotificationClickedPayloadReceived(values: HashMap<String, Any>?) {
        // A missing or non-string notification_id means nothing is reported.
        val notificationId = values?.get("notification_id") as? String
        val scope = CoroutineScope(Dispatchers.IO)
        if (notificationId != null) {
            scope.launch {
                val job = CoroutineScope(Dispatchers.IO).launch {
                    // Each Available status emitted inside the window triggers its own report.
                    networkManager.observe().collect { networkStatus ->
                        if (networkStatus == NetworkConnectionManager.Status.Available) {
                            try {
                                // clicked_at is the current UTC time, for example "2024-01-01
                                // 09:30:00".
                                val body = mapOf("notification_id" to notificationId, "clicked_at" to getTodaysDateInUtc("yyyy-MM-dd HH:mm:ss"))
                                val token = jwtBuilder.createJwt(body)
                                homeRepository.callNotificationClicked(token)
                                levelContext.updateCoachNotificationData(notificationId)
                            } catch (e: Exception) {
                                // A failed report is only logged, and collection goes on.
                                Log.e("NotificationService", "Error in notification clicked", e)
                            }
                        }
                    }
                }
                // Stop waiting for connectivity after 3 seconds
                delay(3000L)
                // Cancelling ends the collection, so a click is not reported if no Available
                // status arrives within 3 seconds.
                job.cancel()
            }
        }

    }

    inner class AppLifecycleCallbacks : ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            // When moving between activities, the next one starts before the previous one stops,
            // so the count goes 1 → 2 → 1 and never reaches 0 in between.
            if (++foregroundActivities == 1) {
                dataPreferencesManager.setAppInForeground(true)
            }
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            // Foreground is cleared only when the last started activity stops.
            if (--foregroundActivities == 0) {
                dataPreferencesManager.setAppInForeground(false)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
