/*
 * Uploads the internally stored profile picture when pickProfileImage has flagged a change and the
 * file exists. The image is sent as a multipart part named image, with a JWT built from an empty
 * claim map. On success with a nonzero id, it writes the returned image url into the nested user
 * data. A zero or missing id reports the server message, or a default text, through the event's
 * failure callback.
 */
package level.game.feature_profile.presentation

import java.io.File
import kotlinx.coroutines.flow.update
import level.game.feature_profile.domain.ProfileImageUpdateResponse
import level.game.feature_profile.events.ProfileEvents
import level.game.level_core.networking.Status
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun ProfileViewModel.updateProfilePhoto(event: ProfileEvents) {
    // Without this flag from pickProfileImage, no upload is attempted.
    if(!_profileState.value.isProfilePhotoChanged)
        return
    val context = (event as ProfileEvents.UpdateProfile).context
    // This is the same path pickProfileImage writes to.
    val file = File(context.filesDir,"ProfilePicture/profile.jpg")
    if(!file.exists())
        return

    val imagePart = MultipartBody.Part.createFormData("image","Profile_Pic", file.asRequestBody())
    val jwt = jwtBuilder.createJwt(emptyMap())
    val response = profileRepo.updateProfileImage(jwt, imageData = imagePart)
    when(response.status) {
        Status.SUCCESS -> {
            // A null response body counts as id 0 and takes the failure branch.
            if(((response.data as ProfileImageUpdateResponse?)?.id ?: 0) != 0) {
                _profileState.update {
                    // If userDetails or userData is null, the copy chain keeps null and the new
                    // url is not stored.
                    it.copy(userDetails = it.userDetails?.copy(userData = it.userDetails.userData?.copy(image_url = (response.data as ProfileImageUpdateResponse?)?.imgUrl)))
                }
            } else {
                (event).onFailure.invoke(
                    (response.data as ProfileImageUpdateResponse?)?.message
                    ?: "Please check your details"
                )
            }
        }
        else -> {}
    }
}
