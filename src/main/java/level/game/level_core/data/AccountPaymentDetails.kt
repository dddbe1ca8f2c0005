/*
 * Holds UPI and bank account payment fields, mapped by Gson from snake_case JSON keys.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument instance is possible; saveSecurely holds the
 * save_details flag as an Int.
 */
data class AccountPaymentDetails(
    @SerializedName("upi_id")
    val upiId: String = "",
    @SerializedName("account_name")
    val accountName: String = "",
    val ifsc: String = "",
    @SerializedName("account_number")
    val accountNumber: String = "",
    @SerializedName("save_details")
    val saveSecurely: Int = 0
)
