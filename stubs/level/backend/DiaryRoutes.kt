/*
 * Part of the backend stand-in (see BackendServer.kt): the diary's backup endpoints (ref/backend.md, DiaryBackupApiService).
 * It keeps each user's encrypted entries as the app sends them, by journalId, and each user's list of diary tags; it also
 * answers the writing prompts and their guided questions (v1/journal, v1/journal/questions) and the old diary's entries.
 * File parts are kept by name as the text the request carried (the request body is read as text).
 */
package level.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.time.ZoneId

object DiaryRoutes : RouteFile {
    private class Diary {
        val entries = linkedMapOf<String, JsonObject>()
        var tags = listOf("Career and academics", "Love and relationships ", "Family and community", "Social and life", "Self and personal growth")
    }

    private val diaries = java.util.WeakHashMap<BackendServer, MutableMap<String, Diary>>()
    private val files = java.util.WeakHashMap<BackendServer, MutableMap<String, ByteArray>>()

    /** The entries [server] keeps for [userId], as the app sent them (encrypted). */
    fun entries(server: BackendServer, userId: String): List<JsonObject> = synchronized(diaries) { diaries[server]?.get(userId)?.entries?.values?.toList().orEmpty() }

    private fun diary(call: Call, userId: String = call.str("user_id")) = synchronized(diaries) {
        diaries.getOrPut(call.server) { mutableMapOf() }.getOrPut(userId.ifEmpty { throw HttpError(401, "user_id missing") }) { Diary() }
    }

    private fun oldEncrypt(text: String, uuid: String): String {
        val key = java.security.MessageDigest.getInstance("MD5").digest(uuid.toByteArray()).joinToString("") { "%02x".format(it) }
        val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.spec.SecretKeySpec(key.toByteArray(), "AES"),
            javax.crypto.spec.IvParameterSpec("encryptionIntVec".toByteArray()))
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
    }

    /** The text of each multipart part, by its name (several "files" parts keep their file names apart). */
    private fun parts(call: Call): List<Triple<String, String?, String>> {
        val boundary = call.body.substringBefore("\r\n").takeIf { it.startsWith("--") } ?: throw HttpError(400, "multipart body expected")
        return call.body.split(boundary).mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "").takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            Triple(name, Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1), part.substringAfter("\r\n\r\n").removeSuffix("\r\n"))
        }
    }

    /** Stores the entries of part [field] (and the files sent with them); answers them back as stored. */
    private fun save(call: Call, field: String): JsonObject {
        val parts = parts(call)
        val sent = parts.firstOrNull { it.first == field }?.third ?: throw HttpError(400, "$field missing")
        val items = JsonParser.parseString(sent).asJsonArray.map { it.asJsonObject }
        synchronized(files) { parts.filter { it.second != null }.forEach { files.getOrPut(call.server) { mutableMapOf() }[it.second!!] = it.third.toByteArray() } }
        items.forEach { item ->
            val userId = item.get("userId")?.asString.orEmpty().ifEmpty { call.str("user_id") }
            val stored = diary(call, userId).entries
            val journalId = item.get("journalId")?.asString ?: throw HttpError(400, "journalId missing")
            item.remove("deleteFiles")?.asJsonArray?.forEach { name -> synchronized(files) { files[call.server]?.remove(name.asString) } }
            stored[journalId]?.let { item.addProperty("createdTime", it.get("createdTime").asLong) }
            if (field == "entry") item.addProperty("editedTime", System.currentTimeMillis())
            stored[journalId] = item
        }
        return obj("message" to if (field == "entry") "Journal updated" else "Journal added", "data" to array(items))
    }

    override fun Router.routes() {
        post("/api/addJournal") { call -> save(call, "entries") }
        post("/api/editJournal") { call -> save(call, "entry") }
        // month is 1-12; an entry belongs to the month of its createdTime (epoch millis) in this machine's zone.
        post("/api/getJournalByDate") { call ->
            val request = call.json()
            val month = request.get("month")?.asString?.toIntOrNull() ?: throw HttpError(400, "month missing")
            val year = request.get("year")?.asString?.toIntOrNull() ?: throw HttpError(400, "year missing")
            val entries = diary(call, request.get("userId")?.asString.orEmpty()).entries.values.filter {
                val date = Instant.ofEpochMilli(it.get("createdTime").asLong).atZone(ZoneId.systemDefault())
                date.monthValue == month && date.year == year
            }
            obj("data" to array(entries))
        }
        post("/api/download") { call ->
            val name = call.json().get("s3key")?.asString.orEmpty()
            Raw("application/octet-stream", synchronized(files) { files[call.server]?.get(name) } ?: throw HttpError(404, "no file $name"))
        }
        // An empty list asks for the user's tags; a list replaces them.
        post("/api/tag/getAllTags") { call ->
            val diary = diary(call)
            val sent = call.json().get("tags")?.asJsonArray?.map { it.asString }.orEmpty()
            if (sent.isNotEmpty()) diary.tags = sent
            obj("tags" to array(diary.tags))
        }
        post("/api/deleteJournal") { call ->
            val request = call.json()
            val journalId = request.get("journalId")?.asString.orEmpty()
            val removed = diary(call, request.get("userId")?.asString.orEmpty()).entries.remove(journalId)
            if (removed == null) obj("id" to "0", "message" to "No journal $journalId") else obj("id" to "1", "message" to "Journal deleted")
        }
        // The diary's writing prompts (the seed's journal prompts), in the one group the app reads.
        get("/v1/journal") { call ->
            listOf(obj("id" to 1, "name" to "Prompts", "data" to call.server.seed.list("journal_prompts").map {
                it.deepCopy().apply { addProperty("thumbnail_sm_url", call.mediaUrl("image/activity", it.int("id"), "png")) }
            }))
        }
        // The guided questions of the prompt in activity_id (diary.json beside this file), in order; the app shows the first.
        get("/v1/journal/questions") { call ->
            Seed.file("diary").objects("journal_questions").filter { it.int("prompt_id") == call.int("activity_id") }
                .map { obj("details_id" to it.int("prompt_id"), "id" to it.int("id"), "question" to it.str("question")) }
        }
        // Entries of the diary before its encryption changed (the seed's old_diaries, by the owner's e-mail), as the old app
        // kept them: a JSON list under AES/CBC with the MD5 hex of the owner's uuid as key.
        post("/api/old/decrypt") { call ->
            diary(call)
            val entries = call.server.seed.list("old_diaries").filter { it.str("email").equals(call.user.email, true) }
                .flatMap { it.objects("entries") }.map { it.deepCopy().apply { addProperty("userId", call.user.uuid) } }
            obj("decryptedText" to if (entries.isEmpty()) "" else oldEncrypt(array(entries).toString(), call.user.uuid))
        }
    }
}
