/*
 * Part of the backend stand-in (see BackendServer.kt): the content endpoints (ref/backend.md §2.2, §3.2, §3.3) of
 * meditation, sleep, music, breathwork, coaches, affirmations, favourites, search, history and group meditation,
 * and the player's completion, skip and coin calls. Catalogue answers are made from the seed's activities, series,
 * categories and coaches (and content.json: languages, affirmations); per-user answers from what the user did
 * (completions, favourites).
 */
package level.backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.util.UUID

object ContentRoutes : RouteFile {
    private val content by lazy { Seed.file("content") }
    private val TYPE_TEXT = mapOf(1 to "Workout", 2 to "Meditation", 3 to "Music", 4 to "Breathwork", 5 to "Sleep", 6 to "Journal", 21 to "Wisdom Stories")

    override fun Router.routes() {
        // Mind
        post("/v1/meditation/all") { call ->
            // a language's page: its series and single activities, and those in no language ("All" has no code: everything)
            val language = call.int("language")
            val all = content.getAsJsonArray("languages").map { it.asJsonObject }.none { it.int("id") == language && it.str("language").isNotEmpty() }
            val inLanguage = { a: JsonObject -> all || a.int("language") in listOf(0, language) }
            obj("id" to 1, "series" to call.server.seed.list("series").filter { it.int("activity_type") == 2 && seriesActs(call, it).any(inLanguage) }.map { seriesJson(call, it) },
                "activity" to call.server.seed.activities.filter { it.int("activity_type") == 2 && inLanguage(it) }.map { json(call, it) })
        }
        get("/v1/meditation/previous/sessions") { call ->
            val type = call.int("activity_type") ?: 2
            val played = playedIds(call)
            val series = call.server.seed.list("series").filter { s -> s.int("activity_type") == type && seriesActs(call, s).any { it.int("id") in played } }
            obj("id" to 1, "activity" to acts(call, type).filter { it.get("id").asInt in played }, "series" to series.map { seriesJson(call, it) })
        }
        post("/v1/common/recommendationByTags") { call ->
            val tags = call.list("onboarding_tags").mapNotNull { it.toDoubleOrNull()?.toInt() }
            val names = call.server.seed.list("onboarding_questions").flatMap { it.objects("answers") }.associate { it.int("tagId") to it.str("title") }
            val type = call.int("activity_type") ?: 2
            obj(*tags.filter { it in names }.map { tag ->
                names.getValue(tag) to obj("series" to seriesOfType(call, type),
                    "activities" to call.server.seed.activities.filter { it.int("activity_type") == type && tag in it.ints("tags") }.map { json(call, it) })
            }.toTypedArray())
        }
        post("/v1/common/recommendedForYou") { call -> recommended(call, 2) }
        post("/v1/common/recommendedForYou/music") { call -> recommended(call, 3) }
        get("/v1/get/similar/technique") { call ->
            val seriesId = call.int("series_id") ?: 0
            obj("id" to 1, "message" to call.server.seed.list("series").filter { it.int("activity_type") == 2 && it.int("id") != seriesId }.map {
                val coach = call.server.seed.coach(it.int("coach_id"))
                obj("id" to it.int("id"), "series_id" to it.int("id"), "coach_name" to coach?.str("name"),
                    "coach_thumbnail" to call.mediaUrl("image/coach", it.int("coach_id"), "png"), "content_technique" to it.int("category_id"))
            })
        }
        get("/v1/meditation/techniquesList") { call ->
            obj("staticTechniqueList" to categories(call, 2).map {
                obj("id" to it.int("id"), "name" to it.str("name"), "thumbNailUrl" to call.mediaUrl("image/category", it.int("id"), "png"))
            })
        }
        post("/v1/meditation/meditateWithTechnique") { call ->
            val tag = runCatching { call.json().get("tags").asString }.getOrDefault("")
            val category = categories(call, 2).firstOrNull { it.str("name").equals(tag, true) || it.int("id").toString() == tag }
            val inCategory = call.server.seed.activities.filter { it.int("activity_type") == 2 && it.int("category_id") == category?.int("id") }
            val series = call.server.seed.list("series").filter { it.int("category_id") == category?.int("id") }
            obj("data" to series.map { obj("series_details" to seriesJson(call, it), "activities" to seriesActs(call, it).map { a -> json(call, a) }) },
                "individuals" to inCategory.filter { it.int("series_id") == 0 }.map { json(call, it) })
        }
        get("/v1/categoryOfEachActivity") { call ->
            val type = call.int("activity_type") ?: 0
            obj("id" to 1, "categories" to call.server.seed.list("categories").filter { type == 0 || it.int("activity_type") == type }
                .map { obj(it.int("id").toString() to it.str("name")) })
        }
        get("/v1/series/details") { call ->
            val series = call.server.seed.list("series").firstOrNull { it.int("id") == call.int("series_id") } ?: throw HttpError(404, "no such series")
            obj("id" to 1, "seriesDetails" to seriesJson(call, series), "data" to seriesActs(call, series).map { json(call, it) })
        }
        get("/v1/today/activity") { call ->
            val activity = call.server.seed.activity(call.int("activity_id") ?: 0) ?: throw HttpError(404, "no such activity")
            // The body screens read a workout's details as {workout, inside_data}; the other readers take the activity's own fields.
            obj("id" to 1, "data" to json(call, activity).apply { add("workout", json(call, activity)); add("inside_data", com.google.gson.JsonArray()) })
        }
        get("/v1/getAllLanguages") { _ -> content.getAsJsonArray("languages") }

        // Sleep
        get("/v1/sleep/recentlyAddedSleep") { call ->
            obj("recentAddedSleep" to call.server.seed.activities.filter { it.int("activity_type") == 5 }.sortedByDescending { it.str("added_time") }.map { json(call, it) })
        }
        get("/v1/sleep/recently/played") { call ->
            val played = playedIds(call)
            obj("id" to 1, "data" to acts(call, call.int("activity_type") ?: 5).filter { it.get("id").asInt in played })
        }
        get("/v1/sleep/page/premium") { call -> obj("id" to 1, "data" to byCategory(call, call.int("activity_type") ?: 3)) }
        get("/v1/sleep/all/sleep") { call ->
            obj("id" to 1, "data" to obj("Sleep Stories" to acts(call, 5), "Sleep Meditations" to acts(call, 2).filter { it.get("isPaid").asInt == 0 }))
        }

        // Body: body_experience 1-3 keeps the workouts of that level, any other value keeps all
        get("/v1/workout/all") { call ->
            val level = call.int("body_experience") ?: 5
            array(categories(call, 1).map { c ->
                obj("category" to c.str("name"), "workouts" to call.server.seed.activities
                    .filter { it.int("category_id") == c.int("id") && (level !in 1..3 || it.int("body_experience") == level) }.map { json(call, it) })
            })
        }
        get("/v1/workout/category") { call ->
            obj("id" to 1, "data" to categories(call, 1).map { obj("category" to it.str("name"), "category_url" to call.mediaUrl("image/category", it.int("id"), "png")) })
        }
        get("/v1/workout/get") { call ->
            val c = categories(call, 1).firstOrNull { it.str("name") == call.str("category") } ?: throw HttpError(404, "no such workout category")
            obj("category" to c.str("name"), "category_cover" to call.mediaUrl("image/category", c.int("id"), "png"),
                "activities" to call.server.seed.activities.filter { it.int("category_id") == c.int("id") }.map { json(call, it) })
        }
        post("/v1/common/recommendedForYou/workout") { call -> recommended(call, 1) }

        // Music
        get("/v1/sleep/musicPlaylist") { call ->
            obj("musicPlaylistStaticData" to categories(call, 3).map { c ->
                val inCategory = call.server.seed.activities.filter { it.int("category_id") == c.int("id") }
                obj("name" to c.str("name"), "totalSong" to inCategory.size, "totalXp" to inCategory.sumOf { it.int("xp") },
                    "img" to call.mediaUrl("image/category", c.int("id"), "png"))
            })
        }
        get("/v1/sleep/category/details") { call ->
            val c = call.server.seed.list("categories").firstOrNull { it.str("name") == call.str("category") }
            val inCategory = call.server.seed.activities.filter { it.int("category_id") == c?.int("id") }
            obj("id" to 1, "categoryDetails" to listOfNotNull(c?.let { categoryDetails(call, it) }), "data" to inCategory.map { json(call, it) })
        }
        get("/v1/continue/playlist") { call ->
            val played = playedIds(call)
            obj("id" to 1, "data" to categories(call, call.int("activity_type") ?: 3).mapNotNull { c ->
                val inCategory = call.server.seed.activities.filter { it.int("category_id") == c.int("id") }
                val done = inCategory.count { it.int("id") in played }
                if (done == 0 || done == inCategory.size) null else obj("category" to c.str("name"), "total_activities" to inCategory.size,
                    "total_xp" to inCategory.sumOf { it.int("xp") }.toString(), "distinct_activity_count" to done,
                    "thumbnail_url" to call.mediaUrl("image/category", c.int("id"), "png"))
            })
        }
        get("/v1/highlight/activity", host = "core-backend.api.example") { call ->
            val c = categories(call, 3).first()
            val inCategory = call.server.seed.activities.filter { it.int("category_id") == c.int("id") }
            obj("page" to call.str("page"), "trending" to c.str("name"), "thumbnail" to call.mediaUrl("image/category", c.int("id"), "png"),
                "totalActivities" to inCategory.size, "totalXp" to inCategory.sumOf { it.int("xp") }, "data" to inCategory.map { json(call, it) })
        }

        // Breathwork
        get("/meditation/v1/get/breathwork") { call -> acts(call, 4) }

        // Coaches
        get("/v1/meditation/allCoachesList") { call ->
            val done = call.user.completions.filter { !it.skipped }.mapNotNull { call.server.seed.activity(it.activityId) }
            val top = done.groupingBy { it.int("coach_id") }.eachCount().filterKeys { it != 0 }.entries.sortedByDescending { it.value }.take(3)
            obj("exploreCoachList" to call.server.seed.list("coaches").map { coachJson(call, it) }, "favourite" to top.isNotEmpty(),
                "top3Coaches" to top.map { (id, n) ->
                    obj("name" to call.server.seed.coach(id)?.str("name"), "occurrences" to n, "coach_id" to id, "coach_thumbnail" to call.mediaUrl("image/coach", id, "png"))
                })
        }
        get("/v1/meditation/allContentFromASpecificCoach") { call ->
            val coach = call.server.seed.coach(call.int("coachId") ?: 0) ?: throw HttpError(404, "no such coach")
            val own = call.server.seed.activities.filter { it.int("coach_id") == coach.int("id") }
            obj("activities" to own.filter { it.int("series_id") == 0 }.map { json(call, it) },
                "series_activities" to call.server.seed.list("series").filter { it.int("coach_id") == coach.int("id") }.map { seriesJson(call, it) },
                "coach" to coachJson(call, coach))
        }
        get("/v1/coach/most/played") { call ->
            val own = call.server.seed.activities.filter { it.int("coach_id") == call.int("coach_id") }
            val plays = call.server.state.users.values.flatMap { it.completions }.filter { !it.skipped }.groupingBy { it.activityId }.eachCount()
            val top = own.maxByOrNull { plays[it.int("id")] ?: 0 } ?: throw HttpError(404, "coach has no activities")
            obj("id" to 1, "data" to json(call, top))
        }

        // Favourites
        post("/v1/favourites/add") { call ->
            val key = favouriteKey(call)
            val favourites = favourites(call)
            val now = if (key in favourites) { favourites.remove(key); false } else { favourites.add(key); true }
            obj("id" to "1", "message" to now)
        }
        get("/v1/favourites/check") { call -> obj("id" to "1", "status" to (favouriteKey(call) in favourites(call))) }
        get("/v1/favourites/get") { call ->
            val favourites = favourites(call).toList()
            val activities = favourites.filter { it.startsWith("a:") }.mapNotNull { call.server.seed.activity(it.substringAfter(':').toInt()) }
            val series = favourites.filter { it.startsWith("s:") }.mapNotNull { k -> call.server.seed.list("series").firstOrNull { it.int("id") == k.substringAfter(':').toInt() } }
            obj("id" to 1,
                "activities" to activities.groupBy { it.int("activity_type") }.map { (type, list) ->
                    obj("category" to TYPE_TEXT[type], "id" to type, "data" to list.map { json(call, it) })
                },
                "series" to series.map { seriesJson(call, it) },
                // A recent entry names a series only when the series itself is the favourite.
                "recent" to activities.takeLast(3).reversed().map { json(call, it).apply { addProperty("series_id", 0) } })
        }

        // Search
        get("/v1/common/searchAI") { call ->
            val q = call.query["q"].orEmpty()
            val type = call.query["activity_type"]?.toIntOrNull() ?: 0
            val found = call.server.seed.activities.filter { a ->
                (type == 0 || a.int("activity_type") == type) && (q.isEmpty() || a.str("name").contains(q, true) || a.str("description").contains(q, true) ||
                    call.server.seed.category(a.int("category_id"))?.str("name")?.contains(q, true) == true)
            }
            found.groupBy { it.int("activity_type") }.map { (t, list) -> obj("category" to TYPE_TEXT[t], "id" to t.toString(), "data" to list.map { json(call, it) }) }
        }

        // History: each day of the month with what was done, and the frozen days
        get("/v1/getProfileHistory") { call ->
            val user = call.user
            val month = call.int("month") ?: LocalDate.now().monthValue
            val year = call.int("year") ?: LocalDate.now().year
            val done = user.completions.filter { !it.skipped && it.date.monthValue == month && it.date.year == year }.groupBy { it.date }
            val frozen = user.freezes.filter { it.monthValue == month && it.year == year && it !in done }
            done.toSortedMap().map { (day, list) ->
                obj("completed_at" to day.format(SLASHED), "isFreeze" to false, "data" to list.mapNotNull { call.server.seed.activity(it.activityId) }.map { json(call, it) })
            } + frozen.map { obj("completed_at" to it.format(SLASHED), "isFreeze" to true, "data" to emptyList<Any>()) }
        }

        // Affirmations
        get("/v1/today/getAffirmationsCategories") { call ->
            obj("data" to content.objects("affirmation_categories").map { c ->
                obj("id" to c.int("id"), "category" to c.str("category"), "type" to c.str("type"),
                    "category_img_url" to call.mediaUrl("image/affirmation", c.int("id"), "png"),
                    "affirmation" to content.objects("affirmations").firstOrNull { it.str("category") == c.str("category") }?.str("affirmation"))
            })
        }
        get("/app/v1/affirmations") { call ->
            content.objects("affirmations").filter { it.str("category") == call.str("category") }.shuffled()
                .map { obj("id" to it.int("id"), "type" to call.str("category"), "affirmation" to it.str("affirmation")) }
        }

        // Group meditation: the room itself lives in Firestore
        get("/meditation/v1/create/room") { _ -> obj("room_id" to UUID.randomUUID().toString().take(8)) }

        // The player's completion, skip and coins
        get("/v1/activityCompleted") { call ->
            val series = complete(call)?.int("series_id") ?: 0
            obj("id" to 1, "message" to "Activity completed", "series" to series, "coins" to call.user.coins)
        }
        get("/v1/storeTime") { call ->
            call.user.completions += Completion(call.int("activity_id") ?: 0, call.int("activity_type") ?: 0, 0, 0, LocalDate.now(), skipped = true)
            obj("id" to "1", "message" to "Skip stored")
        }
        get("/v1/common/getCoins") { call ->
            val user = call.user
            val earned = if (call.bool("is_activity_skipped")) 0 else COINS_PER_ACTIVITY
            user.coins += earned
            obj("id" to 1, "message" to "$earned coins", "total_coins" to user.coins, "coins" to earned)
        }
    }

    private const val COINS_PER_ACTIVITY = 5

    /**
     * Keeps the completion the claims tell, on completed_at as the players send it (yyyy/MM/dd) or the diary (yyyy-MM-dd),
     * with the XP the seed gives the activity or diary prompt when the call sends none; answers that seed item.
     */
    fun complete(call: Call): JsonObject? {
        val id = call.int("activity_id") ?: 0
        val activity = call.server.seed.activity(id) ?: call.server.seed.list("journal_prompts").firstOrNull { it.int("id") == id }
        val date = call.str("completed_at").takeIf { it.isNotEmpty() }?.let { LocalDate.parse(it.replace('/', '-')) } ?: LocalDate.now()
        call.user.completions += Completion(id, call.int("activity_type") ?: 0, call.int("xp") ?: activity?.int("xp") ?: 0,
            activity?.int("time_in_seconds") ?: 0, date)
        return activity
    }

    private fun json(call: Call, activity: JsonObject): JsonObject = call.activityJson(activity).apply {
        addProperty("is_favourite", call.userOrNull?.let { "a:${activity.int("id")}" in favourites(call) } ?: false)
    }

    private fun acts(call: Call, type: Int) = call.server.seed.activities.filter { it.int("activity_type") == type }.map { json(call, it) }

    private fun categories(call: Call, type: Int) = call.server.seed.list("categories").filter { it.int("activity_type") == type }

    private fun byCategory(call: Call, type: Int) = obj(*categories(call, type).map { c ->
        c.str("name") to call.server.seed.activities.filter { it.int("category_id") == c.int("id") }.map { json(call, it) }
    }.toTypedArray())

    private fun categoryDetails(call: Call, c: JsonObject): JsonObject {
        val inCategory = call.server.seed.activities.filter { it.int("category_id") == c.int("id") }
        return obj("category" to c.str("name"), "count" to inCategory.size, "xp_sum" to inCategory.sumOf { it.int("xp") },
            "thumbnail_url" to call.mediaUrl("image/category", c.int("id"), "png"))
    }

    private fun playedIds(call: Call) = call.user.completions.filter { !it.skipped }.map { it.activityId }.toSet()

    private fun seriesActs(call: Call, series: JsonObject) = call.server.seed.activities.filter { it.int("series_id") == series.int("id") }

    private fun seriesOfType(call: Call, type: Int) = call.server.seed.list("series").filter { it.int("activity_type") == type }.map { seriesJson(call, it) }

    /** A series as the app reads it: an ActivityResponse whose id and series_id are the series', with its totals. */
    fun seriesJson(call: Call, series: JsonObject): JsonObject {
        val items = seriesActs(call, series)
        val first = items.firstOrNull() ?: throw HttpError(500, "empty series ${series.int("id")}")
        val played = call.userOrNull?.completions?.filter { !it.skipped }?.map { it.activityId }?.toSet() ?: emptySet()
        return call.activityJson(first).apply {
            val image = call.mediaUrl("image/series", series.int("id"), "png")
            addProperty("id", series.int("id")); addProperty("series_id", series.int("id")); addProperty("name", series.str("name"))
            addProperty("isPaid", series.int("isPaid")); addProperty("series_activity_type", series.int("activity_type").toString())
            addProperty("total_activities", items.size); addProperty("totalActivities", items.size); addProperty("total_items", items.size)
            addProperty("userDone", items.count { it.int("id") in played }); addProperty("xp", items.sumOf { it.int("xp") })
            addProperty("time_in_seconds", items.sumOf { it.int("time_in_seconds") }); addProperty("series_experience", 0)
            addProperty("thumbnail_url", image); addProperty("thumbnail_new_url", image)
            addProperty("is_favourite", call.userOrNull?.let { "s:${series.int("id")}" in favourites(call) } ?: false)
        }
    }

    private fun coachJson(call: Call, coach: JsonObject): JsonObject {
        val image = call.mediaUrl("image/coach", coach.int("id"), "png")
        val type = call.server.seed.activities.firstOrNull { it.int("coach_id") == coach.int("id") }?.int("activity_type") ?: 2
        return obj("id" to coach.int("id"), "activity_type" to type.toString(), "name" to coach.str("name"),
            "description" to coach.str("description"), "thumbnail_url" to image, "thumbnail_new_url" to image)
    }

    private fun recommended(call: Call, type: Int): JsonObject {
        val tags = call.list("onboarding_tags").mapNotNull { it.toDoubleOrNull()?.toInt() }
        val played = playedIds(call)
        val ranked = call.server.seed.activities.filter { it.int("activity_type") == type }
            .sortedWith(compareBy<JsonObject> { it.int("id") in played }.thenByDescending { a -> a.ints("tags").count { it in tags } })
        val series = call.server.seed.list("series").firstOrNull { it.int("activity_type") == type }
        return obj("response" to obj("series" to series?.let { seriesJson(call, it) }, "individual" to ranked.map { json(call, it) }))
    }

    @Suppress("UNCHECKED_CAST")
    private fun favourites(call: Call) = call.user.partState.getOrPut("favourites") { linkedSetOf<String>() } as MutableSet<String>

    /** "s:<series id>" when the claims name a series, else "a:<activity id>". */
    private fun favouriteKey(call: Call): String {
        val series = call.str("series_id")
        return if (series.isNotEmpty()) "s:$series" else "a:${call.str("activity_id").ifEmpty { throw HttpError(400, "activity_id or series_id expected") }}"
    }
}
