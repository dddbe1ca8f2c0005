package level.game.ui

import kotlinx.coroutines.flow.update
import level.game.level_core.components.LevelUserType
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getTodaysDate

/**
 * Checks whether the annual upsell offer applies to a premium user and loads its details.
 */
suspend fun checkUpsellAvailability(
    levelUserType: LevelUserType,
    viewModel: HomeViewModel
) {
    // Only premium users with a known premium_till continue; every early return leaves isUpsellBannerVisible
    // untouched.
    if (levelUserType != LevelUserType.PREMIUM) return
    //we only want to target premium users of level here.
    val premiumTillDate = viewModel._homeScreenState.value.currentUser.premium_till
    if (premiumTillDate.isNullOrEmpty()) return //not our target anyway.
    //if not upsell available DO NOT GO ANY FURTHER!
    val distanceTillExpiry = getDifferenceBetweenDates(
        startDate = getTodaysDate("yyyy/MM/dd"),
        endDate = premiumTillDate
    )
    // The repository decides eligibility from the day distance; the result is acted on only after
    // the subscription filter.
    val isUpsellAvailable = viewModel.homeRepo.isUpsellAvailable(distanceTillExpiry)
    //we further stop users who have taken their subscription from stripe or some other ESP's
    val subscription =
        viewModel._homeScreenState.value.currentUser.google_subscription?.subscription_type.orEmpty()
    // Only "Annual" and "GIFTING" are substring matches, and only "Annual" ignores case; the rest
    // must match exactly. An empty type also exits.
    if (
        subscription.isEmpty()
        || subscription.contains("Annual", true)
        || subscription == "YEARLY"
        || subscription == "ANUAL"
        || subscription == "Annually"
        || subscription == "lifetime"
        || subscription.contains("GIFTING")
        || subscription == "IAP"
    ) {
        //these are annual, lifetime, gifted or non-Google subscribers - don't target em.
        return
    }
    if (
        !isUpsellAvailable
    ) {
        return
    }
    val offerId = "offer-33"
    val productId = "level.game.annual"
    // The purchase collector saves the same fixed product ID.
    val discountedProductData = viewModel.revenueMapper.getOfferedProductDetails(
        productId = productId,
        offerId = offerId
    )
    viewModel._homeScreenState.update {
        it.copy(
            isUpsellBannerVisible = true,
            upsellPlanDetails = discountedProductData
        )
    }
}
