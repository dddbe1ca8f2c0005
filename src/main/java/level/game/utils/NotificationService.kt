/*
 * Receives Firebase push messages and new registration tokens, and hands both to CleverTap. For a
 * CleverTap message that carries a notification_id, it also reports delivery: a short-lived
 * coroutine watches network status and, whenever the network is available, sends a JWT holding the
 * id and a UTC timestamp through homeRepo. The watcher is cancelled after three seconds. The
 * notification is shown at once and does not wait for that report.
 */
package level.game.utils

import android.os.Bundle
import android.util.Log
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import level.game.domain.HomeRepo
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.extensions.getTodaysDateInUtc

/**
 * Hilt fills the lateinit fields below when the service is created, and only onMessageReceived
 * reads them.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class NotificationService : Hilt_NotificationService() {

    @Inject
    lateinit var networkConnectionManager: NetworkConnectionManager

    @Inject
    lateinit var dataPreferencesManager: DataPreferencesManager

    @Inject
    lateinit var homeRepo: HomeRepo

    @Inject
    lateinit var jwtBuilder: JwtBuilder

    /**
     * Runs only the three-second timer. The network watcher lives in its own scope, so it stops
     * only through the explicit cancel after the delay.
     */
    private val notificationScope = CoroutineScope(Dispatchers.IO)

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        try {
            // A message with no data payload is dropped and nothing is shown.
            if (message.data.isNotEmpty()) {
                val scope = CoroutineScope(Dispatchers.IO)
                val extras = Bundle()
                for ((key, value) in message.data) {
                    extras.putString(key, value)
                }

                // Only CleverTap messages go on to be handled; any other message is ignored.
                if (CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
                    // With no notification_id, no delivery report is tried, but the notification
                    // is still created below.
                    extras.getString("notification_id")?.let {
                        notificationScope.launch {
                            val observeJob = scope.launch {
                                // Every Available emission inside the three-second window sends
                                // another report, so a connection that drops and returns can
                                // report the same id more than once.
                                networkConnectionManager.observe().collect { status ->
                                    if (status == NetworkConnectionManager.Status.Available) {
                                        try {
                                            // Report the delivery of the notification
                                            val id = extras.getString("notification_id")
                                                ?: return@collect
                                            // UTC timestamp to the second, in the pattern given.
                                            val deliveredAt = getTodaysDateInUtc("yyyy-MM-dd HH:mm:ss")

                                            val jwt = jwtBuilder.createJwt(
                                                mapOf(
                                                    "notification_id" to id,
                                                    "delivered_at" to deliveredAt
                                                )
                                            )
                                            // Any exception here is caught just below, so a failed
                                            // report never ends the collection early.
                                            homeRepo.callNotificationDeliveredApi(jwt)
                                        } catch (e: Exception) {
                                            // Delivery report failures are ignored
                                        }

                                    }
                                }
                            }

                            // Wait for a maximum of 3 seconds for the API to hit
                            delay(3000)

                            // Cancel the coroutine collecting network status
                            observeJob.cancel()
                        }
                    }
                    // Called right away, while the delivery report goes on in the background.
                    CTFcmMessageHandler().createNotification(applicationContext, message)
                }
            }
        } catch (e: Throwable) {
            // Errors are ignored
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        try {
            /* Pass the new token to CleverTap */
            val ct = CleverTapAPI.getDefaultInstance(applicationContext)
            // A null default instance is skipped, and true asks CleverTap to register the token.
            ct?.pushFcmRegistrationId(token, true)
        } catch (e: java.lang.Exception) {
            // Failures are only logged, so a token change never crashes the service.
            Log.i("NotificationService", "onNewToken: $e")
        }
    }
}
