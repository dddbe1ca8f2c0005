/*
 * Part of the backend stand-in (see BackendServer.kt): streaks and progress (ref/backend.md): streak freezes, the
 * streak commitment, the streak and XP leaderboards, the week's stats of an activity type, the week's league, the hall of fame and its applause, the journey and its ratings, the post-activity card, each made from what the users
 * did (State.kt), the seed's streak rules and progress.json (league rules, hall of fame bands, XP shop brands, post-activity affirmations).
 */
package level.backend

import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object ProgressRoutes : RouteFile {
    private val SLASHED_DAY_FIRST: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")

    private val progress by lazy { Seed.file("progress") }

    override fun Router.routes() {
        post("/v1/streakFreeze") { call -> freeze(call) }
        get("/v1/addCommitment") { call ->
            val start = call.str("start_date").takeIf { it.isNotEmpty() }?.let { LocalDate.parse(it.take(10).replace('/', '-')) } ?: LocalDate.now()
            val days = call.str("commitment_for").filter { it.isDigit() }.toIntOrNull() ?: throw HttpError(400, "commitment_for missing")
            call.user.commitment = Commitment(days, start)
            obj("id" to "1", "message" to "Commitment of $days days started")
        }
        // After a session: the affirmation of its activity type, how many of that type the user has done, the streak
        get("/v1/post/activity") { call ->
            val type = call.int("activity_type") ?: throw HttpError(400, "activity_type missing")
            val text = progress.objects("post_activity_affirmations").firstOrNull { it.int("activity_type") == type }
                ?: progress.objects("post_activity_affirmations").first()
            obj("id" to 1, "data" to obj("id" to text.int("id"), "activity_type" to type, "text" to text.str("text"),
                "background_url" to call.mediaUrl("image/affirmation", text.int("id"), "png"), "created_at" to LocalDate.now().isoMillis(),
                "completed_count" to call.user.completions.count { !it.skipped && it.activityType == type }, "streak" to call.user.streak()))
        }
        // This week's (from Monday) sessions of the activity type: how many, the seconds spent and the XP gained
        get("/v1/activity/stats") { call ->
            val type = call.int("activity_type") ?: throw HttpError(400, "activity_type missing")
            val week = call.user.completions.filter { !it.skipped && it.activityType == type && !it.date.isBefore(LocalDate.now().with(DayOfWeek.MONDAY)) }
            obj("id" to 1, "message" to "Weekly stats", "data" to listOf(obj("completed_count" to week.size,
                "time_spent" to week.sumOf { it.seconds }.toString(), "xp_gained" to week.sumOf { it.xp }.toString())))
        }
        // This week's league (progress.json "leagues"): users who did the entry number of activities since Monday, by XP
        get("/v1/league/leaderboard") { call -> league(call) }
        get("/v1/profile/streak/leaderboard") { call -> streakLeaderboard(call) }
        get("/v1/xpLeaderBoardWeeklyAndMonthly") { call -> xpLeaderboard(call) }
        get("/v1/hallOfFame") { call ->
            val users = call.server.state.users.values.filter { !it.deleted }
            // Only bands that hold someone: the app reads each band's first user for its badge.
            progress.objects("hall_of_fame").filter { band -> users.any { it.longestStreak() in band.int("from")..band.int("to") } }.map { band ->
                val (from, to, badge) = Triple(band.int("from"), band.int("to"), band.str("badge"))
                obj("data" to users.filter { it.longestStreak() in from..to }.sortedByDescending { it.longestStreak() }.map {
                    obj("image_url" to it.imageUrl, "name" to it.name, "user_highest_streak" to it.longestStreak(),
                        "user_streak" to it.streak(), "uuid" to it.uuid, "badge" to badge)
                }, "streak_from" to "$from", "start_count" to from, "end_count" to to, "badge" to badge)
            }
        }
        get("/v1/profile/data") { call ->
            val user = call.server.state.users[call.str("user_id")] ?: throw HttpError(404, "no such user")
            val done = user.completions.filter { !it.skipped }
            fun total(type: Int) = done.filter { it.activityType == type }.let { obj("count" to it.size, "xp" to it.sumOf { c -> c.xp }) }
            obj("activity_history" to obj("workout" to total(1), "meditation" to total(2), "music" to total(3), "sleep" to total(5)),
                "user_data" to user.toJson(call.server.seed), "total_activities" to done.size)
        }
        get("/v1/getApplause") { call -> applause(call, give = false) }
        get("/v1/giveApplause") { call -> applause(call, give = true) }
        get("/app/v1/giveApplause") { call -> applause(call, give = true) }

        // Journey of the user's goal (seed "journeys"): stage n holds the journey's n-th activity, done once completed
        get("/v1/journey") { call ->
            val journey = journey(call)
            val done = call.user.completions.filter { !it.skipped }.map { it.activityId }.toSet()
            val ids = journey.ints("activities")
            val current = ids.indexOfFirst { it !in done }
            val n = (call.int("stage") ?: 1).coerceIn(1, ids.size)
            val activity = call.server.seed.activity(ids[n - 1]) ?: throw HttpError(404, "no such activity")
            val flags = arrayOf("completed" to (ids[n - 1] in done), "is_first" to (n == 1), "is_last" to (n == ids.size), "is_current" to (n - 1 == current))
            val series = obj("series_id" to journey.int("id") * 100 + n, "name" to activity.str("name"), "activity_type" to activity.int("activity_type"),
                "xp" to activity.int("xp"), "time_in_seconds" to activity.int("time_in_seconds"), "total_activities" to 1,
                "activities" to listOf(call.activityJson(activity).apply { remove("nps_score"); flags.forEach { (k, v) -> addProperty(k, v) } }), *flags)
            obj("journey" to journey.int("id"), "completed" to (current < 0),
                "stages" to listOf(obj("id" to n, "journey" to journey.int("id"), "stage" to n, "series_id" to series.int("series_id"),
                    "stage_url" to call.mediaUrl("image/stage", n, "png"), "series" to listOf(series), *flags)))
        }
        get("/v1/journey/getRating") { call ->
            val (rating, feedback) = ratings(call)[ratingKey(call)] ?: (0 to "")
            obj("id" to 1, "rating" to rating, "feedback" to feedback)
        }
        post("/v1/journey/addRating") { call ->
            val rating = call.int("rating")?.takeIf { it in 1..5 } ?: throw HttpError(400, "rating must be 1 to 5")
            ratings(call)[ratingKey(call)] = rating to call.str("feedback")
            obj("id" to "0", "message" to "Rating saved")
        }

        // XP shop: brands' coupons bought with the user's coins, one per brand and user
        get("/v1/xpShop/brands") { call ->
            obj("id" to 1, "data" to obj("result" to progress.objects("xp_shop_brands").map { brand ->
                brand.deepCopy().apply {
                    addProperty("redeemed", if (brand.str("coupon_code") in redeemed(call)) 1 else 0)
                    addProperty("brand_imageURL", call.mediaUrl("image/brand", brand.int("id"), "png"))
                    addProperty("brand_product_imageURL", call.mediaUrl("image/brand_product", brand.int("id"), "png"))
                }
            }))
        }
        post("/v1/xpShop/check") { call ->
            val brand = brand(call)
            obj("id" to brand.int("id"), "code" to userCode(call, brand), "redeemed" to (brand.str("coupon_code") in redeemed(call)))
        }
        post("/v1/xpShop/redeem") { call ->
            val user = call.user
            val brand = brand(call)
            if (brand.str("coupon_code") !in redeemed(call)) {
                if (user.coins < brand.int("coins")) throw HttpError(402, "not enough coins")
                user.coins -= brand.int("coins")
                redeemed(call)[brand.str("coupon_code")] = LocalDate.now()
            }
            obj("id" to 1, "coupon" to userCode(call, brand), "coins_left" to user.coins.toString(), "message" to "Coupon redeemed")
        }
        get("/v1/xpShop/redeemHistory") { call ->
            val done = redeemed(call)
            obj("id" to 1, "data" to obj("result" to progress.objects("xp_shop_brands").filter { it.str("coupon_code") in done }.map {
                obj("id" to it.int("id"), "coupon_code" to userCode(call, it), "redeemed_at" to done[it.str("coupon_code")]!!.isoMillis(),
                    "brand_name" to it.str("brand_name"), "brand_short_description" to it.str("short_description"),
                    "brand_imageURL" to call.mediaUrl("image/brand", it.int("id"), "png"),
                    "brand_product_imageURL" to call.mediaUrl("image/brand_product", it.int("id"), "png"),
                    "brand_redirect_link" to it.str("redirect_link"), "valid_till" to done[it.str("coupon_code")]!!.plusMonths(3).isoMillis())
            }))
        }
    }

    private fun journey(call: Call) = call.server.seed.list("journeys").firstOrNull { it.int("id") == call.int("journey_id") }
        ?: throw HttpError(404, "no such journey")

    private fun ratingKey(call: Call) = listOf("journey_id", "series_id", "activity_id").joinToString("/") { call.str(it) }

    /** The user's journey ratings by journey, series and activity: the rating and its text. */
    @Suppress("UNCHECKED_CAST")
    private fun ratings(call: Call) = call.user.partState.getOrPut("journey_ratings") { mutableMapOf<String, Pair<Int, String>>() } as MutableMap<String, Pair<Int, String>>

    private fun brand(call: Call) = progress.objects("xp_shop_brands").firstOrNull { it.str("coupon_code") == call.str("coupon_code") }
        ?: throw HttpError(404, "no such coupon")

    /** The code this user gets for a brand. */
    private fun userCode(call: Call, brand: JsonObject) = "${brand.str("coupon_code")}-${call.user.id}"

    /** The user's redeemed coupons by brand coupon code, with the day. */
    @Suppress("UNCHECKED_CAST")
    private fun redeemed(call: Call) = call.user.partState.getOrPut("xp_redeemed") { mutableMapOf<String, LocalDate>() } as MutableMap<String, LocalDate>

    /** Freezes each past day asked for that was neither done nor frozen, while this month's freezes last. */
    private fun freeze(call: Call): Any {
        val user = call.user
        val today = LocalDate.now()
        val perMonth = call.server.seed.root.getAsJsonObject("streak").int("freezes_per_month")
        val dates = call.json().getAsJsonArray("datesToFreeze")?.mapNotNull {
            runCatching { LocalDate.parse(it.asString, SLASHED_DAY_FIRST) }.getOrNull()
        } ?: throw HttpError(400, "datesToFreeze missing")
        val frozen = dates.filter { day ->
            val used = user.freezes.count { it.year == today.year && it.month == today.month }
            (day.isBefore(today) && day !in user.activeDays() && day !in user.freezes && used < perMonth) && user.freezes.add(day)
        }
        return obj("id" to if (frozen.isEmpty()) "0" else "1", "message" to "${frozen.size} days frozen")
    }

    private fun entry(call: Call, user: UserRecord, rank: Int) = obj(
        "name" to user.name, "uuid" to user.uuid, "image_url" to user.imageUrl, "level" to call.server.seed.levelFor(user.xp).toString(),
        "user_streak" to user.streak().toString(), "user_highest_streak" to user.longestStreak().toString(), "rank" to rank,
    )

    /** Everyone starts in the first tier; the week's members rank by the XP earned since Monday, and the league resets next Monday. */
    @Suppress("UNCHECKED_CAST")
    private fun league(call: Call): Any {
        val rules = progress.getAsJsonObject("leagues")
        val monday = LocalDate.now().with(DayOfWeek.MONDAY)
        fun week(user: UserRecord) = user.completions.filter { !it.skipped && !it.date.isBefore(monday) }
        val entry = rules.int("entry_activities")
        val members = call.server.state.users.values.filter { !it.deleted && week(it).size >= entry }.sortedByDescending { week(it).sumOf { c -> c.xp } }
        val done = week(call.user).size
        val reset = monday.plusWeeks(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
        val tiers = rules.getAsJsonArray("tiers").map { it.asString }
        return obj("id" to if (call.user in members) 1 else 0, "completed_activities" to done, "remaining_activities" to maxOf(0, entry - done),
            "total_activities" to entry, "current_rank" to members.indexOf(call.user) + 1, "last_tier" to 1, "team_name" to tiers[0], "league_tier" to 1,
            "reset_time" to reset, "remaining_time" to reset - System.currentTimeMillis(), "promotion_count" to rules.int("promotion_count"),
            "demotion_count" to rules.int("demotion_count"),
            "stats" to tiers.mapIndexed { i, name -> obj("name" to name, "image_url" to call.mediaUrl("image/league", i + 1, "png"), "current" to (i == 0), "completed" to false) },
            "data" to members.map { u ->
                val applause = u.partState["applause"] as? Set<String> ?: emptySet()
                obj("user_id" to u.uuid, "name" to u.name, "image_url" to u.imageUrl, "score" to week(u).sumOf { it.xp }, "last_tier" to 1,
                    "applause" to applause.size, "is_applauded" to (call.user.uuid in applause))
            })
    }

    /** Index 0: the users by current streak and the caller's place; index 1: the same by highest streak (all time). */
    private fun streakLeaderboard(call: Call): Any {
        val me = call.user
        val users = call.server.state.users.values.filter { !it.deleted }
        val byStreak = users.sortedByDescending { it.streak() }
        val byHighest = users.sortedByDescending { it.longestStreak() }
        val current = byStreak.mapIndexed { i, u -> entry(call, u, i + 1) }
        val allTime = byHighest.mapIndexed { i, u -> entry(call, u, i + 1) }
        val rank = byStreak.indexOf(me) + 1
        val highestRank = byHighest.indexOf(me) + 1
        val allTimeData = obj("all_time_streak_leaderboard" to allTime, "current_rank" to highestRank,
            "current_highest_streak_rank" to highestRank, "streak_leaderboard" to allTime, "current_highest_streak" to me.longestStreak())
        return listOf(
            obj("current_streak" to me.streak(), "current_rank" to rank, "current_highest_streak" to me.longestStreak(),
                "current_highest_streak_rank" to highestRank, "streak_leaderboard" to current, "all_time_data" to allTimeData),
            obj("current_streak" to me.streak(), "current_rank" to rank, "current_highest_streak" to me.longestStreak(),
                "current_highest_streak_rank" to highestRank, "streak_leaderboard" to allTime, "all_time_data" to allTimeData),
        )
    }

    /** XP earned this week (from Monday) and this month, per user, highest first. */
    private fun xpLeaderboard(call: Call): Any {
        val today = LocalDate.now()
        val users = call.server.state.users.values.filter { !it.deleted }
        fun xpSince(user: UserRecord, from: LocalDate) = user.completions.filter { !it.skipped && !it.date.isBefore(from) }.sumOf { it.xp }
        fun board(from: LocalDate, key: String) = users.sortedByDescending { xpSince(it, from) }.mapIndexed { i, u ->
            entry(call, u, i + 1).apply { addProperty(key, xpSince(u, from).toString()); addProperty("email", u.email) }
        }
        return obj("weeklyLeaderboard" to board(today.with(DayOfWeek.MONDAY), "xp_this_week"),
            "monthlyLeaderboard" to board(today.withDayOfMonth(1), "xp_this_month"))
    }

    /** The applause a user got (given_to), and whether the caller gave one; giving again takes the caller's applause back. */
    @Suppress("UNCHECKED_CAST")
    private fun applause(call: Call, give: Boolean): Any {
        val target = call.server.state.users[call.str("given_to")] ?: throw HttpError(404, "no such user")
        val givers = target.partState.getOrPut("applause") { mutableSetOf<String>() } as MutableSet<String>
        val taken = give && !givers.add(call.user.uuid) && givers.remove(call.user.uuid)
        return obj("id" to 1, "message" to if (taken) "Applause taken back" else if (give) "Applause given" else "Applause", "applause" to givers.size,
            "current_user" to if (call.user.uuid in givers) 1 else 0)
    }
}
