/*
 * Part of the backend stand-in (see BackendServer.kt): the Today screen and what start-up loads with it
 * (ref/backend.md §4): today's tasks and sections, its banners, trending and highlighted content, the streak, the IAP
 * list and the premium offer, the AI recommendations, each made from the seed and what the
 * user did; and the analytics and notification reports start-up sends, kept with the user.
 */
package level.backend

import com.google.gson.JsonObject
import java.time.LocalDate

object TodayRoutes : RouteFile {

    override fun Router.routes() {
        get("/v1/today/stats") { call -> todayStats(call) }
        get("/v1/today/all") { call -> todaySections(call) }
        get("/v1/DFAD") { call ->
            val first = recommended(call, call.user.onboardingActivityType).ifEmpty { call.server.seed.activities }.first()
            obj("result" to listOf(call.activityJson(first)))
        }
        get("/v1/check/gracePeriod") { call ->
            obj("id" to 1, "grace" to (call.user.googleStatus == "grace"), "hold" to (call.user.googleStatus == "on_hold"))
        }
        get("/v1/common/appOpenCompleted/frequency") { call ->
            val user = call.user
            val done = user.completions.filter { !it.skipped }.groupingBy { it.date }.eachCount()
            val opens = user.appOpens.groupingBy { it }.eachCount()
            obj("id" to 1, "data" to (done.keys + opens.keys).sorted().map {
                obj("date" to it.toString(), "completed_frequency" to (done[it] ?: 0), "app_open_frequency" to (opens[it] ?: 0))
            })
        }
        get("/v1/today/get/explore") { call ->
            val doneTypes = call.user.completions.map { it.activityType }.toSet()
            obj("id" to 1, "message" to call.server.seed.list("explore").map {
                obj("name" to it.str("name"), "image_url" to call.mediaUrl("image/explore", it.str("name"), "png"),
                    "highlighted" to (it.int("activity_type") !in doneTypes))
            })
        }
        get("/v1/today/get/whatsnew") { call -> whatsNew(call) }
        get("/v1/today/get/structure") { call ->
            call.server.seed.list("structure").filter { call.user.userType in it.strs("user_types") }.map { it.without("user_types") }
        }
        get("/v1/today/getTrendingContent") { call ->
            val trending = call.server.seed.activities.filter { it.int("is_trending") == 1 }.map { call.activityJson(it) }
                .sortedByDescending { it.get("monthly_plays").asInt }
            obj("trending" to trending.mapIndexed { i, activity ->
                obj("activity" to activity, "content_position" to i + 1, "content_pair" to i / 2 + 1, "trending_id" to activity.get("id").asInt)
            })
        }
        get("/v1/highlight/activity") { call ->
            val page = call.str("page").ifEmpty { "0" }
            obj("id" to 1, "data" to call.server.seed.list("highlights").filter { it.str("page") == page }.map {
                it.deepCopy().apply { addProperty("blog_thumbnail_url", call.mediaUrl("image/highlight", it.int("id"), "png")) }
            })
        }
        get("/v1/freezeStreakStats") { call -> streakStats(call) }
        get("/v1/all/iap") { call -> iapList(call) }
        get("/v1/get/premium/offer") { call -> premiumOffer(call) }
        post("/recommendations", host = "recommendation-engine.example") { call ->
            val types = call.list("activity_type").mapNotNull { it.toDoubleOrNull()?.toInt() }.toIntArray()
            val series = call.server.seed.list("series").filter { it.int("activity_type") in types }
            obj("series" to series.map { ContentRoutes.seriesJson(call, it) },
                "recommendations" to recommended(call, *types).take(10).map { call.activityJson(it) })
        }
        for (path in listOf("/app/save/utm/data", "/v1/engagementTime", "/v1/deeplink/store")) get(path) { call -> report(call) }
        for (action in listOf("clicked", "delivered", "activityStarted", "activityCompleted", "activitySkipped")) {
            post("/api/actions/$action") { call -> report(call) }
        }
        post("/api/coach_notification") { call -> report(call) }
    }

    /** An analytics or notification report: kept with the user it names (path and claims), answered CommonResponse. */
    private fun report(call: Call): Any {
        @Suppress("UNCHECKED_CAST")
        val reports = call.user.partState.getOrPut("reports") { mutableListOf<JsonObject>() } as MutableList<JsonObject>
        reports += obj("path" to call.path, "claims" to call.claims)
        return obj("id" to "1", "message" to "Recorded ${call.path.substringAfterLast('/')}")
    }

    /** Activities of these types for the user: unplayed first, then by tags shared with the user's onboarding tags. */
    private fun recommended(call: Call, vararg types: Int): List<JsonObject> {
        val user = call.user
        val played = user.completions.map { it.activityId }.toSet()
        return call.server.seed.activities.filter { it.int("activity_type") in types }
            .sortedWith(compareBy<JsonObject> { it.int("id") in played }.thenByDescending { a -> a.ints("tags").count { it in user.tags } })
    }

    private fun todayStats(call: Call): Any {
        val user = call.user
        val date = call.str("date").takeIf { it.isNotEmpty() }?.let { LocalDate.parse(it) } ?: LocalDate.now()
        val done = user.completions.filter { it.date == date && !it.skipped }
        val tasks = call.server.seed.list("today_tasks").map { task ->
            obj("question_id" to task.int("question_id"), "question" to task.str("question"),
                "image_url" to call.mediaUrl("image/task", task.int("question_id"), "png"),
                "completed" to done.any { it.activityType in task.ints("activity_types") })
        }
        return obj(
            "all_completed" to tasks.all { it.get("completed").asBoolean }, "is_claimed" to (date in user.rewardsClaimed),
            "date" to date.toString(),
            "userState" to obj("total_time" to done.sumOf { it.seconds }, "total_xp" to done.sumOf { it.xp }, "streak" to user.streak(date)),
            "tasks" to tasks,
        )
    }

    /** The seed's sections: recommendations of their activity types, the journey of the user's goal, then the beginners course (a series). */
    private fun todaySections(call: Call): Any {
        val user = call.user
        val seed = call.server.seed
        return seed.list("today_sections").map { section ->
            val journey = if (section.str("kind") == "journey") {
                seed.list("journeys").firstOrNull { it.int("goal") == user.goal } ?: seed.list("journeys").first()
            } else null
            val course = seed.list("series").firstOrNull { section.str("kind") == "course" && it.int("id") == section.int("series_id") }
            val activities = journey?.ints("activities")?.mapNotNull { seed.activity(it) }
                ?: course?.let { c -> seed.activities.filter { it.int("series_id") == c.int("id") } }
                ?: recommended(call, *section.ints("activity_types").toIntArray()).take(section.int("size"))
            val items = activities.map { call.activityJson(it, user) }
            val done = items.count { it.get("completed").asBoolean }
            obj(
                "id" to (journey ?: section).int("id"), "name" to (journey ?: section).str("name"),
                "category_name" to (journey ?: section).str("name"), "data" to items, "userDone" to done,
                "course_name" to course?.str("name"), "course_id" to (course?.int("id") ?: 0), "course_type" to null,
                "thumbnail_url" to course?.let { call.mediaUrl("image/series", it.int("id"), "png") },
                "isPurchasedFromWebsite" to false, "completed" to (items.isNotEmpty() && done == items.size),
                "time_in_seconds" to activities.sumOf { it.int("time_in_seconds") }, "xp" to activities.sumOf { it.int("xp") },
                "coach_name" to items.firstOrNull()?.get("coach_name")?.asString,
            )
        }
    }

    /** Banners for the user's type that the app version shows; the permission banner only while it is missing. */
    private fun whatsNew(call: Call): Any {
        val seen = call.list("user_seen").toSet()
        val permissionGiven = call.bool("is_notif_permission_given") || call.bool("is_notification_permission_given")
        val banners = call.server.seed.list("whats_new").filter {
            call.user.userType in it.strs("user_types") && (call.int("version_code") ?: 0) >= it.int("min_version_code") &&
                !(it.str("seen_param") == "notification_permission" && permissionGiven)
        }
        return obj("message" to "${banners.count { it.str("name") !in seen }} new", "data" to banners.map {
            obj("image_url" to call.mediaUrl("image/banner", it.str("name"), "png"), "is_seen" to (it.str("name") in seen),
                "name" to it.str("name"), "seen_param" to it.str("seen_param"))
        })
    }

    /**
     * The streak from the days done and frozen, and the commitment: each of its days, done or frozen or missed, with
     * the seed's reward on every reward_every-th day and on the last.
     */
    private fun streakStats(call: Call): Any {
        val user = call.user
        val today = LocalDate.now()
        val rules = call.server.seed.root.getAsJsonObject("streak")
        val days = user.activeDays()
        val usedThisMonth = user.freezes.count { it.year == today.year && it.month == today.month }
        val commitment = user.commitment
        val commitmentDays = commitment?.let { c -> (0 until c.days).map { c.start.plusDays(it.toLong()) } } ?: emptyList()
        val entries = commitmentDays.mapIndexed { i, day ->
            val last = i == commitmentDays.lastIndex
            obj("date" to day.isoMillis(), "activity_completed" to (day in days),
                "reward" to (last || (i + 1) % rules.int("reward_every") == 0), "claimed" to (day in user.rewardsClaimed),
                "isLastDay" to last, "isFreeze" to (day in user.freezes),
                "isActivitySkipped" to user.completions.any { it.date == day && it.skipped })
        }
        val claimable = entries.filter { it.get("reward").asBoolean && it.get("activity_completed").asBoolean && !it.get("claimed").asBoolean }
        val todayEntry = entries.firstOrNull { it.get("date").asString == today.isoMillis() }
        return obj(
            "totalFreeze" to rules.int("freezes_per_month"), "freezeRemaining" to maxOf(0, rules.int("freezes_per_month") - usedThisMonth),
            "streak" to user.streak(today),
            "allActivites" to (days.map { obj("completed_at" to it.format(SLASHED), "isDone" to true) } +
                user.freezes.filter { it !in days }.map { obj("completed_at" to it.format(SLASHED), "isDone" to false, "isFreeze" to true) })
                .sortedBy { it.get("completed_at").asString },
            "commitmentActive" to (commitmentDays.isNotEmpty() && !today.isBefore(commitmentDays.first()) && !today.isAfter(commitmentDays.last())),
            "hasActiveRewardsToClaim" to claimable.isNotEmpty(), "longestStreak" to user.longestStreak(),
            "isTodayReward" to (todayEntry?.get("reward")?.asBoolean ?: false), "isLastDay" to (todayEntry?.get("isLastDay")?.asBoolean ?: false),
            "commitmentDateCount" to commitmentDays.size, "completedCommitement" to entries.count { it.get("activity_completed").asBoolean },
            "rewardsClaimed" to entries.count { it.get("claimed").asBoolean }, "commitmentStreak" to entries,
        )
    }

    /** The seed's IAPs for the user's type; each counts the activities of its series and those the user played. */
    private fun iapList(call: Call): Any {
        val user = call.user
        val played = user.completions.filter { !it.skipped }.map { it.activityId }.toSet()
        return obj("id" to 1, "data" to call.server.seed.list("iaps").filter { user.userType in it.strs("user_types") }.map { iap ->
            val activities = call.server.seed.activities.filter { it.int("series_id") == iap.int("series_id") }
            iap.without("series_id", "user_types").apply {
                addProperty("banner_image", call.mediaUrl("image/iap", iap.int("id"), "png"))
                addProperty("is_purchased", iap.int("id") in user.purchasedIaps)
                addProperty("userDone", activities.count { it.int("id") in played })
                addProperty("total_activities", activities.size)
            }
        })
    }

    /** The first seed offer for the user's intent and days since onboarding; none (id 0) for a premium user. */
    private fun premiumOffer(call: Call): Any {
        val days = call.int("days_after_onboarding") ?: 0
        val offer = call.server.seed.list("premium_offers").firstOrNull {
            !call.user.isPremium && (call.int("user_intent") ?: 0) in it.ints("user_intents") && days in it.int("min_days")..it.int("max_days") &&
                (!it.has("from_course_ad") || it.get("from_course_ad").asBoolean == call.bool("is_from_course_ad"))
        }
        return obj("id" to (offer?.int("id") ?: 0), "product_id" to (offer?.str("product_id") ?: ""),
            "offer_id" to (offer?.str("offer_id") ?: ""), "is_upsell" to (offer?.get("is_upsell")?.asBoolean ?: false))
    }
}
