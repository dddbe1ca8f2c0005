package level.game.feature_payments.data

/**
 * Classifies a product's offer so the mapper knows which offer's price to show.
 */
sealed interface OfferTypes{
    /**
     * Seasonal offer, identified by its offer token
     * */
    data class Seasonal(val offerToken: String): OfferTypes

    /**
     * Offer for the user's segment, identified by its offer token
     **/
    data class UserSegmentation(val offerToken: String): OfferTypes

    /**
     * It is the base product case if no offers are available
     */
    data object NONE: OfferTypes
}
