package level.game.level_core.extensions

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File

@JvmName("findActivityOfReceiver")
fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun findActivity(context: Context): Activity? = context.findActivity()

/**
 * True on Android 13 and later while the app may not post notifications yet.
 */
@JvmName("shouldAskForNotificationPermissionsOfReceiver")
fun Context.shouldAskForNotificationPermissions(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
        PackageManager.PERMISSION_GRANTED

fun shouldAskForNotificationPermissions(context: Context): Boolean = context.shouldAskForNotificationPermissions()

/**
 * Opens the mail app with the addresses, subject and body filled in.
 */
fun sendEmailToLevel(context: Context, emails: List<String>, subject: String, body: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
        putExtra(Intent.EXTRA_EMAIL, emails.toTypedArray())
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, body)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

/**
 * Opens the mail app with the asset assetFileName attached (shared from the cache through the
 * app's file provider).
 */
fun Activity.sendEmailWithAttachment(emails: Array<String>, subject: String, body: String, assetFileName: String) {
    val file = File(cacheDir, assetFileName)
    assets.open(assetFileName).use { input -> file.outputStream().use { input.copyTo(it) } }
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "application/pdf"
        putExtra(Intent.EXTRA_EMAIL, emails)
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, body)
        putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this@sendEmailWithAttachment, "level.game.provider", file))
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    startActivity(Intent.createChooser(intent, subject))
}

fun navigateToBrowser(context: Context, url: String) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun openAppSettings(activity: Activity) {
    activity.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
    )
}

/**
 * Asks the launcher to pin the streak widget.
 */
fun Context.addWidget() {
    val appWidgetManager = getSystemService(AppWidgetManager::class.java) ?: return
    if (appWidgetManager.isRequestPinAppWidgetSupported) {
        appWidgetManager.requestPinAppWidget(
            ComponentName(this, "level.game.level_core.data.StreakWidgetReceiver"), null, null
        )
    }
}

/**
 * Where a downloaded activity is kept: LevelApp/section/name_id.mp4 for Body, .mp3 otherwise.
 */
fun getFilePath(activityName: String?, activityId: String, section: String, context: Context): String {
    val format = if (section == "Body") "mp4" else "mp3"
    val directory = File(context.getExternalFilesDir("LevelApp"), section).absolutePath
    return "$directory/${activityName.removeSpecialChars()}_$activityId.$format"
}

/**
 * Size in bytes of the content behind uri; 0 when it cannot be read.
 */
fun getImageSize(context: Context, uri: Uri): Long =
    context.contentResolver.openInputStream(uri)?.use { it.readBytes().size.toLong() } ?: 0L

/**
 * Copies the content behind uri to files/folderName/fileName and returns that file.
 */
fun saveContentUriInternally(context: Context, uri: Uri, folderName: String, fileName: String): File? {
    val folder = File(context.filesDir, folderName).apply { mkdirs() }
    val file = File(folder, fileName)
    val input = context.contentResolver.openInputStream(uri) ?: return null
    input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
    return file
}
