/*
 * A singleton float supplier that returns the constant 0.5 every time it is invoked.
 */
package level.game.level_core.screens.referral

private object ReferralFreePremiumCardsHalfAlpha : () -> Float {
                override fun invoke(): Float = 0.5f
            }
