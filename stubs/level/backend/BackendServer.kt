/*
 * Stand-in for the app's backend (NOTES decision 9, shared/ref/backend.md): a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers the app's Retrofit services and its direct OkHttp calls once the JVM system
 * property level.backend.url points the app at it (see level_core/extensions/RetrofitExtensions.kt).
 *
 * Requests carry their data as claims in the JWT of the Authorization header: the server reads the payload without
 * checking the signature (the app signs with its own key) and takes the user from the user_id claim. Answers are
 * computed from the seed data (seed.json beside this file, on the class path), the per-user state that the writes
 * change (State.kt) and the request. The coded host of a request comes in the X-Level-Host header, so routes can tell
 * apart two hosts that share a path (ref/backend.md §2.1).
 *
 * Each part's routes stand in one file, `<Part>Routes.kt`, as `object <Part>Routes : RouteFile`; the server
 * registers those of the parts named in PARTS that exist. Tests start it in-process (`BackendServer().start()`,
 * free loopback port); `main` starts it as its own process.
 */
package level.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.Executors

/** The header that carries the host the app coded, set by the app's redirect to this server. */
const val HOST_HEADER = "X-Level-Host"

/** Parts whose route files the server registers: `level.backend.<Part>Routes`, where that file exists. */
private val PARTS = listOf("Media", "Outside", "SignIn", "Today", "Core", "Content", "Progress", "Money", "Account", "Diary", "Shell", "Course", "PostActivity", "Iap")

/** One part's routes. */
interface RouteFile {
    fun Router.routes()
}

/** An answer other than 200 with JSON: the app's error paths read the status code. */
class HttpError(val code: Int, message: String) : Exception(message)

/** A body that is not JSON (media). */
class Raw(val contentType: String, val bytes: ByteArray)

typealias Handler = (Call) -> Any?

class Router {
    private class Route(val method: String, val segments: List<String>, val host: String?, val handler: Handler)

    private val routes = mutableListOf<Route>()

    /** [path] is the local path (the coded base URL's path prefix kept); `{name}` matches one segment. */
    fun route(method: String, path: String, host: String? = null, handler: Handler) {
        routes += Route(method, path.trim('/').split('/'), host, handler)
    }

    fun get(path: String, host: String? = null, handler: Handler) = route("GET", path, host, handler)
    fun post(path: String, host: String? = null, handler: Handler) = route("POST", path, host, handler)
    fun delete(path: String, host: String? = null, handler: Handler) = route("DELETE", path, host, handler)

    /** The route for this call, one for the call's coded host first; fills the call's path parameters. */
    fun find(call: Call): Handler? {
        val segments = call.path.trim('/').split('/')
        val matching = routes.filter { r ->
            r.method == call.method && r.segments.size == segments.size && (r.host == null || r.host == call.host) &&
                r.segments.indices.all { r.segments[it].startsWith("{") || r.segments[it] == segments[it] }
        }
        val route = matching.firstOrNull { it.host != null } ?: matching.firstOrNull() ?: return null
        route.segments.forEachIndexed { i, s -> if (s.startsWith("{")) call.pathParams[s.trim('{', '}')] = segments[i] }
        return route.handler
    }
}

/** One request: method, local path, coded host, query, body, JWT claims and the server it reached. */
class Call(val server: BackendServer, exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.path
    val host: String = exchange.requestHeaders.getFirst(HOST_HEADER) ?: exchange.requestHeaders.getFirst("Host") ?: ""
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
    val bytes: ByteArray = exchange.requestBody.readBytes()
    val body: String = bytes.toString(Charsets.UTF_8)
    val pathParams = mutableMapOf<String, String>()
    val claims: JsonObject = claimsOf(exchange.requestHeaders.getFirst("Authorization"))

    /** The user of the user_id claim: none or an unknown one is refused with 401, the app's "Unauthorised". */
    val user: UserRecord by lazy {
        val id = str("user_id").ifEmpty { throw HttpError(401, "user_id missing") }
        server.state.users[id] ?: throw HttpError(401, "unknown user")
    }

    /** The user of the user_id claim, or null when there is none. */
    val userOrNull: UserRecord? get() = server.state.users[str("user_id")]

    fun str(name: String): String = claims.get(name)?.takeUnless { it.isJsonNull }?.let {
        if (it.isJsonPrimitive) it.asString else it.toString()
    } ?: ""

    fun int(name: String): Int? = str(name).toDoubleOrNull()?.toInt()

    fun bool(name: String): Boolean = str(name).let { it == "true" || it == "1" }

    /** A claim that holds a list, as a JSON array or a string of one. */
    fun list(name: String): List<String> {
        val value = claims.get(name) ?: return emptyList()
        val array = if (value.isJsonArray) value.asJsonArray else runCatching { JsonParser.parseString(value.asString).asJsonArray }
            .getOrElse { return listOf(value.asString).filter { it.isNotEmpty() } }
        return array.map { if (it.isJsonPrimitive) it.asString else it.toString() }
    }

    /** The body parsed as JSON. */
    fun json(): JsonObject = runCatching { JsonParser.parseString(body).asJsonObject }.getOrElse { throw HttpError(400, "JSON body expected") }

    private fun claimsOf(header: String?): JsonObject {
        val payload = header?.removePrefix("Bearer ")?.trim()?.split('.')?.getOrNull(1) ?: return JsonObject()
        return runCatching { JsonParser.parseString(String(Base64.getUrlDecoder().decode(payload.trimEnd('=')))).asJsonObject }
            .getOrDefault(JsonObject())
    }
}

class BackendServer(val seed: Seed = Seed.load(), port: Int = 0) {
    val state = State()
    private val router = Router()
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Where the server listens, e.g. http://127.0.0.1:41234: the value for level.backend.url. */
    val url: String get() = "http://${http.address.address.hostAddress}:${http.address.port}"

    init {
        for (part in PARTS) {
            val routeFile = runCatching { Class.forName("level.backend.${part}Routes") }.getOrNull() ?: continue
            with(routeFile.getField("INSTANCE").get(null) as RouteFile) { router.routes() }
        }
        http.createContext("/") { handle(it) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
    }

    fun start(): BackendServer = apply { http.start() }

    fun stop() = http.stop(0)

    /** The code the server last issued for a phone number (country code and number, e.g. "+919876543210") or an e-mail. */
    fun issuedOtp(contact: String): String? = synchronized(this) { state.otpSessions.values.lastOrNull { it.contact == contact }?.otp }

    private fun handle(exchange: HttpExchange) {
        val (code, body, type) = try {
            val call = Call(this, exchange)
            val handler = router.find(call) ?: throw HttpError(404, "no route for ${call.method} ${call.path}")
            when (val result = synchronized(this) { handler(call) }) {
                is Raw -> Triple(200, result.bytes, result.contentType)
                else -> Triple(200, gson.toJson(result).toByteArray(), "application/json")
            }
        } catch (e: HttpError) {
            Triple(e.code, gson.toJson(obj("error" to e.message)).toByteArray(), "application/json")
        } catch (e: Exception) {
            log("error in ${exchange.requestMethod} ${exchange.requestURI}: $e")
            Triple(500, gson.toJson(obj("error" to e.toString())).toByteArray(), "application/json")
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
        if (code != 200) log("${exchange.requestMethod} ${exchange.requestURI} -> $code")
    }
}

val gson: Gson = GsonBuilder().serializeNulls().create()

/** A JSON object of these names and values (values go through Gson). */
fun obj(vararg fields: Pair<String, Any?>): JsonObject = JsonObject().apply {
    for ((name, value) in fields) add(name, value as? JsonElement ?: gson.toJsonTree(value))
}

fun array(items: Iterable<Any?>): JsonArray = JsonArray().apply { items.forEach { add(it as? JsonElement ?: gson.toJsonTree(it)) } }

fun log(line: String) = println("[backend] $line")

/** Starts the server as its own process: `[--port N]` (default 8080); prints its URL and every issued OTP. */
fun main(args: Array<String>) {
    val port = args.getOrNull(args.indexOf("--port") + 1)?.takeIf { "--port" in args }?.toInt() ?: 8080
    val server = BackendServer(port = port).start()
    log("listening on ${server.url} (start the app with -Dlevel.backend.url=${server.url})")
    Thread.currentThread().join()
}
