/*
 * On an image-picked event, copies the picked content to ProfilePicture/profile.jpg in internal
 * storage. Images over 1 MB are rejected through the event's failure callback. Otherwise it stores
 * the uri and sets the flag that updateProfilePhoto checks.
 */
package level.game.feature_profile.presentation

import kotlinx.coroutines.flow.update
import level.game.feature_profile.events.ProfileEvents
import level.game.level_core.extensions.getImageSize
import level.game.level_core.extensions.saveContentUriInternally

internal suspend fun ProfileViewModel.pickProfileImage(event: ProfileEvents) {
    // A null uri ends the handler with no state change.
    val imageUri = (event as ProfileEvents.ImagePicked).uri ?: return
    val context = event.context
    saveContentUriInternally(context,imageUri,"ProfilePicture","profile.jpg")
    // The limit is 1,048,576 bytes, and a file of exactly that size is accepted.
    if((getImageSize(context,imageUri))>1024*1024){
        event.onFailure.invoke("Image size should be less than 1MB")
        return
    }
    _profileState.update {
        it.copy(changedProfilePictureUri = event.uri, isProfilePhotoChanged = true)
    }

}
