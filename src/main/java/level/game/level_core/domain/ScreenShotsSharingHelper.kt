/*
 * Renders a Picture into a bitmap, stores it in the cache and shares that file through a
 * FileProvider uri. instagramStorySharing runs these steps in order. The two share methods read
 * whatever file was saved last, so a save must come before them.
 */
package level.game.level_core.domain

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Picture
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import level.game.level_core.extensions.saveBitmapInCache

/**
 * Turns a recorded screen (a Picture) into an image and shares it, to Instagram stories or
 * through the system's share sheet. The image goes through cache/images/image.png.
 */
class ScreenShotsSharingHelper(private val context: Context) {

    fun createBitmapFromPicture(picture: Picture, backgroundColor: Int = Color.WHITE): Bitmap {
        // Bitmap.createBitmap throws for a zero width or height, so an empty Picture gives a 1x1
        // image of the background colour.
        val bitmap = Bitmap.createBitmap(picture.width.coerceAtLeast(1), picture.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Filling first makes the areas the picture does not cover show backgroundColor instead of
        // transparency.
        canvas.drawColor(backgroundColor)
        canvas.drawPicture(picture)
        return bitmap
    }

    fun saveBitmapInCache(bitmap: Bitmap) = saveBitmapInCache(bitmap, context)

    /**
     * The authority and path must match the app's FileProvider setup, or getUriForFile throws
     * IllegalArgumentException.
     */
    private fun cachedImageUri(): Uri =
        FileProvider.getUriForFile(context, "level.game.provider", File(File(context.cacheDir, "images"), "image.png"))

    /**
     * Opens Instagram's story composer with the cached image; without Instagram, the share sheet.
     */
    fun shareImageOnInstagram() {
        val intent = Intent("com.instagram.share.ADD_TO_STORY").apply {
            setDataAndType(cachedImageUri(), "image/png")
            setPackage("com.instagram.android")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            shareImageGlobally()
        }
    }

    fun shareImageGlobally() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, cachedImageUri())
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an Activity.
        context.startActivity(Intent.createChooser(intent, "Share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun instagramStorySharing(picture: Picture) {
        saveBitmapInCache(createBitmapFromPicture(picture))
        shareImageOnInstagram()
    }
}
