/*
 * Part of the backend stand-in (see BackendServer.kt): a bought course (v1/purchased/iap), its purchase (v1/purchase/iap)
 * and played progress (v1/completed/iap), its reviews (v1/add/reviews) and its badge (v1/badges, category IAP). The course list and a course's details are TodayRoutes' and MoneyRoutes'.
 * A course counts as bought once its id is in the user's purchasedIaps.
 */
package level.backend

import java.time.LocalDate

/** A review the user wrote of a bought course. */
class IapReview(val iapId: Int, val review: String, val rating: Int, val date: LocalDate)

@Suppress("UNCHECKED_CAST")
val UserRecord.iapReviews: MutableList<IapReview> get() = partState.getOrPut("iap.reviews") { mutableListOf<IapReview>() } as MutableList<IapReview>

object IapRoutes : RouteFile {
    override fun Router.routes() {
        get("/v1/purchased/iap") { call -> purchased(call) }
        post("/v1/add/reviews") { call -> addReview(call) }
        get("/v1/badges") { call -> badges(call) }
        // A course is bought only by an order Google Play confirmed (MoneyRoutes' confirmPlayOrder) with this token and product.
        post("/v1/purchase/iap") { call ->
            val order = call.user.playOrders[call.str("order_id")]
            if (order == null || order.token != call.str("token") || order.productId != call.str("product_id")) throw HttpError(402, "purchase not confirmed by Google Play")
            call.user.purchasedIaps += call.server.seed.list("iaps").firstOrNull { it.int("id") == call.int("iap_id") }?.int("id") ?: throw HttpError(404, "no such course")
            obj("id" to "1", "message" to "Course bought")
        }
        // How far the user played a bought course's activity (purchase_id is the course), by course and activity.
        get("/v1/completed/iap") { call ->
            @Suppress("UNCHECKED_CAST")
            val progress = call.user.partState.getOrPut("iap.progress") { mutableMapOf<String, String>() } as MutableMap<String, String>
            progress["${bought(call, call.int("purchase_id")).int("id")}/${call.str("activity_id")}"] = call.str("progress")
            obj("id" to "1", "message" to "Progress saved")
        }
    }

    /** The seed course of [id] when the user bought it; 403 when not, 404 when there is none. */
    private fun bought(call: Call, id: Int?) = call.server.seed.list("iaps").firstOrNull { it.int("id") == id }
        ?.also { if (it.int("id") !in call.user.purchasedIaps) throw HttpError(403, "course not bought") }
        ?: throw HttpError(404, "no such course")

    /** The bought course with its series' activities, valid for 30 days from today. */
    private fun purchased(call: Call): Any {
        val iap = bought(call, call.int("iap_id"))
        val activities = call.server.seed.activities.filter { it.int("series_id") == iap.int("series_id") }
        val from = LocalDate.now()
        return obj("id" to 1, "data" to obj("id" to iap.int("id"), "thumbnail_url" to call.mediaUrl("image/iap", iap.int("id"), "png"),
            "title" to iap.str("title"), "description" to iap.str("description"), "language" to "English", "duration" to activities.size,
            "activities" to listOf(obj("series_id" to iap.int("series_id"), "series_name" to iap.str("title"), "category" to iap.str("category"),
                "data" to activities.map { call.activityJson(it) })),
            "google_product_id" to "level.game.courses", "planOfDay" to emptyList<Any>(),
            "purchased_at" to "$from 00:00:00", "expired_at" to "${from.plusDays(30)} 00:00:00", "coachDetails" to emptyList<Any>()))
    }

    /** Keeps a review of a bought course: a rating of 1 to 5 and some text. */
    private fun addReview(call: Call): Any {
        val iap = bought(call, call.int("iap_id"))
        val rating = call.int("rating") ?: 0
        val review = call.str("review")
        if (rating !in 1..5 || review.isBlank()) throw HttpError(400, "a rating of 1 to 5 and a review are needed")
        call.user.iapReviews += IapReview(iap.int("id"), review, rating, LocalDate.now())
        return obj("id" to 1, "message" to "Review saved")
    }

    /** The badge of a bought course (its text the course's name, as the badge screen words it); none for any other. */
    private fun badges(call: Call): Any {
        val iap = call.server.seed.list("iaps").firstOrNull { it.int("id") == call.int("category_id") }
        val earned = call.str("category") == "IAP" && iap != null && iap.int("id") in call.user.purchasedIaps
        return obj("id" to 1, "data" to if (!earned) emptyList() else listOf(obj("id" to iap!!.int("id"),
            "text" to iap.str("title"), "title" to "${iap.str("title")} champion",
            "image_url" to call.mediaUrl("image/iap", iap.int("id"), "png"), "category" to "IAP", "category_id" to iap.int("id"))))
    }
}
