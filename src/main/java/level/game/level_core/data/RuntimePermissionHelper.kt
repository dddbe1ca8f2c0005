/*
 * Ties one fixed list of runtime permissions to an activity-result launcher, so callers can check
 * them all, request them together in one launch and ask whether a rationale is due. Results of a
 * request arrive through the launcher's own callback, not through this class.
 */
package level.game.level_core.data

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat

class RuntimePermissionHelper(
    private val permissions: List<String>,
    private val launcher: ActivityResultLauncher<Array<String>>
) {

    fun arePermissionsGranted(context: Context): Boolean {
        // all returns true on an empty list, so no permissions counts as granted.
        return permissions.all { permission ->
            ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun requestPermissions() {
      try {
          // Any exception from launch is caught and dropped, so the caller learns nothing of a
          // failed request.
          launcher.launch(permissions.toTypedArray())
      }
      catch (e:Exception){
          // launch failures are ignored
      }
    }

    /**
     * True if any single permission wants a rationale; a context that is not an Activity gives
     * false.
     */
    fun shouldShowRationale(context: Context): Boolean {
        return shouldShowRequestPermissionRationale(context, permissions)
    }

    // Only an activity can say whether the system wants a rationale shown.
    private fun shouldShowRequestPermissionRationale(context: Context, permissions: List<String>): Boolean =
        (context as? Activity)?.let { activity ->
            permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        } ?: false
}
