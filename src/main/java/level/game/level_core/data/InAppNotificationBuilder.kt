/*
 * Builds and posts reminder notifications on one high-importance channel. Both public builders go
 * through builder, which fills in the title, text, extras, tap intent and dismiss intent. They
 * then go through show, which posts only when the notification permission is granted. The image
 * variant first loads its picture with Coil and falls back to no picture.
 * createHighPriorityNotificationChannel has to have run before a post, because on Android 8 and
 * later a notification for a channel that does not exist is not shown.
 */
package level.game.level_core.data

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import level.game.level_core.receivers.NotificationObserver
import level.game.level_resources.R

/**
 * Shows the app's own reminder notifications (coach and recommendation reminders) on a
 * high-priority channel. Nothing is shown without the notification permission.
 */
class InAppNotificationBuilder(private val context: Context) {

    fun createHighPriorityNotificationChannel() {
        val channel = NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_HIGH).apply {
            description = "Coach and recommendation reminders"
        }
        // Calling this again with the same id does not change the importance of the channel that
        // already exists.
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }

    fun buildNormalNotification(
        title: String,
        body: String,
        headerIcon: Int,
        data: Map<String, String>,
        actionNavigation: PendingIntent,
        isCoachReminder: Boolean
    ) = show(builder(title, body, data, actionNavigation, isCoachReminder).setSmallIcon(headerIcon))

    /** Like [buildNormalNotification], with the image at [imageUrl] as its picture; without the image, the plain notification. */
    suspend fun buildNotificationUsingImageUrl(
        imageUrl: String,
        title: String,
        body: String,
        data: Map<String, String>,
        actionNavigation: PendingIntent,
        isCoachReminder: Boolean
    ) {
        // Hardware bitmaps are turned off so the pixels sit in ordinary memory and can be copied
        // into the notification.
        val result = ImageLoader(context).execute(ImageRequest.Builder(context).data(imageUrl).allowHardware(false).build())
        // An error result, or a drawable that is not a BitmapDrawable, gives null, and the
        // notification then goes out without a picture.
        val image: Bitmap? = ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
        val builder = builder(title, body, data, actionNavigation, isCoachReminder).setSmallIcon(R.drawable.notification_small_icon)
        image?.let { builder.setLargeIcon(it).setStyle(NotificationCompat.BigPictureStyle().bigPicture(it)) }
        show(builder)
    }

    /**
     * data is written twice: as the notification's extras and as extras of the dismiss broadcast.
     * The broadcast's request code is data.hashCode(), so two reminders with equal data share one
     * PendingIntent, and FLAG_UPDATE_CURRENT gives it the newer extras.
     */
    private fun builder(
        title: String,
        body: String,
        data: Map<String, String>,
        actionNavigation: PendingIntent,
        isCoachReminder: Boolean
    ) = NotificationCompat.Builder(context, CHANNEL_ID)
        .setContentTitle(title)
        .setContentText(body)
        .setExtras(bundleOf(*data.toList().toTypedArray()))
        .setContentIntent(actionNavigation)
        // a dismissed reminder is reported to NotificationObserver with the notification's data
        .setDeleteIntent(PendingIntent.getBroadcast(context, data.hashCode(), Intent(context, NotificationObserver::class.java).setAction("dismiss")
            .putExtras(bundleOf(*data.toList().toTypedArray())), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        .setAutoCancel(true)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setCategory(if (isCoachReminder) NotificationCompat.CATEGORY_REMINDER else NotificationCompat.CATEGORY_RECOMMENDATION)

    private fun show(builder: NotificationCompat.Builder) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return
        // The id is the current time in milliseconds cut to Int, so posts normally get distinct
        // ids and do not replace each other. Two posts in the same millisecond share an id, and
        // the later one replaces the earlier.
        NotificationManagerCompat.from(context).notify(System.currentTimeMillis().toInt(), builder.build())
    }

    private companion object {
        const val CHANNEL_ID = "level_reminders"
    }
}
