package level.game.feature_payments.presentation

import level.game.feature_payments.domain.ProductCardDetails

/** Puts the cards with an offer discount first, the biggest discount first; the rest keep their order. */
class ProductCardComparator : Comparator<ProductCardDetails> {
    override fun compare(a: ProductCardDetails, b: ProductCardDetails): Int = b.offerDiscount.compareTo(a.offerDiscount)
}
