/*
 * Opens the system photo picker limited to images; launchImagePicker wraps the launcher in a
 * one-shot callable and invokes it. The chosen Uri, or null if the user cancels, goes to the
 * launcher's own result callback.
 */
package level.game.feature_diary.presentation

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

private class DiaryEditImagePickerAction(private val imagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) : () -> Unit {
    override fun invoke() {
        imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}

/** Opens the system image picker through this launcher. */
internal fun ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>.launchImagePicker() = DiaryEditImagePickerAction(this)()
