package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

/**
 * Answer of POST v1/verify/secondary/otp: id 1 when the code was right.
 */
data class SecondaryDetailsResponse(
    val id: Int,
    @SerializedName("Status")
    val message: String?
)
