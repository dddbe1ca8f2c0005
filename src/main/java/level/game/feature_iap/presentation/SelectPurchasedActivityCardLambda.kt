/*
 * Packs the three indices of a tapped card into a SelectPurchasedActivityCard event and sends it
 * to onEvents.
 */
package level.game.feature_iap.presentation

private class SelectPurchasedActivityCardLambda(
    val onEvents: (IapSectionEvents) -> Unit
) : (Int, Int, Int) -> Unit {
    /**
     * The indices go through unchanged and in the same order: section, row, card.
     */
    override fun invoke(sectionIndex: Int, rowIndex: Int, cardIndex: Int) {
        onEvents(
            IapSectionEvents.SelectPurchasedActivityCard(
                sectionIndex,
                rowIndex,
                cardIndex
            )
        )
    }
}
