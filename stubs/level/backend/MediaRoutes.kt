/*
 * Part of the backend stand-in (see BackendServer.kt): the media that the seed's activities, coaches, banners ...
 * link to, made on request: a WAV tone as long as the activity (its audio and its video URL; ExoPlayer plays it) and
 * a one-colour PNG placeholder for each image, its colour taken from what it shows; the same for the widget pictures
 * that the app codes on its CDN hosts.
 */
package level.backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.math.PI
import kotlin.math.sin

object MediaRoutes : RouteFile {
    private const val RATE = 8000

    override fun Router.routes() {
        get("/media/audio/{file}") { call ->
            val activity = call.pathParams.getValue("file").substringBefore('.').toIntOrNull()?.let { call.server.seed.activity(it) }
                ?: throw HttpError(404, "no such activity")
            Raw("audio/wav", wav(activity.int("time_in_seconds"), 110.0 * (1 + activity.int("activity_type") % 4)))
        }
        get("/media/image/{kind}/{file}") { call ->
            val name = call.pathParams.getValue("kind") + "/" + call.pathParams.getValue("file")
            Raw("image/png", png(96, 96, name.hashCode() and 0x7f7f7f or 0x303030))
        }
        // The pictures the app codes on its CDN hosts (the streak widget's, StreakData.kt and StreakWidgetWorker.kt).
        for (host in listOf("cdn.app.example", "cdn.example")) get("/widget_images/{file}", host) { call ->
            Raw("image/png", png(96, 96, call.pathParams.getValue("file").hashCode() and 0x7f7f7f or 0x303030))
        }
    }

    /** 8-bit mono PCM: a soft sine of [hertz] for [seconds]. */
    private fun wav(seconds: Int, hertz: Double): ByteArray {
        val samples = seconds * RATE
        val out = ByteArrayOutputStream(44 + samples)
        fun le(value: Int, bytes: Int) = repeat(bytes) { out.write(value shr (8 * it) and 0xff) }
        out.write("RIFF".toByteArray()); le(36 + samples, 4); out.write("WAVEfmt ".toByteArray())
        le(16, 4); le(1, 2); le(1, 2); le(RATE, 4); le(RATE, 4); le(1, 2); le(8, 2)
        out.write("data".toByteArray()); le(samples, 4)
        for (i in 0 until samples) out.write(128 + (40 * sin(2 * PI * hertz * i / RATE)).toInt())
        return out.toByteArray()
    }

    /** A [width] x [height] PNG of one RGB colour. */
    private fun png(width: Int, height: Int, rgb: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        fun chunk(type: String, body: ByteArray) {
            data.writeInt(body.size); data.write(type.toByteArray()); data.write(body)
            data.writeInt(CRC32().apply { update(type.toByteArray()); update(body) }.value.toInt())
        }
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        chunk("IHDR", ByteArrayOutputStream().apply {
            DataOutputStream(this).run { writeInt(width); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) }
        }.toByteArray())
        val row = ByteArray(1 + 3 * width) { if (it == 0) 0 else (rgb shr (8 * (2 - (it - 1) % 3)) and 0xff).toByte() }
        chunk("IDAT", ByteArrayOutputStream().apply { DeflaterOutputStream(this).use { z -> repeat(height) { z.write(row) } } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }
}
