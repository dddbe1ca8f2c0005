/*
 * Maps a group meditation user to the audio player's displayed-user model, passing user_name and
 * user_img_url positionally.
 */
package level.game.utils

import level.game.feature_group_meditation.data.GroupMeditationUser
import level.game.level_core.domain.AudioPlayerDisplayedUser

fun GroupMeditationUser.toDisplayedUser(): AudioPlayerDisplayedUser {
    return AudioPlayerDisplayedUser(
        user_name,
        user_img_url
    )
}
