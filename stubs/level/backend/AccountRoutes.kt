/*
 * Part of the backend stand-in (see BackendServer.kt): part account's endpoints (settings, account pause and delete with its
 * reason, profile edits, picture and contact verification, server-failure notice, personal coach, referrals), answering
 * from the seed data and the stored user state (ref/backend.md §2.1, §3.1). The personal coach is an AI chat service, not
 * rebuilt: this one answers with the seed activities whose words the question shares.
 */
package level.backend

object AccountRoutes : RouteFile {
    /** Each server's e-mails left on the server-failure screen, to be told when the service is back. */
    val notifyEmails = java.util.WeakHashMap<BackendServer, MutableSet<String>>()

    override fun Router.routes() {
        // Promotional e-mails on or off; the app reads a JSON string back.
        get("/v1/notificationToggle") { call ->
            call.user.promotionEnabled = call.int("promotion_enabled") ?: throw HttpError(400, "promotion_enabled missing")
            if (call.user.promotionEnabled == 1) "enabled" else "disabled"
        }
        get("/store/email") { call ->
            val email = call.query["email"].orEmpty().trim()
            if (!email.contains('@')) return@get obj("id" to "0", "message" to "Please enter a valid e-mail")
            notifyEmails.getOrPut(call.server) { mutableSetOf() } += email.lowercase()
            obj("id" to "1", "message" to "We will write to $email when the service is back")
        }
        // Pausing disables the account; deleting it makes the next sign-in with the same contact a new user.
        get("/app/disable/user") { call -> call.user.disabled = true; obj("id" to "1", "message" to "Account paused") }
        post("/v1/delete/user") { call -> call.user.deleted = true; obj("id" to "1") }
        post("/api/coach/chat") { call -> coachReply(call, call.json().get("question")?.asString.orEmpty()) }
        // A new e-mail or phone on the profile, verified with the code the send-OTP routes issued for it.
        post("/v1/verify/secondary/otp") { call ->
            val email = call.str("email").trim().lowercase()
            val contact = if (email.contains('@')) email else phoneKey(call.str("country_code"), call.str("contact_number"))
            val session = call.server.state.otpSessions[call.str("session_id")]
            if (session == null || session.otp != call.str("otp") || session.contact != contact) return@post obj("id" to 0, "Status" to "The code is not right", "Details" to "")
            call.server.state.otpSessions.remove(session.id)
            if (email.contains('@')) { call.user.email = email; call.user.emailVerified = true }
            else { call.user.countryCode = call.str("country_code"); call.user.contactNumber = call.str("contact_number"); call.user.phoneVerified = 1 }
            obj("id" to 1, "Status" to "Verified", "Details" to session.id)
        }
        // My Account's verify: an OTP for the new e-mail or phone, its session in details for v1/verify/secondary/otp.
        for (kind in listOf("email", "phone")) get("/app/v2/update/verify/$kind") { call ->
            val contact = if (kind == "email") call.str("email").trim().lowercase().takeIf { it.contains('@') }
            else call.str("contact_number").takeIf { it.isNotBlank() }?.let { phoneKey(call.str("country_code"), it) }
            val session = contact?.let { SignInRoutes.issueOtp(call, it) }
            obj("Status" to if (session != null) "Success" else "Enter a valid $kind", "details" to session?.id.orEmpty(),
                "onboardingCompleted" to call.user.onboardingCompleted, "experience_onboardingCompleted" to call.user.tags.isNotEmpty(),
                "user" to listOf(call.user.toJson(call.server.seed)), "status" to (session != null))
        }
        // Profile edits (the profile's Save, the home sheet's new e-mail or phone): refused (id "0") when another account holds
        // the e-mail or phone; a changed e-mail or phone stays unverified until v1/verify/secondary/otp.
        get("/v1/updateProfile") { call ->
            val user = call.user
            val email = call.str("email").trim()
            val phone = phoneKey(call.str("country_code"), call.str("contact_number"))
            if (call.server.state.users.values.any { it !== user && !it.deleted && ((email.isNotEmpty() && it.email.equals(email, true)) ||
                    (call.str("contact_number").isNotBlank() && phoneKey(it.countryCode, it.contactNumber) == phone)) })
                return@get obj("id" to "0", "message" to "This e-mail or phone number belongs to another account")
            if (!email.equals(user.email, true)) user.emailVerified = false
            if (phone != phoneKey(user.countryCode, user.contactNumber)) user.phoneVerified = 0
            user.name = call.str("name").trim(); user.email = email; user.countryCode = call.str("country_code")
            user.contactNumber = call.str("contact_number"); user.gender = call.str("gender"); user.imageUrl = call.str("image_url")
            obj("id" to "1", "message" to "Profile updated")
        }
        // The profile picture (multipart part "image"), kept byte for byte and served from this server as the user's image_url.
        post("/app/v1/update/image") { call ->
            val text = String(call.bytes, Charsets.ISO_8859_1)
            val part = text.split(text.substringBefore("\r\n")).firstOrNull { "name=\"image\"" in it.substringBefore("\r\n\r\n") }
                ?: return@post obj("id" to 0, "message" to "No picture sent", "image_url" to call.user.imageUrl)
            call.user.partState["avatar"] = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            call.user.imageUrl = "${call.server.url}/media/avatar/${call.user.uuid}/${System.currentTimeMillis()}"
            obj("id" to 1, "message" to "Picture updated", "image_url" to call.user.imageUrl)
        }
        get("/media/avatar/{user}/{version}") { call ->
            Raw("application/octet-stream", call.server.state.users[call.pathParams.getValue("user")]?.partState?.get("avatar") as? ByteArray ?: throw HttpError(404, "no picture"))
        }
        // Why the user deletes the account (the delete screen's reason), kept with the user.
        post("/api/deleteAccount/reason") { call -> call.user.partState["account.deleteReason"] = call.json().str("reason"); obj("id" to "1", "message" to "Reason saved") }
        // Referrals: the users who joined with the caller's code, and the code of whoever referred the caller.
        get("/v1/referral/stats") { call ->
            val joined = call.server.state.users.values.filter { !it.deleted && it.referredBy.equals(call.user.referralCode, true) }
            val (premium, free) = joined.partition { it.isPremium }
            val claimed = referralClaims(call.user)
            fun list(users: List<UserRecord>) = array(users.map { obj("name" to it.name, "image_url" to it.imageUrl, "user_id" to it.uuid, "is_claimed" to if (it.uuid in claimed) 1 else 0) })
            withTotals(obj("id" to 1, "free_users" to list(free), "premium_users" to list(premium), "total_users" to joined.size), call.user, premium)
        }
        // Cash-out: a premium friend's reward is claimed into the balance; saving UPI or bank details withdraws the balance
        // (one unprocessed payout per claimed friend); the details are kept only when asked to.
        get("/v1/referral/claimReferralReward") { call ->
            val friend = call.server.state.users[call.str("referred_user_id")]
            if (friend == null || !friend.isPremium || !friend.referredBy.equals(call.user.referralCode, true) || !referralClaims(call.user).add(friend.uuid))
                return@get obj("id" to 0, "message" to "This reward cannot be claimed")
            val premium = call.server.state.users.values.filter { !it.deleted && it.isPremium && it.referredBy.equals(call.user.referralCode, true) }
            withTotals(obj("id" to 1, "message" to "Reward claimed", "claimed_reward" to REFERRAL_REWARD), call.user, premium)
        }
        get("/v1/referral/saveAccountStats") { call ->
            val details = obj("upi_id" to call.str("upi_id"), "account_name" to call.str("account_name"), "ifsc" to call.str("ifsc"),
                "account_number" to call.str("account_number"), "save_details" to (call.int("save_details") ?: 0))
            if (details["save_details"].asInt == 1) call.user.partState["referral.account"] = details else call.user.partState.remove("referral.account")
            val now = java.time.LocalDateTime.now().toString()
            referralClaims(call.user).filter { id -> payouts(call.user).none { it["user_id"].asString == id } }.forEach { id ->
                val friend = call.server.state.users[id]
                payouts(call.user) += obj("name" to friend?.name.orEmpty(), "image_url" to friend?.imageUrl.orEmpty(), "user_id" to id,
                    "withdraw_at" to now, "processed_at" to "", "is_processed" to 0, "is_halted" to 0)
            }
            obj("id" to "1", "message" to "Details saved")
        }
        get("/v1/referral/processedStats") { call ->
            obj("id" to 1, "unprocessed_payments" to payouts(call.user).count { it["is_processed"].asInt == 0 },
                "account_details" to (call.user.partState["referral.account"] ?: obj()))
        }
        get("/v1/referral/faq") { call -> obj("status" to "success", "message" to "", "data" to call.server.seed.list("referral_faqs")) }
        get("/v1/referral/paymentHistory") { call -> obj("id" to 1, "users" to array(payouts(call.user))) }
        get("/v1/referral/addReferredBy") { call ->
            val code = call.str("referred_by").trim()
            if (call.user.referredBy.isNotEmpty()) return@get obj("id" to "0", "message" to "A referral code was already added")
            if (code.equals(call.user.referralCode, true) || call.server.state.users.values.none { !it.deleted && it.referralCode.equals(code, true) })
                return@get obj("id" to "0", "message" to "This referral code is not valid")
            call.user.referredBy = code
            obj("id" to "1", "message" to "Code redeemed successfully")
        }
    }

    private const val REFERRAL_REWARD = 100

    @Suppress("UNCHECKED_CAST")
    private fun referralClaims(user: UserRecord) = user.partState.getOrPut("referral.claimed") { linkedSetOf<String>() } as MutableSet<String>

    @Suppress("UNCHECKED_CAST")
    private fun payouts(user: UserRecord) = user.partState.getOrPut("referral.payouts") { mutableListOf<com.google.gson.JsonObject>() } as MutableList<com.google.gson.JsonObject>

    /** The caller's reward balance: claimed friends not yet withdrawn. */
    private fun withTotals(answer: com.google.gson.JsonObject, user: UserRecord, premium: List<UserRecord>) = answer.apply {
        val claimed = referralClaims(user)
        addProperty("reward_earned", claimed.size * REFERRAL_REWARD)
        addProperty("total_reward", claimed.count { id -> payouts(user).none { it["user_id"].asString == id } } * REFERRAL_REWARD)
        addProperty("has_claimable_rewards", premium.any { it.uuid !in claimed })
        addProperty("withdraw_pending", payouts(user).any { it["is_processed"].asInt == 0 })
    }

    private fun words(text: String) = text.lowercase().split(Regex("[^a-z]+")).filter { it.length > 3 }.toSet()

    /** The seed activities sharing a word (of four letters or more) with the question, best match first. */
    private fun coachReply(call: Call, question: String): Any {
        val asked = words(question)
        val matches = call.server.seed.activities.map { a ->
            a to (words(a.str("name") + " " + a.str("description") + " " + (call.server.seed.category(a.int("category_id"))?.str("name") ?: "")) intersect asked).size
        }.filter { it.second > 0 }.sortedByDescending { it.second }.take(3).map { it.first }
        val message = if (matches.isEmpty()) "Tell me a little more about how you feel, and I will suggest a practice."
        else "You could try ${matches.joinToString(", ") { it.str("name") }}."
        return obj("message" to message, "recommendation" to array(matches.map { call.activityJson(it) }))
    }
}
