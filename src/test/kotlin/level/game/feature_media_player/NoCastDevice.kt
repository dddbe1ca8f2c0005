/*
 * Shadows CastContext and its SessionManager, so the video players find no Cast device. Both
 * static accessors return one CastContext, made lazily. Its session manager is one SessionManager
 * made the same way, and its route selector is empty. NoCastSessions shadows that SessionManager:
 * listeners are ignored, there is never a current session, and ending a session does nothing. bare
 * makes both objects without running their constructors.
 */
package level.game.feature_media_player

import android.content.Context
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric has no Google Play services, from which CastContext loads its Cast module (it throws
 * ModuleUnavailableException): a Cast framework that finds no Cast device, for tests of the video players
 * (@Config(shadows = [NoCastDevice::class, NoCastSessions::class], instrumentedPackages = [CAST])).
 */
@Implements(CastContext::class)
class NoCastDevice {
    companion object {
        /**
         * Passed as instrumentedPackages so that Robolectric instruments these Cast classes and
         * the shadows below take effect.
         */
        const val CAST = "com.google.android.gms.cast.framework"

        /**
         * Allocates an instance through sun.misc.Unsafe.allocateInstance, which skips every
         * constructor. It then invokes the class's \$\$robo\$init method, present on classes
         * Robolectric has instrumented, so the object is set up the way Robolectric sets up
         * instrumented objects.
         */
        private fun <T> bare(type: Class<T>): T {
            val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
            val made = type.cast(unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type))
            type.getDeclaredMethod("\$\$robo\$init").apply { isAccessible = true }.invoke(made)
            return made
        }

        /**
         * Lazy and shared: each call to the accessors below returns this same object.
         */
        private val context by lazy { bare(CastContext::class.java) }
        private val sessions by lazy { bare(SessionManager::class.java) }

        @JvmStatic @Implementation
        fun getSharedInstance(context: Context): CastContext = this.context

        @JvmStatic @Implementation
        fun zzb(context: Context): CastContext = this.context
    }

    @Implementation
    fun getSessionManager(): SessionManager = sessions

    @Implementation
    fun getMergedSelector(): MediaRouteSelector = MediaRouteSelector.EMPTY
}

/** The session manager of [NoCastDevice]: no session ever starts. */
@Implements(SessionManager::class)
class NoCastSessions {
    /**
     * Does nothing, so a registered listener is never called.
     */
    @Implementation
    fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {}

    @Implementation
    fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {}

    /**
     * Always null: there is never a current Cast session.
     */
    @Implementation
    fun getCurrentCastSession(): CastSession? = null

    /**
     * Does nothing, because no session is ever started.
     */
    @Implementation
    fun endCurrentSession(stopCasting: Boolean) {}
}
