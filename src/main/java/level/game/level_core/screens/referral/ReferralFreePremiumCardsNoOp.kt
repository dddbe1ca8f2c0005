/*
 * A singleton no-argument callback object that does nothing when invoked.
 */
package level.game.level_core.screens.referral

private object ReferralFreePremiumCardsNoOp : () -> Unit {
            override fun invoke() {}
        }
