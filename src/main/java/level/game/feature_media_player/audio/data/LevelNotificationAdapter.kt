/*
 * Supplies the notification's title, text, tap action and artwork from the player's current
 * MediaMetadata. The title and text fall back to an empty string. The artist is also hidden when
 * it equals the literal text "null". Artwork loads asynchronously through Glide.
 * getCurrentLargeIcon returns null at once and passes the bitmap to the callback later, which
 * updates the notification.
 */
package level.game.feature_media_player.audio.data

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerNotificationManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

@androidx.annotation.OptIn(UnstableApi::class)
class LevelNotificationAdapter(
    private val context: Context,
    private val pendingIntent: PendingIntent?
) : PlayerNotificationManager.MediaDescriptionAdapter {
    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        // A null intent leaves the notification with no tap action.
        return pendingIntent
    }

    override fun getCurrentContentText(player: Player): CharSequence? {
        return if (player.mediaMetadata.artist != null && player.mediaMetadata.artist != "null") {
            player.mediaMetadata.artist
        } else {
            ""
        }
    }

    override fun getCurrentContentTitle(player: Player): CharSequence {
        return player.mediaMetadata.displayTitle ?: ""
    }

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        // DiskCacheStrategy.ALL caches both the source and the decoded image, so repeated updates
        // for the same track skip refetching.
        Glide.with(context)
            .asBitmap()
            .load(player.mediaMetadata.artworkUri)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback.onBitmap(resource)
                }
                // No reference to the bitmap is kept, so nothing needs releasing here.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        return null
    }
}
