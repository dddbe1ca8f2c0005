package level.game.feature_course_ad.presentation

import kotlinx.coroutines.flow.update
import level.game.feature_course_ad.data.CourseAdResponse
import level.game.feature_course_ad.data.CourseRequest
import level.game.level_core.networking.Status

/**
 * Expects a LoadCourseDetails event; any other event makes the cast below throw
 * ClassCastException.
 */
internal suspend fun CourseViewModel.loadCourseDetails(events: CoursePageEvents) {
    val jwt = jwtBuilder.createJwt(
        customClaims = mapOf(
            "user_id" to "00000000-0000-0000-0000-000000000000"
        )
    )
    val body = CourseRequest(courseId = (events as CoursePageEvents.LoadCourseDetails).courseId)
    val response = courseRepo.getCourseAdInfo(jwt, body)
    // Non-success statuses leave the page state untouched.
    when (response.status) {
        Status.SUCCESS -> {
            // A success without data returns without touching state.
            val courseAd: CourseAdResponse = response.data ?: return
            _coursePageState.update {
                it.copy(
                    courseAd = courseAd
                )
            }
            // A missing banner keeps the previous banner value rather than clearing it.
            courseAd.bannerData?.let { banner ->
                _bannerData.update { banner }
            }

            // fetch the offer token, then the yearly plan price for it
            val offerToken = coursePaymentHandler.getOfferToken()
            _coursePageState.update {
                it.copy(
                    courseId = (events as CoursePageEvents.LoadCourseDetails).courseId
                )
            }
            // A null flow means nothing is collected, and collect suspends until the flow
            // completes.
            coursePaymentHandler.getYearlyPlanPrice(
                productId = "level.game.annual",
                offerToken = offerToken.second,
            )
                ?.collect {
                    when (it) {
                        // Errors keep any earlier price.
                        PlanEvents.Error -> {
                        }
                        is PlanEvents.Success -> {
                            val plans = it.plans
                            // zip stops at the shorter list and only the first triple is used. A
                            // plan id "x_annual" gives basePlanId "annual", and a null plan gives
                            // "".
                            val priceItem = plans?.zip(
                                plans.zip(
                                    it.offerDetailsList,
                                ) { plan, offer ->
                                    Pair(plan, offer)
                                }
                            ) { price, (plan, offer) ->
                                level.game.common.model.Response(
                                    data = price,
                                    basePlanId = (plan?.planId ?: "").split("_").last(),
                                    offerToken = offer?.offerToken ?: "",

                                    )

                            }?.firstOrNull()
                            // Null plans set both prices to null.
                            _coursePageState.update {
                                it.copy(
                                    price = priceItem?.data?.formattedPrice,
                                    oldPrice = priceItem?.data?.formattedPriceStrikeThrough,
                                )
                            }

                        }
                        else -> Unit
                    }
                }
        }

        else -> {}
    }
}
