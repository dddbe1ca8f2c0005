/*
 * Handles a picked image. It loads the current user, has the view model save a compressed copy of
 * the image, and appends the returned name to the open entry's image names in diary state. The
 * extension at the bottom builds a fresh handler for each event and runs it.
 */
package level.game.feature_diary.presentation

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.domain.User

class ImagePickedHandler(
    private val viewModel: DiaryViewModel,
    private val events: DiaryEvents
) {

    suspend fun handle() {
        val user = viewModel.userDataRepo.getData().first()

        // Nothing is saved when no entry is open.
        if (viewModel._diaryState.value.diaryDetailData == null) return
        val imageName = saveImage(user)
        // An empty returned name leaves the state untouched.
        if (imageName.isEmpty()) return
        viewModel._diaryState.update {
            val diaryDetailData = it.diaryDetailData?.let { diaryDetailData ->
                val imageNames = diaryDetailData.imageNames?.let { names ->
                    names + imageName
                } ?: listOf(imageName)
                diaryDetailData.copy(imageNames = imageNames)
            }
            it.copy(diaryDetailData = diaryDetailData)
        }
    }

    // Compresses the picked image and stores it under a name built from the user, journal and current time.
    private suspend fun saveImage(user: User) = run {
        // Requires an ImagePicked event with a non-null image URI and a user with a UUID, or these
        // lines throw.
        val event = events as DiaryEvents.ImagePicked
        val context = event.context
        val imageUri = event.imageUri!!
        val uuid = user.uuid!!
        viewModel.saveCompressedImageToFile(
            context,
            imageUri,
            "${uuid}_${viewModel.journalId}_${System.currentTimeMillis()}",
            512 * 1024
        )
    }
}

/** Stores the picked image and adds it to the entry being written. */
internal suspend fun DiaryViewModel.uploadPickedImage(events: DiaryEvents) = ImagePickedHandler(this, events).handle()
