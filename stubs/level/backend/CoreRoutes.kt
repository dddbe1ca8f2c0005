/*
 * Part of the backend stand-in (see BackendServer.kt): part core's endpoints: the batch of activities the app
 * completed or skipped while offline (ref/backend.md, POST v1/offline/activity), kept as the user's completions.
 */
package level.backend

import java.time.LocalDate
import java.time.format.DateTimeFormatter

object CoreRoutes : RouteFile {
    private val SLASHED: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")

    override fun Router.routes() {
        post("/v1/offline/activity") { call ->
            val user = call.user
            val batch = call.json().objects("activities")
            for (it in batch) {
                val date = it.str("completed_at").takeIf { d -> d.isNotEmpty() }?.let { d -> LocalDate.parse(d, SLASHED) } ?: LocalDate.now()
                val skipped = it.get("is_activity_skipped")?.asBoolean ?: false
                user.completions += Completion(it.str("activity_id").toIntOrNull() ?: 0, it.int("activity_type"),
                    if (skipped) 0 else it.int("xp"), 0, date, skipped)
            }
            obj("id" to "1", "message" to "${batch.size} offline activities stored")
        }
    }
}
