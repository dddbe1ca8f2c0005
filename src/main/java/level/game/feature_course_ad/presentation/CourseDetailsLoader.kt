/*
 * Fetches course ad details for a LoadCourseDetails event and pushes them into the view model's
 * flows. It builds a JWT, calls courseRepo, and on success stores the response in the page state
 * and any banner in the banner flow. It then gets an offer token and collects the yearly plan
 * price for that offer through a CourseDetailsCollector.
 */
package level.game.feature_course_ad.presentation

import kotlinx.coroutines.flow.update
import level.game.feature_course_ad.data.CourseAdResponse
import level.game.feature_course_ad.data.CourseRequest
import level.game.level_core.networking.Status

internal suspend fun CourseViewModel.loadCourseDetails(events: CoursePageEvents) {
    val jwt = jwtBuilder.createJwt(
        customClaims = mapOf(
            "user_id" to "00000000-0000-0000-0000-000000000000"
        )
    )
    // Events other than LoadCourseDetails throw ClassCastException here.
    val body = CourseRequest(adsName = (events as CoursePageEvents.LoadCourseDetails).courseId)
    val response = courseRepo.getCourseAdInfo(jwt, body)
    // Any non-success status is ignored.
    when (response.status) {
        Status.SUCCESS -> {
            // A success with null data returns, leaving state unchanged.
            val courseAd: CourseAdResponse = response.data ?: return
            _coursePageState.update {
                it.copy(
                    courseDetails = courseAd
                )
            }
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
            // collect suspends for as long as the price flow runs.
            coursePaymentHandler.getYearlyPlanPrice(
                productId = "level.game.annual",
                offerId = offerToken.second,
            )
                .collect(CourseDetailsCollector(this))
        }

        else -> {}
    }
}
