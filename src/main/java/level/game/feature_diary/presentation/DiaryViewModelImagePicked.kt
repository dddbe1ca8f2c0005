package level.game.feature_diary.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.extensions.getImageSize

/** Handles an image selected by the user: size validation, then further processing. Extracted from
 *  [DiaryViewModel.onEvent]'s `is DiaryEvents.ImagePicked` branch. */
internal suspend fun DiaryViewModel.handleImagePicked(events: DiaryEvents.ImagePicked) {
    events.imageUri?.let { imageUri ->
        eventHelper.buttonClickedEvent("Photo", "Diary")
        val imageSize = getImageSize(events.context, imageUri)
        if (mediaSize + imageSize <= 1 * 1024 * 1024) {
            mediaSize += imageSize // Update image size
            viewModelScope.launch {
                uploadPickedImage(events)
            }
        } else {
            events.showError("Maximum image size upto 1 MB")
        }
    }
}
