/*
 * Holds banner text: the three display strings may be null and default to empty, while both
 * purchase strings are required.
 */
package level.game.feature_course_ad.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class BannerData(
    val title: String? = "",
    val subTitle: String? = "",
    val buttonText: String? = "",
    @SerializedName("purchaseTitle")
    val purchaseTitle: String,
    @SerializedName("purchaseSubTitle")
    val purchaseSubTitle: String,

    )
