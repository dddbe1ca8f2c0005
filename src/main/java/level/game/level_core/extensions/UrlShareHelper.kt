package level.game.level_core.extensions

import android.content.Context
import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun saveBitmapInCache(bitmap: Bitmap, context: Context, fileName: String = "image.png") {
    try {
        val cacheDir = File(context.cacheDir, "images")
        cacheDir.mkdirs()
        // Always overwrites the same file (image.png unless named), so only the latest bitmap is kept.
        val stream = FileOutputStream("$cacheDir/$fileName")
        // Quality 100 has no effect for lossless PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        stream.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
}
