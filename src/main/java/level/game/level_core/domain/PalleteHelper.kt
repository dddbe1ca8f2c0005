/*
 * Loads an image URL into a Bitmap through Coil, then derives colors from it with the AndroidX
 * Palette library. convertImageToBitmap suspends, so it must be called from a coroutine. Each
 * color function generates its own palette, so running both on one Bitmap analyzes it twice.
 */
package level.game.level_core.domain

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.ui.graphics.Color
import androidx.palette.graphics.Palette
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import level.game.level_core.ui.darkBackground

object PalleteHelper {

    // Convert image URL to Bitmap
    suspend fun convertImageToBitmap(imageUrl: String, context: Context): Bitmap? {
        val imageLoader = ImageLoader(context)
        // Hardware bitmaps cannot have their pixels read, so allowHardware(false) keeps the result
        // usable by Palette.
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .allowHardware(false)
            .build()

        val result = imageLoader.execute(request)
        // Only a SuccessResult yields a bitmap; every other result returns null.
        return if (result is SuccessResult) {
            (result.drawable as BitmapDrawable).bitmap
        } else {
            null
        }
    }

    // Dominant color of the bitmap
    fun extractColorFromBitmap(bitmap: Bitmap): Int {
        val palette = Palette.from(bitmap).generate()
        // The given int is returned when Palette finds no dominant swatch.
        return palette.getDominantColor(-15792606)
    }

    fun getTextColorFromBackground(bitmap: Bitmap): Color {
        val palette = Palette.from(bitmap).generate()

        val swatch = palette.vibrantSwatch // Use Vibrant color
        return if (swatch != null) {
            Color(swatch.bodyTextColor) // Extract the vibrant body text color
        } else {
            darkBackground // Default color if no vibrant swatch is found
        }
    }


}
