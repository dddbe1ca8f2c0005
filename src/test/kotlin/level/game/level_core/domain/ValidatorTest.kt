/*
 * Runs Validator's phone, e-mail, name, IFSC, UPI and account-number checks on fixed strings and
 * asserts whether each one is accepted or rejected.
 */
package level.game.level_core.domain

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign-in, profile and referral forms accept only what Validator lets through. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValidatorTest {
    /**
     * JUnit builds the class once per test, so each test gets its own Validator.
     */
    private val validator = Validator()

    @Test
    fun phoneNumbersAreReadWithTheirCountryCode() {
        // The leading + is optional, since both forms yield code 91, and the whole
        // PhoneNumberCheck is compared here, validity and code together.
        assertEquals(PhoneNumberCheck(true, 91), validator.checkPhoneNumber("+919876543210"))
        assertEquals(91, validator.checkPhoneNumber("919876543210").countryCode)
        // Too few digits after +91 make the number invalid.
        assertFalse(validator.checkPhoneNumber("+9112345").isValid)
        // Text that is no number yields no country code at all.
        assertNull(validator.checkPhoneNumber("not a number").countryCode)
    }

    @Test
    fun formFieldsRejectWhatTheyCannotHold() {
        assertTrue(validator.isValidEmail("asha@example.com"))
        assertFalse(validator.isValidEmail("asha@"))
        assertFalse(validator.isValidName("Asha 2"))
        assertTrue(validator.isValidIFSC("SBIN0001234"))
        // These two IFSC strings differ only in the fifth character: 0 passes and 1 is rejected.
        assertFalse(validator.isValidIFSC("SBIN1001234"))
        assertTrue(validator.isValidUPI("asha.1@okbank"))
        // Five digits are too few for an account number.
        assertFalse(validator.isValidAccountNumber("12345"))
    }
}
