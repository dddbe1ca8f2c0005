/*
 * Part of the backend stand-in (see BackendServer.kt): streaks and progress (ref/backend.md): streak freezes, the
 * streak commitment, the streak and XP leaderboards, the hall of fame and its applause, each made from what the users
 * did (State.kt), the seed's streak rules and progress.json (hall of fame bands, XP shop brands).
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
            val start = call.str("start_date").takeIf { it.isNotEmpty() }?.let { LocalDate.parse(it.take(10)) } ?: LocalDate.now()
            val days = call.str("commitment_for").filter { it.isDigit() }.toIntOrNull() ?: throw HttpError(400, "commitment_for missing")
            call.user.commitment = Commitment(days, start)
            obj("id" to "1", "message" to "Commitment of $days days started")
        }
        get("/v1/profile/streak/leaderboard") { call -> streakLeaderboard(call) }
        get("/v1/xpLeaderBoardWeeklyAndMonthly") { call -> xpLeaderboard(call) }
        get("/v1/hallOfFame") { call ->
            val users = call.server.state.users.values.filter { !it.deleted }
            progress.objects("hall_of_fame").map { band ->
                val (from, to, badge) = Triple(band.int("from"), band.int("to"), band.str("badge"))
                obj("data" to users.filter { it.longestStreak() in from..to }.sortedByDescending { it.longestStreak() }.map {
                    obj("image_url" to it.imageUrl, "name" to it.name, "user_highest_streak" to it.longestStreak(),
                        "user_streak" to it.streak(), "uuid" to it.uuid, "badge" to badge)
                }, "streak_from" to "$from", "start_count" to from, "end_count" to to, "badge" to badge)
            }
        }
        get("/v1/profile/data", host = "backend.example") { call ->
            val user = call.server.state.users[call.str("user_id")] ?: throw HttpError(404, "no such user")
            val done = user.completions.filter { !it.skipped }
            fun total(type: Int) = done.filter { it.activityType == type }.let { obj("count" to it.size, "xp" to it.sumOf { c -> c.xp }) }
            obj("activity_history" to obj("workout" to total(1), "meditation" to total(2), "music" to total(3), "sleep" to total(5)),
                "user_data" to user.toJson(call.server.seed), "total_activities" to done.size)
        }
        get("/v1/getApplause") { call -> applause(call, give = false) }
        get("/v1/giveApplause") { call -> applause(call, give = true) }
        get("/app/v1/giveApplause") { call -> applause(call, give = true) }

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

    /** The applause a user got (given_to), and whether the caller gave one; giving adds the caller once. */
    @Suppress("UNCHECKED_CAST")
    private fun applause(call: Call, give: Boolean): Any {
        val target = call.server.state.users[call.str("given_to")] ?: throw HttpError(404, "no such user")
        val givers = target.partState.getOrPut("applause") { mutableSetOf<String>() } as MutableSet<String>
        if (give) givers += call.user.uuid
        return obj("id" to 1, "message" to if (give) "Applause given" else "Applause", "applause" to givers.size,
            "current_user" to if (call.user.uuid in givers) 1 else 0)
    }
}
