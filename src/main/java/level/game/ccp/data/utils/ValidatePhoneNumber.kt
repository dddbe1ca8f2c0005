/*
 * Validates a complete phone number string with libphonenumber and rejects short input before
 * parsing.
 */
package level.game.ccp.data.utils

import android.content.Context
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class ValidatePhoneNumber(private val context: Context) {

    private val phoneUtil by lazy { PhoneNumberUtil.createInstance(context) }

    operator fun invoke(fullPhoneNumber: String): Boolean {
        // Inputs of six characters or fewer fail here.
        if (fullPhoneNumber.length <= MIN_PHONE_LENGTH) return false
        return try {
            // With no default region, only numbers with a leading + country code can parse; a
            // parse error returns false.
            phoneUtil.isValidNumber(phoneUtil.parse(fullPhoneNumber, null))
        } catch (ex: NumberParseException) {
            false
        }
    }
}

private const val MIN_PHONE_LENGTH = 6
