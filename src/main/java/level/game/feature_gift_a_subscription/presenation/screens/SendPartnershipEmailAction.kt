/*
 * Function object that forwards each call to the supplied partnership-email sending callback.
 */
package level.game.feature_gift_a_subscription.presenation.screens

class SendPartnershipEmailAction(
    private val sendEmailForPartnerships: () -> Unit
): () -> Unit {
    override fun invoke() {
        sendEmailForPartnerships()
    }
}
