/*
 * Supplies the Cast framework with options that name the receiver application a session connects
 * to.
 */
package level.game.feature_media_player.video.domain

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val receiverAppId = "YOUR_CAST_RECEIVER_APP_ID"
        return CastOptions.Builder()
            .setReceiverApplicationId(receiverAppId)
            .build()
    }

    /**
     * Returns null, so no session providers are added beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? {
        return null
    }
}
