/*
 * Passes each edit to onIFSCChange upper-cased with Locale.ROOT, so "ab12" becomes "AB12" whatever
 * the device locale.
 */
package level.game.level_core.screens.referral

import java.util.Locale

internal class IfscUppercaseChange(private val onIFSCChange: (String) -> Unit) : (String) -> Unit {
    override fun invoke(text: String) {
        val uppercase = text.uppercase(Locale.ROOT)
        onIFSCChange(uppercase)
    }
}
