/*
 * Login reply envelope pairing a numeric id with its message body.
 */
package level.game.feature_course_ad.data

import com.google.gson.annotations.SerializedName

data class UserLoginResponse (
    val id:Int,
    @SerializedName("message")
    val message:UserLoginMessage
        )
