/*
 * Pairs an account id and its count of unprocessed payments with nested payment details, using
 * Gson key mappings.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class AccountStats(
    val id: Int = 0,
    @SerializedName("unprocessed_payments")
    val unprocessedPayments: Int = 0,
    @SerializedName("account_details")
    val accountDetails: AccountPaymentDetails = AccountPaymentDetails()
)
