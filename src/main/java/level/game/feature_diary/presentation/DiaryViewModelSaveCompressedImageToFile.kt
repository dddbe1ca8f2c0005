/*
 * Decodes the picked image on the IO dispatcher and compresses it with compressToJpegBytes against
 * maxSizeBytes. It then writes the bytes as fileName in the Images folder and returns that file's
 * absolute path. It returns an empty string when decoding or the write fails.
 */
package level.game.feature_diary.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DiaryViewModel.saveCompressedImageToFile(
    context: Context, imageUri: Uri, fileName: String, maxSizeBytes: Int
): String = withContext(Dispatchers.IO) {
    val inputStream = context.contentResolver.openInputStream(imageUri)
    // The Images folder is created on demand, along with any missing parent folders.
    val imagesDir = File(context.getExternalFilesDir("LevelApp"), "Images")
    if (!imagesDir.exists()) {
        imagesDir.mkdirs()
    }
    // Decode and compress first; the input stream is closed before the output file is created
    val compressedBitmap = inputStream.use { input ->
        val originalBitmap = BitmapFactory.decodeStream(input)
        originalBitmap?.let { compressToJpegBytes(it, maxSizeBytes) }
    }
    if (compressedBitmap == null) return@withContext ""
    val file = File(imagesDir, fileName)

    // An error opening the file is not caught here and reaches the caller; a failed write returns
    // "" but leaves the file in place.
    FileOutputStream(file).use { out ->
        try {
            out.write(compressedBitmap)
            file.absolutePath
        } catch (e: Exception) {
            ""
        }
    }
}
