/*
 * Holds two integer ids for a premium benefit's title and image.
 */
package level.game.feature_payments.presentation

data class PremiumBenefits(
    val titleID: Int,
    val imageId: Int
)
