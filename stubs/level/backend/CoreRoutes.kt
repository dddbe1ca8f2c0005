/*
 * Part of the backend stand-in (see BackendServer.kt): part core's endpoints: the batch of activities the app
 * completed or skipped while offline (ref/backend.md, POST v1/offline/activity), kept as the user's completions, and the
 * reports of failed API calls that the app e-mails through the content panel (POST v1/sendEmail).
 */
package level.backend

import java.time.LocalDate

object CoreRoutes : RouteFile {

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
        // A failed call's report (ResponseHandler), kept with the user_id of the failed call's token, which may have none.
        post("/v1/sendEmail") { call ->
            val body = call.json()
            val reports = synchronized(failureReports) { failureReports.getOrPut(call.server) { mutableListOf() } }
            reports += obj("user_id" to call.str("user_id"), "subject" to body.str("subject"), "text" to body.str("text"))
            obj("id" to "1", "message" to "Report ${reports.size} received")
        }
    }

    /** Each server's reports of failed API calls, as the app sent them. */
    private val failureReports = java.util.WeakHashMap<BackendServer, MutableList<com.google.gson.JsonObject>>()
}
