package level.game

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import level.backend.BackendServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's host (start.sh runs it; not a test: surefire's default includes leave it out). It starts the
 * backend stand-in on loopback with level.backend.url pointing at it, lets Robolectric create the manifest's
 * application (LevelApplication), starts the manifest's launcher activity (MainActivity), waits until the first
 * screen's texts stay the same, prints them and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class StartApp {
    companion object {
        private lateinit var server: BackendServer

        // before Robolectric creates the application, whose clients read the setting
        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer().start()
            System.setProperty("level.backend.url", server.url)
            println("backend stand-in at ${server.url}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("application ${app.javaClass.name}, launcher activity ${launch.component!!.className}")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, Intent(launch)).setup().get()

        var texts = emptyList<String>()
        var steady = 0
        val deadline = System.currentTimeMillis() + 60_000
        while (steady < 15 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(100) // the app's network calls run on their own threads
            val now = texts(activity.window.decorView)
            steady = if (now == texts && now.isNotEmpty()) steady + 1 else 0
            texts = now
        }
        println("first screen (${activity.javaClass.simpleName}) shows:")
        texts.forEach { println("  $it") }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $png")
    }

    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> nodeTexts(view.semanticsOwner.rootSemanticsNode)
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).filter { it.isNotBlank() } +
            node.children.flatMap { nodeTexts(it) }
}
