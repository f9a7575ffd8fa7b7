// Stand-in for the app's server, which cannot be had: it serves both of the app's APIs,
// the old one (GETs with query parameters, plain JSON arrays) and the new one (POSTs with
// a JSON body, answers shaped {"data":[{...}]}), plus /uploads/* images.
// Used by the tests and by the start command. Every answer is computed by filtering the
// JSON data file (stubs/data/sample.json) with the request's parameters.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubServer private constructor(
    private val server: HttpServer,
    private val pool: ExecutorService,
    val data: JsonObject,
    private val png: ByteArray,
) {
    val url: String = "http://127.0.0.1:${server.address.port}/"

    fun stop() {
        server.stop(0)
        pool.shutdownNow()
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trimEnd('/')
            if (path.startsWith("/uploads/")) return send(ex, 200, "image/png", png)
            val p = params(ex)
            val answer: JsonElement? = when (path) {
                // ---- old API ----
                "/allcategory" -> array(list("categories").map { c ->
                    JsonObject().apply {
                        addProperty("id", c.get("id").str())
                        addProperty("name", c.get("name").str())
                        addProperty("image", c.get("image").str())
                        addProperty("popular", if (c.get("popular").str() == "1") "1" else "0")
                    }
                })
                "/notification" -> array(list("notifications").where("app_id", p["app_id"]))
                "/medialist" -> array(list("media").where("parent_id", p["id"]))
                "/suggest_list" -> {
                    val name = p["name"].orEmpty()
                    array(list("shops").where("app_id", p["app_id"])
                        .filter { it.get("shopName").str().orEmpty().contains(name, ignoreCase = true) })
                }
                // ---- new API ----
                "/application" -> {
                    val app = list("applications").where("application_id", p["application_id"]).firstOrNull()
                    JsonObject().apply {
                        add("data", JsonArray().apply {
                            if (app != null) add(JsonObject().apply { add("application", app) })
                        })
                    }
                }
                "/getCategorieslistByTyp" -> wrap("categories", list("categories"))
                "/geEnttitylist" -> {
                    val sub = p["sub_region_id"].orEmpty()
                    wrap("entity_list", list("entities")
                        .where("sub_category_id", p["sub_category_id"])
                        .where("region_id", p["region_id"])
                        .let { if (sub.isBlank()) it else it.where("sub_region_id", sub) })
                }
                "/getSubregionslist" -> wrap("sub_regions", list("sub_regions").where("region_id", p["region_id"]))
                "/getregionOffer" -> wrap("regions_offers_list", list("offers").where("region_id", p["region_id"]))
                "/getappBannar" -> wrap("advertisement", list("ads")
                    .where("category_id", p["category_id"]).where("region_id", p["region_id"]))
                "/getNotificetion" -> wrap("notifications", list("notifications").where("region_id", p["region_id"]))
                "/getSubCategorieslist" -> wrap("sub_categories", list("sub_categories").where("category_id", p["category_id"]))
                else -> null
            }
            if (answer == null) sendJson(ex, 404, error("not found: ${ex.requestURI.path}"))
            else sendJson(ex, 200, answer)
        } catch (e: Exception) {
            try {
                sendJson(ex, 500, error("stand-in server error: $e"))
            } catch (_: Exception) {
                // the answer was already under way; nothing more to tell the client
            }
        } finally {
            ex.close()
        }
    }

    /** Query parameters merged with the fields of a JSON body. */
    private fun params(ex: HttpExchange): Map<String, String> {
        val out = HashMap<String, String>()
        ex.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach { pair ->
            val kv = pair.split('=', limit = 2)
            out[decode(kv[0])] = decode(kv.getOrElse(1) { "" })
        }
        val body = ex.requestBody.use { it.readBytes() }.toString(Charsets.UTF_8).trim()
        if (body.startsWith("{")) {
            JsonParser.parseString(body).asJsonObject.entrySet().forEach { (k, v) -> v.str()?.let { out[k] = it } }
        }
        return out
    }

    private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)

    private fun list(name: String): List<JsonObject> =
        data.getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()

    /** Keeps the objects whose [field] equals [value], numbers and strings compared as strings. */
    private fun List<JsonObject>.where(field: String, value: String?): List<JsonObject> =
        filter { value != null && it.get(field).str() == value }

    private fun JsonElement?.str(): String? = when {
        this == null || isJsonNull -> null
        isJsonPrimitive -> asString
        else -> toString()
    }

    private fun array(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    /** {"data":[{"<name>":[...]}]}: one element holding the (possibly empty) list. */
    private fun wrap(name: String, items: List<JsonElement>) = JsonObject().apply {
        add("data", JsonArray().apply { add(JsonObject().apply { add(name, array(items)) }) })
    }

    private fun error(message: String) = JsonObject().apply { addProperty("error", message) }

    private fun sendJson(ex: HttpExchange, code: Int, body: JsonElement) =
        send(ex, code, "application/json; charset=utf-8", body.toString().toByteArray(Charsets.UTF_8))

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, body.size.toLong())
        ex.responseBody.write(body)
    }

    companion object {
        fun start(dataFile: File = File("stubs/data/sample.json"), port: Int = 0): StubServer {
            val data = JsonParser.parseString(dataFile.readText()).asJsonObject
            val png = File(dataFile.absoluteFile.parentFile, "placeholder.png").readBytes()
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
            val stub = StubServer(server, pool, data, png)
            server.createContext("/") { ex -> stub.handle(ex) }
            server.executor = pool
            server.start()
            println("Stand-in server listening on ${stub.url}")
            return stub
        }
    }
}
