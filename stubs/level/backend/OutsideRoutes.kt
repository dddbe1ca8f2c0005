/*
 * Part of the backend stand-in (see BackendServer.kt): the outside hosts that the app calls with plain OkHttp,
 * answered from the seed: the country of the caller (ipinfo.io; every caller of this loopback server is at home) and
 * currency rates (open.er-api.com), both in those services' own JSON names.
 */
package level.backend

object OutsideRoutes : RouteFile {
    override fun Router.routes() {
        get("/json", host = "ipinfo.io") { call ->
            obj("ip" to "127.0.0.1", "country" to call.server.seed.root.str("home_country"))
        }
        // rates: units of each currency for one unit of the base currency
        get("/v6/latest/{currency}", host = "open.er-api.com") { call ->
            val inrPerUnit = call.server.seed.root.getAsJsonObject("inr_per_unit")
            val base = call.pathParams.getValue("currency").uppercase()
            val baseInr = inrPerUnit.get(base)?.asDouble ?: throw HttpError(404, "unsupported-code")
            obj("result" to "success", "base_code" to base,
                "rates" to inrPerUnit.entrySet().associate { (code, inr) -> code to baseInr / inr.asDouble })
        }
    }
}
