/*
 * Part of the backend stand-in (see BackendServer.kt): start-up and sign-in (ref/backend.md §3.1, §4). The server
 * sends no SMS or e-mail: it logs each OTP it issues, and tests read it with BackendServer.issuedOtp.
 */
package level.backend

import java.security.SecureRandom
import java.time.LocalDate
import java.util.UUID

object SignInRoutes : RouteFile {
    private val random = SecureRandom()

    override fun Router.routes() {
        post("/v1/send/phone/otp") { call -> sendOtp(call, phoneOf(call)) }
        post("/v1/send/email/otp") { call -> sendOtp(call, emailOf(call)) }
        post("/v1/verify/phone/otp") { call -> verifyOtp(call, phone = phoneOf(call)) }
        post("/v1/verify/email/otp") { call -> verifyOtp(call, email = emailOf(call)) }
        // Google sign-in is not rebuilt: no Google here to check the id_token against, so the login is refused
        post("/v1/oauth/login") { _ -> loginResponse(false, obj("uuid" to ""), false, false) }
        get("/v1/saveUserDetails") { call -> saveUserDetails(call) }
        get("/v1/appActivity") { call -> appActivity(call) }
        get("/v1/onboardingTagsAndGoals") { call -> onboardingQuestions(call) }
        post("/v1/storeOnboardingTagsAndGoals") { call ->
            call.user.tags = call.list("onboardingTags").mapNotNull { it.toDoubleOrNull()?.toInt() }
            call.user.goal = call.int("goal") ?: 0
            call.user.onboardingActivityType = call.int("activity_type") ?: 2
            obj("id" to "1", "message" to "Onboarding answers saved")
        }
    }

    private fun phoneOf(call: Call) = call.str("contact_number").takeIf { it.isNotBlank() }?.let { phoneKey(call.str("country_code"), it) }

    private fun emailOf(call: Call) = call.str("email").trim().lowercase().takeIf { it.contains('@') }

    /** A new OTP session for [contact], logged. */
    fun issueOtp(call: Call, contact: String) = OtpSession(UUID.randomUUID().toString(), contact, (100000 + random.nextInt(900000)).toString())
        .also { call.server.state.otpSessions[it.id] = it; log("OTP for $contact: ${it.otp}") }

    private fun sendOtp(call: Call, contact: String?): Any {
        contact ?: throw HttpError(400, "contact missing")
        val session = issueOtp(call, contact)
        return obj("id" to 1, "message" to "OTP sent", "details" to obj("Status" to "Success", "Details" to session.id))
    }

    /** A wrong code answers status false with a user that has no uuid: the app then tells the screen, stores nobody. */
    private fun verifyOtp(call: Call, phone: String? = null, email: String? = null): Any {
        val sessions = call.server.state.otpSessions
        val session = sessions[call.str("session_id")]
        val right = session != null && session.otp == call.str("otp") && (phone ?: email) == session.contact
        if (!right) return loginResponse(false, obj("uuid" to ""), false, false)
        sessions.remove(session!!.id)
        val user = call.server.state.userFor(phone, email)
        if (phone != null) {
            if (user.contactNumber.isEmpty()) { user.countryCode = call.str("country_code"); user.contactNumber = call.str("contact_number") }
            user.phoneVerified = 1
        } else {
            if (user.email.isEmpty()) user.email = email!!
            user.emailVerified = true
        }
        user.jwtToken = UUID.randomUUID().toString()
        return loginResponse(true, user.toJson(call.server.seed), user.onboardingCompleted, user.tags.isNotEmpty())
    }

    private fun loginResponse(status: Boolean, user: Any, onboarded: Boolean, tagsSaved: Boolean) = obj(
        "id" to if (status) 1 else 0,
        "message" to obj("status" to status, "onboardingCompleted" to onboarded,
            "experience_onboardingCompleted" to tagsSaved, "user" to array(listOf(user))),
    )

    /** id "0" with a message is the app's own refusal: it shows the message. */
    private fun saveUserDetails(call: Call): Any {
        val user = call.user
        val name = call.str("name").trim()
        if (name.isEmpty()) return obj("id" to "0", "message" to "Please enter your name")
        val referral = call.str("referral_code").trim()
        if (referral.isNotEmpty() && call.server.state.users.values.none { it !== user && it.referralCode.equals(referral, true) }) {
            return obj("id" to "0", "message" to "This referral code is not valid")
        }
        user.name = name
        call.str("email").takeIf { it.isNotBlank() }?.let { user.email = it.trim() }
        call.str("contact_number").takeIf { it.isNotBlank() }?.let { user.contactNumber = it; user.countryCode = call.str("country_code") }
        user.gender = call.str("gender")
        user.imageUrl = call.str("avatar")
        user.referredBy = referral
        user.promotionEnabled = call.int("promotion_enabled") ?: 0
        user.deviceType = call.str("device_type")
        user.onboardingCompleted = true
        return obj("id" to "1", "message" to "Details saved")
    }

    private fun appActivity(call: Call): Any {
        val user = call.user
        user.notificationId = call.str("notification_id")
        user.deviceId = call.str("device_id")
        user.deviceType = call.str("device_type")
        user.version = call.str("version")
        user.lastLocation = call.str("last_location")
        user.appOpens += LocalDate.now()
        val app = call.server.seed.root.getAsJsonObject("app")
        val screens = call.server.seed.root.getAsJsonObject("screens_active").entrySet()
        return obj(
            "id" to 1,
            "screens_active" to screens.associate { (page, message) -> page to obj("message" to message.asString, "status" to message.asString.isEmpty()) },
            "user" to array(listOf(user.toJson(call.server.seed))),
            "onboarding" to obj("tags" to user.tags, "goals" to user.goal.toString(), "activity_type" to user.onboardingActivityType),
            "update" to obj("isFlexible" to olderThan(user.version, app.str("latest_version")),
                "isForced" to olderThan(user.version, app.str("min_version"))),
        )
    }

    /** Whether dotted version [version] is below [other]; an unknown (empty) version is not. */
    private fun olderThan(version: String, other: String): Boolean {
        val a = version.split('.').map { it.toIntOrNull() ?: return false }
        val b = other.split('.').map { it.toIntOrNull() ?: 0 }
        return (0 until maxOf(a.size, b.size)).map { a.getOrElse(it) { 0 } - b.getOrElse(it) { 0 } }.firstOrNull { it != 0 }?.let { it < 0 } ?: false
    }

    /** The seed's questions, with what the user answered before marked selected. */
    private fun onboardingQuestions(call: Call): Any {
        val user = call.userOrNull
        val questions = call.server.seed.list("onboarding_questions").map { q ->
            val multi = q.get("isMultiSelection").asBoolean
            q.deepCopy().apply {
                add("answers", array(q.objects("answers").map { a ->
                    val selected = user != null && if (multi) a.int("tagId") in user.tags else a.int("goalId") == user.goal
                    a.deepCopy().apply { addProperty("isSelected", selected) }
                }))
            }
        }
        return obj("onBoardingQuestion" to questions)
    }
}
