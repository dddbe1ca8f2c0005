/*
 * Part of the backend stand-in (see BackendServer.kt): the paywall (plans, FAQs, testimonials, page variant), purchase
 * verification, subscription details and the cancel flow, and gift subscriptions (templates, codes, history,
 * redemption), a course's details (its list is TodayRoutes'), from money.json beside this file and the user state.
 *
 * Premium comes only from this server's own writes. A purchase is verified against the orders Google Play confirmed
 * for the user; this stand-in has no Google Play, so an order counts as confirmed only once a test's own call
 * (confirmPlayOrder) has said so. Without that, verification refuses and the user stays unpaid.
 */
package level.backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.util.UUID

/** An order Google Play would confirm: its purchase token and product. */
class PlayOrder(val orderId: String, val token: String, val productId: String)

/** A verified payment of the user, as the subscription details list it. */
class Payment(val id: Int, val orderId: String, val productId: String, val planType: String, val amount: Int, val date: LocalDate)

/** A gift order: the codes bought with it and what the buyer wrote. */
class GiftOrder(val orderId: String, val buyer: String, val date: String, var message: String, var imageUrl: String, var croppedImageUrl: String,
                var headerText: String, var bodyText: String, val priceAndCurrency: String, val codes: List<String>)

@Suppress("UNCHECKED_CAST")
private fun <T> UserRecord.part(name: String, make: () -> T): T = partState.getOrPut(name) { make() as Any } as T

val UserRecord.playOrders: MutableMap<String, PlayOrder> get() = part("money.playOrders") { mutableMapOf() }
val UserRecord.payments: MutableList<Payment> get() = part("money.payments") { mutableListOf() }

/** Says, as Google Play would, that [user] paid [orderId] for [productId] with [token]: only a test's own call does this. */
fun BackendServer.confirmPlayOrder(user: UserRecord, orderId: String, token: String, productId: String) =
    synchronized(this) { user.playOrders[orderId] = PlayOrder(orderId, token, productId) }

object MoneyRoutes : RouteFile {
    private val money by lazy { Seed.file("money") }

    /** Each server's gift orders, and who redeemed each code. */
    private class GiftBook { val orders = mutableListOf<GiftOrder>(); val redeemedBy = mutableMapOf<String, String>() }
    private val books = java.util.WeakHashMap<BackendServer, GiftBook>()

    private fun orders(call: Call) = books.getOrPut(call.server) { GiftBook() }.orders
    private fun redeemed(call: Call) = books.getOrPut(call.server) { GiftBook() }.redeemedBy

    override fun Router.routes() {
        get("/app/v1/get/payment/variant") { call ->
            call.server.seed.list("structure").filter { it.str("render").startsWith("PAYMENT_") && call.user.userType in it.strs("user_types") }
                .map { it.without("user_types") }
        }
        get("/api/payments/faq") { call ->
            obj("status" to "success", "message" to "", "data" to money.objects("faqs").map {
                it.deepCopy().apply { addProperty("tags", ""); addProperty("created_at", ""); addProperty("updated_at", "") }
            })
        }
        get("/v1/getTestimonials") { call ->
            money.objects("testimonials").map {
                it.deepCopy().apply { add("avatarImage", obj("url" to call.mediaUrl("image/avatar", it.str("name"), "png"), "title" to it.str("name"),
                    "contentType" to "image/png", "description" to it.str("name"), "fileName" to it.str("name") + ".png", "width" to 96, "height" to 96, "size" to 0)) }
            }
        }
        get("/api/payments/plans/recursiveonetime") { call ->
            obj("status" to "success", "message" to "", "data" to money.objects("products").mapIndexed { i, p ->
                obj("id" to i + 1, "uuid" to p.str("product_id"), "title" to p.str("title"), "price" to p.int("price"),
                    "display_price" to p.int("display_price"), "duration_in_days" to p.int("months") * 30, "cycle" to p.str("plan_type"),
                    "currency" to "INR", "currency_symbol" to "₹", "country" to "India", "iso_country_code" to "IN",
                    "pricing_type" to if (p.str("product_id").endsWith("onetime") || p.str("product_id").endsWith("premium")) "onetime" else "recurring",
                    "platform_type" to "1", "is_disabled" to false, "features" to emptyList<String>(), "benefits" to emptyList<Any>(),
                    "description" to "", "subHeading" to "", "pictureURL" to "", "rzp_plan_id" to "", "stripe_pricing_id" to "")
            })
        }
        post("/api/payments/google/verify") { call -> verify(call) }
        get("/v1/getSubscriptionDetails") { call ->
            obj("data" to call.user.payments.map {
                obj("id" to it.id, "amount" to it.amount, "currency" to "INR", "date" to it.date.toString(), "created_at" to it.date.isoMillis(),
                    "updated_at" to it.date.isoMillis(), "payment_method" to "Google Play", "plan_type" to it.planType, "platform" to "1",
                    "status" to "CAPTURED", "transaction_id" to it.orderId, "user_id" to call.user.uuid)
            })
        }
        get("/app/v1/coupons/v1/free/premium") { call -> sevenDaysPremium(call) }
        post("/api/payments/cancellation/reasons") { call ->
            val user = call.user
            if (!user.isPremium) throw HttpError(400, "no subscription to cancel")
            user.partState["money.cancelReason"] = call.str("selectedReason") + " " + call.str("otherReason")
            user.autoRenewing = false
            user.googleStatus = "cancelled"
            obj("status" to "success", "message" to "Your subscription will not renew.", "data" to JsonObject())
        }
        get("/v1/common/gifting/templates") { call ->
            obj("id" to 1, "discounts" to money.get("gift_discounts"), "data" to obj("DEFAULT_GIFTS" to money.objects("gift_templates").map {
                obj("header_text" to it.str("header_text"), "body_text" to it.str("body_text"), "custom_message" to it.str("custom_message"),
                    "image_url" to call.mediaUrl("image/gift", it.str("image"), "png"),
                    "cropped_img_url" to call.mediaUrl("image/gift", it.str("image") + "_cropped", "png"))
            }))
        }
        get("/v1/common/gifting/giftData") { call -> if (call.claims.has("status")) saveGift(call) else editGift(call) }
        get("/v1/common/gifting/allGiftData") { call ->
            val order = orders(call).firstOrNull { it.orderId == call.str("orderId") && it.buyer == call.user.uuid } ?: throw HttpError(404, "no such order")
            obj("id" to 1, "data" to order.codes.map { code ->
                obj("coupon_code" to code, "customMessage" to order.message, "imgUrl" to order.imageUrl, "orderId" to order.orderId,
                    "usage_limit_count" to if (code in redeemed(call)) 0 else 1, "date" to order.date, "header_text" to order.headerText, "body_text" to order.bodyText)
            })
        }
        get("/v1/common/gifting/purchaseHistory") { call ->
            obj("id" to 1, "data" to orders(call).filter { it.buyer == call.user.uuid }.map {
                obj("couponQuantity" to it.codes.size, "customMessage" to it.message, "imgUrl" to it.imageUrl, "orderId" to it.orderId,
                    "date" to it.date, "priceAndCurrency" to it.priceAndCurrency, "status" to "${it.codes.count { c -> c in redeemed(call) }}/${it.codes.size}", "cropped_img_url" to it.croppedImageUrl)
            })
        }
        get("/v1/common/gifting/redeemGift") { call -> redeemGift(call) }
        get("/v1/iap") { call ->
            val iap = call.server.seed.list("iaps").firstOrNull { it.int("id").toString() == call.str("iap_id") } ?: throw HttpError(404, "no such course")
            val activities = call.server.seed.activities.filter { it.int("series_id") == iap.int("series_id") }
            obj("iapResult" to obj("id" to iap.int("id"), "thumbnail_url" to call.mediaUrl("image/iap", iap.int("id"), "png"), "reviews" to emptyList<Any>(),
                "title" to iap.str("title"), "description" to iap.str("description"), "language" to "English", "duration" to activities.size,
                "google_product_id" to "level.game.courses", "coachDetails" to emptyList<Any>(),
                "planOfDay" to activities.mapIndexed { i, a -> obj("activity_type" to a.int("activity_type"), "name" to "Day ${i + 1}", "time_in_min" to a.int("time_in_seconds") / 60, "activity_name" to a.str("name")) }),
                "activityData" to listOf(obj("series_id" to iap.int("series_id"), "series_name" to iap.str("title"), "category" to iap.str("category"), "data" to activities)))
        }
    }

    /** Grants premium for a product only when Google Play confirmed the order with this token. */
    private fun verify(call: Call): Any {
        val user = call.user
        val body = call.json()
        val orderId = body.str("orderId")
        val order = user.playOrders[orderId]
        if (order == null || order.token != body.str("purchaseToken") || order.productId != body.str("productId")) {
            throw HttpError(402, "purchase not confirmed by Google Play")
        }
        if (user.payments.none { it.orderId == orderId }) {
            val product = money.objects("products").firstOrNull { it.str("product_id") == order.productId } ?: throw HttpError(400, "unknown product")
            val from = user.premiumTill?.takeIf { user.isPremium } ?: LocalDate.now()
            user.premiumTill = from.plusMonths(product.int("months").toLong())
            user.planType = product.str("plan_type")
            user.subscriptionId = order.productId
            // Auto-renewal here comes only from the product id: ids ending in "onetime", and
            // "level.game.premium", do not renew, and every other product does. Google Play
            // instead reports auto-renewal for each subscription purchase in its autoRenewing
            // field, so a user who turned renewal off in Play would still be marked as renewing
            // here.
            user.autoRenewing = !order.productId.endsWith("onetime") && order.productId != "level.game.premium"
            user.googleStatus = "active"
            user.freePremium = 0
            user.payments += Payment(user.payments.size + 1, orderId, order.productId, product.str("plan_type"), product.int("price"), LocalDate.now())
        }
        return obj("status" to "success", "message" to "Payment verified", "data" to obj("id" to user.id, "user" to listOf(user.toJson(call.server.seed))))
    }

    /** The retention offer of the cancel flow: a paying user gets the free days once. */
    private fun sevenDaysPremium(call: Call): Any {
        val user = call.user
        if (!user.isPremium || user.freePremium == 1 || user.payments.isEmpty()) throw HttpError(400, "offer not available")
        if (user.partState.put("money.freeDaysClaimed", true) == true) throw HttpError(400, "offer already claimed")
        val days = money.int("free_premium_days")
        user.premiumTill = user.premiumTill!!.plusDays(days.toLong())
        return obj("id" to "1", "message" to "$days days of premium added, till ${user.premiumTill}")
    }

    /** Makes the codes of a gift order that Google Play confirmed, one for each gift bought. */
    private fun saveGift(call: Call): Any {
        val user = call.user
        val orderId = call.str("orderId")
        val order = user.playOrders[orderId] ?: throw HttpError(402, "purchase not confirmed by Google Play")
        val quantity = money.objects("gift_products").firstOrNull { it.str("product_id") == order.productId }?.int("quantity")
            ?: throw HttpError(400, "not a gift product")
        val existing = orders(call).firstOrNull { it.orderId == orderId }
        val gift = existing ?: GiftOrder(orderId, user.uuid, java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).format(ISO_MILLIS), call.str("customMessage"), call.str("imgUrl"), call.str("cropped_img_url"),
            call.str("header_text"), call.str("body_text"), call.str("priceAndCurrency"),
            List(quantity) { UUID.randomUUID().toString().replace("-", "").take(10).uppercase() }).also { orders(call) += it }
        return obj("id" to 1, "message" to "Gift saved", "coupons" to gift.codes.map { obj("coupon_code" to it, "redeemed" to (it in redeemed(call))) })
    }

    private fun editGift(call: Call): Any {
        val order = orders(call).firstOrNull { it.orderId == call.str("orderId") && it.buyer == call.user.uuid } ?: throw HttpError(404, "no such order")
        order.message = call.str("customMessage")
        order.imageUrl = call.str("imgUrl").ifEmpty { order.imageUrl }
        order.croppedImageUrl = call.str("cropped_img_url").ifEmpty { order.croppedImageUrl }
        order.headerText = call.str("header_text").ifEmpty { order.headerText }
        order.bodyText = call.str("body_text").ifEmpty { order.bodyText }
        return obj("id" to "1", "message" to "Gift updated")
    }

    /** A bought, unused code gives its months of premium to the one who redeems it; any other code is refused (id 0). */
    private fun redeemGift(call: Call): Any {
        val user = call.user
        val code = call.str("coupon_code").trim().uppercase()
        val order = orders(call).firstOrNull { code in it.codes }
        val refusal = when {
            order == null -> "This code does not exist."
            code in redeemed(call) -> "This code has already been used."
            order.buyer == user.uuid -> "A gift can't be redeemed by its buyer."
            else -> null
        }
        if (refusal != null) return obj("id" to 0, "message" to refusal, "discount_percentage" to 0, "extra_days" to 0, "coupon_id" to 0,
            "coupon_days" to 0, "subscription_type" to 0, "premium_till" to (user.premiumTill?.format(SLASHED) ?: ""))
        redeemed(call)[code] = user.uuid
        val months = money.int("gift_months")
        user.premiumTill = (user.premiumTill?.takeIf { user.isPremium } ?: LocalDate.now()).plusMonths(months.toLong())
        if (user.planType.isEmpty()) user.planType = "gift"
        return obj("id" to 1, "message" to "$months months of premium are yours.", "discount_percentage" to 100, "extra_days" to months * 30,
            "coupon_id" to orders(call).indexOf(order) + 1, "coupon_days" to months * 30, "subscription_type" to 1,
            "premium_till" to user.premiumTill!!.format(SLASHED))
    }
}
