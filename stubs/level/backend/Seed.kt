/*
 * Part of the backend stand-in (see BackendServer.kt): the seed data (seed.json on the class path, beside this file:
 * activities of each type, series, categories, coaches, onboarding questions, journeys, Today's sections, tasks and
 * banners, IAPs, offers, currency rates ...) and the app's ActivityResponse made from a seed activity. A part may ship
 * its own seed file beside it and read it with Seed.file.
 */
package level.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate

fun JsonObject.int(name: String): Int = get(name)?.takeUnless { it.isJsonNull }?.asInt ?: 0
fun JsonObject.str(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""
fun JsonObject.ints(name: String): List<Int> = getAsJsonArray(name)?.map { it.asInt } ?: emptyList()
fun JsonObject.strs(name: String): List<String> = getAsJsonArray(name)?.map { it.asString } ?: emptyList()
fun JsonObject.objects(name: String): List<JsonObject> = getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()

/** A copy of this object less the named fields (the seed's own bookkeeping). */
fun JsonObject.without(vararg names: String): JsonObject = deepCopy().apply { names.forEach { remove(it) } }

class Seed(val root: JsonObject) {
    val activities = root.objects("activities")
    val features: JsonElement = root.get("features")
    val paymentPageType = root.str("payment_page_type")

    fun list(name: String) = root.objects(name)

    fun activity(id: Int) = activities.firstOrNull { it.int("id") == id }
    fun coach(id: Int) = list("coaches").firstOrNull { it.int("id") == id }
    fun category(id: Int) = list("categories").firstOrNull { it.int("id") == id }

    /** The level for this much XP: one more for each threshold reached. */
    fun levelFor(xp: Int) = 1 + root.ints("level_xp").count { xp >= it }

    companion object {
        fun load(): Seed = Seed(file("seed"))

        /** `level/backend/<name>.json` from the class path. */
        fun file(name: String): JsonObject {
            val stream = Seed::class.java.getResourceAsStream("/level/backend/$name.json") ?: error("$name.json not on the class path")
            return stream.reader().use { JsonParser.parseReader(it).asJsonObject }
        }
    }
}

fun Call.mediaUrl(kind: String, id: Any, extension: String) = "${server.url}/media/$kind/$id.$extension"

/**
 * The app's ActivityResponse for a seed activity, seen by [user]: its media on this server, its coach and category by
 * name, locked when paid and the user is not premium, and what the user and all users did with it.
 */
fun Call.activityJson(activity: JsonObject, user: UserRecord? = userOrNull): JsonObject {
    val id = activity.int("id")
    val coach = server.seed.coach(activity.int("coach_id"))
    val plays = server.state.users.values.flatMap { it.completions }.filter { it.activityId == id && !it.skipped }
    val userPlays = user?.completions?.count { it.activityId == id && !it.skipped } ?: 0
    val added = activity.str("added_time").takeIf { it.isNotEmpty() }?.let { LocalDate.parse(it) }
    val image = mediaUrl("image/activity", id, "png")
    val media = mediaUrl("audio", id, "wav")
    return obj(
        "id" to id, "name" to activity.str("name"), "description" to activity.str("description"),
        "thumbnail_new_url" to image, "thumbnail_md_url" to image, "thumbnail_lg_url" to image,
        "activity_url" to media, "hls_url" to media, "time_in_seconds" to activity.int("time_in_seconds"),
        "xp" to activity.int("xp"), "category" to (server.seed.category(activity.int("category_id"))?.str("name") ?: ""),
        "category_id" to activity.int("category_id"), "activity_type" to activity.int("activity_type"),
        "coach_name" to (coach?.str("name") ?: ""), "coach_id" to activity.int("coach_id"),
        "coach_thumbnail" to if (coach != null) mediaUrl("image/coach", coach.int("id"), "png") else "",
        "coach_description" to (coach?.str("description") ?: ""), "top_journal" to 0,
        "series_id" to activity.int("series_id"), "isPaid" to activity.int("isPaid"), "loop_count" to activity.int("loop_count"),
        "technique_breathwork" to activity.str("technique_breathwork"), "language" to activity.int("language"),
        "for_user" to "", "added_time" to activity.str("added_time"),
        "isNew" to (added != null && added.isAfter(LocalDate.now().minusDays(14))), "onboarding" to 0, "early_access" to 0,
        "referral_only" to 0, "is_trending" to activity.int("is_trending"), "nps_score" to "",
        "locked" to (activity.int("isPaid") == 1 && user?.isPremium != true), "activity_image" to image,
        "completed" to (userPlays > 0), "total_activities" to 0, "series_activity_type" to "", "total_items" to 0,
        "is_favourite" to false, "monthly_plays" to plays.count { it.date.isAfter(LocalDate.now().minusDays(30)) },
        "userDone" to userPlays,
    )
}
