/*
 * Part of the backend stand-in (see BackendServer.kt): the course ad page's details (v1/website/adsInfo), made from a
 * seed IAP course, its series' activities and coach, money.json's testimonials and FAQs, and who bought the course.
 * OTP, user details, testimonials and purchase verification are SignInRoutes' and MoneyRoutes'.
 */
package level.backend

object CourseRoutes : RouteFile {
    private val money by lazy { Seed.file("money") }

    override fun Router.routes() {
        post("/v1/website/adsInfo") { call -> adsInfo(call) }
    }

    /** The ad of the course named by adsName (its id, or its title with dashes); an empty name gives the first course. */
    private fun adsInfo(call: Call): Any {
        val name = call.json().str("adsName")
        val iaps = call.server.seed.list("iaps")
        val iap = (if (name.isEmpty()) iaps.firstOrNull() else iaps.firstOrNull {
            it.int("id").toString() == name || it.str("title").lowercase().replace(' ', '-') == name.lowercase()
        }) ?: throw HttpError(404, "no course ad $name")
        val activities = call.server.seed.activities.filter { it.int("series_id") == iap.int("series_id") }
        val coach = activities.firstOrNull()?.let { call.server.seed.coach(it.int("coach_id")) }
        val coachImage = coach?.let { call.mediaUrl("image/coach", it.int("id"), "png") } ?: ""
        val testimonials = money.objects("testimonials")
        val title = iap.str("title")
        return obj(
            "heroImg" to call.mediaUrl("image/iap", iap.int("id"), "png"),
            "audioUrl" to (activities.firstOrNull()?.let { call.mediaUrl("audio", it.int("id"), "wav") } ?: ""),
            "title" to title, "subtitle" to iap.str("description"),
            "rating" to "%.1f".format(testimonials.map { it.int("rating") }.average().takeUnless { it.isNaN() } ?: 0.0),
            "reviews" to testimonials.size.toString(),
            "users" to call.server.state.users.values.count { iap.int("id") in it.purchasedIaps }.toString(),
            "coachImg" to coachImage, "coachImgLg" to coachImage, "coachName" to (coach?.str("name") ?: ""), "coachTitle" to (coach?.str("name") ?: ""),
            "contentSummary" to activities.map { it.str("name") }, "contentInfo" to activities.map { it.str("description") },
            "coachInfo" to listOfNotNull(coach?.str("description")),
            "activityList" to obj("title" to title, "count" to activities.size.toString(),
                "totalMinutes" to (activities.sumOf { it.int("time_in_seconds") } / 60).toString(),
                "items" to activities.map { obj("name" to it.str("name"), "minutes" to (it.int("time_in_seconds") / 60).toString()) }),
            "learnings" to obj("title" to "What you will learn", "items" to activities.map { it.str("description") }),
            "benefits" to listOf(iap.str("short_description")),
            "freeData" to activities.filter { it.int("isPaid") == 0 }.map { it.str("name") },
            "FAQ" to money.objects("faqs").map { obj("question" to it.str("question"), "answer" to it.str("answer")) },
            "offerPercent" to "",
            "mobile" to obj("title" to title, "subTitle" to iap.str("short_description"), "buttonText" to iap.str("button_text"),
                "purchaseTitle" to "Welcome to $title", "purchaseSubTitle" to iap.str("description")),
        )
    }
}
