package level.game.ui

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

/**
 * Firebase Messaging gets its token from Play services, which Robolectric lacks (and the app's build has no messaging
 * component registered here), so the session check (callAppActivity) stops before it reaches the server: a token as Play
 * would hand it over (@Config(shadows = [PlayMessagingToken::class], instrumentedPackages = [MESSAGING])).
 */
@Implements(FirebaseMessaging::class)
class PlayMessagingToken {
    companion object {
        const val MESSAGING = "com.google.firebase.messaging"

        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseMessaging = Shadow.newInstanceOf(FirebaseMessaging::class.java)
    }

    @Implementation
    fun getToken(): Task<String> = Tasks.forResult("play-token")
}
