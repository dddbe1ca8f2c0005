/*
 * Returns a remembered RuntimePermissionHelper built on a multiple-permission launcher, and
 * decides which of the three callbacks runs once the system answers.
 */
package level.game.level_core.data

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat

/**
 * A RuntimePermissionHelper whose requests answer through the screen's callbacks: all granted, else a refusal the
 * system would explain (rationale), else a denial.
 */
@Composable
fun rememberPermissionHelper(
    permissions: List<String>,
    onPermissionsGranted: () -> Unit,
    onPermissionsDenied: () -> Unit,
    onPermissionRationale: () -> Unit = onPermissionsDenied,
): RuntimePermissionHelper {
    val context = LocalContext.current
    // An empty result map with a non-empty permission list, as when the request is cancelled, is
    // not a grant. An empty permission list counts as granted.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        when {
            (results.isNotEmpty() || permissions.isEmpty()) && results.values.all { it } -> onPermissionsGranted()
            // The rationale check needs an Activity; when the context is not one, the answer falls
            // through to a denial.
            permissions.any { p -> (context as? Activity)?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, p) } == true } ->
                onPermissionRationale()
            else -> onPermissionsDenied()
        }
    }
    return remember(permissions, launcher) { RuntimePermissionHelper(permissions, launcher) }
}
