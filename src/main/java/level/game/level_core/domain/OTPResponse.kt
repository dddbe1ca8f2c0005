/*
 * Groups an id, a message and an OtpDetails payload into one value.
 */
package level.game.level_core.domain

data class OTPResponse (

    val id : Int,
    val message : String,
    val details : OtpDetails
)
