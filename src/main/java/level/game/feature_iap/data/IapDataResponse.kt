/*
 * Gson fills this response from JSON, mapping the key iapResult onto iapData and activityData onto
 * a list of activity records.
 */
package level.game.feature_iap.data

import com.google.gson.annotations.SerializedName

data class IapDataResponse(
    @SerializedName("iapResult")
    val iapData: IapDetails,
    @SerializedName("activityData")
    val activityData: List<IapActivityData>
)
