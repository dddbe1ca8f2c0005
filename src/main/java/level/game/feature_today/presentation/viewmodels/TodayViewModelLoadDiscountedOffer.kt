package level.game.feature_today.presentation.viewmodels

import kotlinx.coroutines.flow.update
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.DiscountedProductData
import level.game.level_core.data.PremiumOfferResponse
import level.game.level_core.domain.User
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getTodaysDate

/**
 * Only sets discountedProductData when an offered product is found; every other path leaves the
 * state as it was.
 */
internal suspend fun TodayViewModel.loadDiscountedOffer(userType: String) {
    // Returns without touching state when created_at is null or empty.
    val createdAt = (currentUser.value as User).created_at ?: return
    if (createdAt.isEmpty()) return
    // Reformats to the same "yyyy/MM/dd" pattern used for today's date, so the two dates are
    // compared in one format.
    val creationDate = createdAt.getDateAsYouWant(
        currentSourceFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        currentTargetFormat = "yyyy/MM/dd"
    ) ?: ""
    // A difference of 3 keeps the user eligible for the offer below; 8 is over the limit of 7 and
    // skips it.
    val difference = getDifferenceBetweenDates(
        startDate = getTodaysDate(
            format = "yyyy/MM/dd"
        ),
        endDate = creationDate
    )
    // If the users account was created more than 7 days ago ignore the discounted product data
    val discountProductData = if (difference > 7 ||
        userType == LevelUserType.PREMIUM.id
    ) {
        // If the user is a premium user ignore the discounted product data
        if (userType != LevelUserType.PREMIUM.id) {
            // Request the offer token; the result is not used here
            revenueMapper.getOfferTokenForNewUser(
                difference
            )
            null
        } else { null }
    } else {
        val offerTokenResponse = revenueMapper.getOfferTokenForNewUser(
            difference
        ) as PremiumOfferResponse
        // A missing product or offer id ends the function without updating state.
        val productId = offerTokenResponse.productId ?: return
        val offerId = offerTokenResponse.offerId ?: return
        // A null result also leaves the state untouched.
        revenueMapper.getOfferedProductDetails(productId, offerId) as DiscountedProductData?
    }
    // Update the state with the discount product data
    discountProductData?.let { data ->
        _todayScreenState.update {
            it.copy(
                discountedProductData = data
            )
        }
    }
}
