/*
 * Part of the backend stand-in (see BackendServer.kt): the post-activity flow: the journey feedback options
 * (postactivity.json) and the user's feedback, a journey's stage card (and its activity's completion), the journey reward
 * and the XP of a scratch card, kept with the user (State.kt).
 */
package level.backend

import java.time.LocalDate

object PostActivityRoutes : RouteFile {
    private val data by lazy { Seed.file("postactivity") }

    override fun Router.routes() {
        get("/v1/journey/feedback") { call -> obj("id" to 1, "feedback" to data.objects("journey_feedback")) }
        post("/v1/journey/addFeedback") { call ->
            val title = call.int("title") ?: throw HttpError(400, "title missing")
            feedback(call)[listOf("journey_id", "series_id").joinToString("/") { call.str(it) }] = title to call.str("description")
            obj("id" to "1", "message" to "Feedback saved")
        }
        // The journey's n-th stage (n = the stage claim) and the coins its completion gives; a journey's activity played
        // through (journeyCompleted) is kept first, as the player's completions are (ContentRoutes).
        for (path in listOf("/v1/journey/stage", "/v1/journeyCompleted")) get(path) { call ->
            if (path.endsWith("Completed")) ContentRoutes.complete(call)
            val journey = call.server.seed.list("journeys").firstOrNull { it.int("id") == call.int("journey_id") }
                ?: throw HttpError(404, "no such journey")
            val n = (call.int("stage") ?: 1).coerceIn(1, journey.ints("activities").size)
            obj("id" to 1, "message" to "Stage $n", "journey" to journey.int("id"), "journey_name" to journey.str("name"), "stage" to n,
                "series_id" to journey.int("id") * 100 + n, "stage_url" to call.mediaUrl("image/stage", n, "png"),
                "stage_text" to "Stage $n of ${journey.str("name")} done", "coins" to data.int("stage_coins"))
        }
        // Once per journey and activity: the journey's coins go to the user.
        get("/v1/claim/journeyReward") { call ->
            val key = "${call.int("journey_id") ?: throw HttpError(400, "journey_id missing")}/${call.int("activity_id")}"
            @Suppress("UNCHECKED_CAST")
            val claimed = call.user.partState.getOrPut("journey_rewards") { mutableSetOf<String>() } as MutableSet<String>
            if (!claimed.add(key)) throw HttpError(400, "reward already claimed")
            call.user.coins += data.int("journey_coins")
            obj("id" to "1", "message" to "${data.int("journey_coins")} coins added")
        }
        // The XP of a scratch card joins the user's XP; a today's-task card (activity_type 105) marks its day claimed.
        post("/v1/common/claim/reward") { call ->
            val xp = call.int("xp") ?: throw HttpError(400, "xp missing")
            val type = call.int("activity_type") ?: 101
            val day = call.str("rewardDate").takeIf { it.length >= 10 }?.let { runCatching { LocalDate.parse(it.take(10).replace('/', '-')) }.getOrNull() } ?: LocalDate.now()
            if (type == 105 && !call.user.rewardsClaimed.add(day)) throw HttpError(400, "reward already claimed")
            // A commitment's reward (activity_type 101) claims its first earned reward day (every n-th day and the last).
            val every = call.server.seed.root.getAsJsonObject("streak").int("reward_every")
            if (type == 101) call.user.commitment?.let { c -> (0 until c.days).map { c.start.plusDays(it.toLong()) to ((it + 1) % every == 0 || it == c.days - 1) }
                .firstOrNull { (d, reward) -> reward && d in call.user.activeDays() && d !in call.user.rewardsClaimed }?.let { call.user.rewardsClaimed += it.first } }
            call.user.completions += Completion(0, type, xp, 0, day)
            obj("id" to 1, "message" to "$xp XP added")
        }
    }

    /** The user's journey feedback by journey and series: the emoji and the text. */
    @Suppress("UNCHECKED_CAST")
    private fun feedback(call: Call) = call.user.partState.getOrPut("journey_feedback") { mutableMapOf<String, Pair<Int, String>>() } as MutableMap<String, Pair<Int, String>>
}
