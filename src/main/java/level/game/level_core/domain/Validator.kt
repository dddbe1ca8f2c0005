package level.game.level_core.domain

import android.util.Patterns
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Checks what users type into forms: e-mail, names, phone numbers and bank or UPI details.
 */
class Validator {

    fun isValidEmail(email: String): Boolean = email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** Letters and spaces only, at least one letter. */
    fun isValidName(name: String): Boolean = name.isNotBlank() && name.all { it.isLetter() || it == ' ' }

    /** 9 to 18 digits. */
    fun isValidAccountNumber(accountNumber: String): Boolean = Regex("\\d{9,18}").matches(accountNumber)

    /** Four letters, a zero, then six letters or digits, e.g. "SBIN0001234". */
    fun isValidIFSC(ifsc: String): Boolean = Regex("[A-Z]{4}0[A-Z0-9]{6}").matches(ifsc)

    /** A handle, "@" and the bank's name, e.g. "name.1@okbank". */
    fun isValidUPI(upiId: String): Boolean = Regex("[\\w.-]{2,256}@[A-Za-z]{2,64}").matches(upiId)

    /**
     * Reads an international number ("+" is optional): whether it is a valid number and its
     * country calling code (null when it cannot be read).
     */
    fun checkPhoneNumber(phoneNumber: String): PhoneNumberCheck {
        val util = PhoneNumberUtil.getInstance()
        return try {
            val number = util.parse(if (phoneNumber.startsWith("+")) phoneNumber else "+$phoneNumber", null)
            PhoneNumberCheck(util.isValidNumber(number), number.countryCode)
        } catch (e: NumberParseException) {
            PhoneNumberCheck(false, null)
        }
    }
}

data class PhoneNumberCheck(val isValid: Boolean, val countryCode: Int?)
