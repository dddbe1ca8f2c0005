/*
 * Creates a gift purchase on the content backend: it fetches a template through the gift repo,
 * confirms a Play order, and saves gift data that returns a coupon code. It then hosts the gift
 * navigation graph in a HiltPreviewActivity and walks from My Purchases to the order's card. The
 * share button must start a chooser around an ACTION_SEND intent. That intent's text holds the
 * template's message, the code and a short link, and its stream is a content URI for a PNG in the
 * cache. LocalShortLinks is installed as a Robolectric shadow with its package instrumented, and
 * native graphics mode lets the card be drawn into a real bitmap.
 */
package level.game.feature_gift_a_subscription

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import androidx.activity.compose.setContent
import java.io.File
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import level.backend.confirmPlayOrder
import level.game.ContentBackend
import level.game.LevelApplication
import level.game.feature_gift_a_subscription.di.GiftModule
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.extensions.LocalShortLinks
import level.game.ui.HomeViewModel
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A bought gift card, opened from My Purchases, is shared with its message, a short link and the card's picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LevelApplication::class, shadows = [LocalShortLinks::class], instrumentedPackages = [LocalShortLinks.DYNAMIC_LINKS])
class GiftCardShareTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = ContentBackend()
    /**
     * data always emits a fresh User(), and updateData applies the transform to a new User() and
     * keeps nothing, so whatever is written, EventHelper reads a blank user.
     */
    private val users = object : DataStore<User> {
        override val data = flowOf(User())
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun aBoughtGiftCardIsSharedWithItsLinkAndPicture() {
        // the user bought one gift over Google Play; the server made its code
        val giftRepo = GiftModule.providesGiftRepo(backend.responseHandler, GiftModule.providesGiftApiService())
        // The token carries no claims. The first template supplies the message and images used
        // below.
        val template = runBlocking { giftRepo.getTemplates(backend.jwt.createJwt(emptyMap())).data!!.data.templates.first() }
        // The order must exist on the server for the backend's user before saveGiftData names it
        // by orderId.
        backend.server.confirmPlayOrder(backend.user, "GPA.1", "t1", "level.game.gift_six_months_qty1")
        val code = runBlocking {
            // The order and the template's fields travel as JWT claims. single() requires exactly
            // one coupon.
            giftRepo.saveGiftData(backend.jwt.createJwt(mapOf("orderId" to "GPA.1", "status" to "CAPTURED", "customMessage" to template.customMessage,
                "imgUrl" to template.imageUrl, "cropped_img_url" to template.croppedImageUrl, "header_text" to template.headerText,
                "body_text" to template.bodyText, "priceAndCurrency" to "₹899"))).data!!.coupons!!.single().couponCode
        }

        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        // Stores the backend user's uuid through HomeViewModel's repository, so the screens in
        // this activity act for that user.
        runBlocking { ViewModelProvider(activity)[HomeViewModel::class.java].userRepository.updateData(User(uuid = backend.user.uuid)) }
        activity.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = Screens.GiftSubscriptionParent) {
                giftSubscriptionNavigation(EventHelper(UserDataRepository(users), activity, DataPreferencesManager(activity), null), nav)
                // An empty HomeScreen route, so navigation to it has a target.
                composable<Screens.HomeScreen> {}
            }
        }
        // Each step waits for its text before clicking, because the screens load from the server.
        awaitText("My Purchases")
        compose.onNodeWithText("My Purchases").performClick()
        // The order text is matched exactly, two spaces included.
        awaitText("Order ID :  GPA.1")
        compose.onNodeWithText("Order ID :  GPA.1").performClick()
        awaitText("01")
        // Robolectric lays the screen out but never draws it; the card records its picture as it draws, so draw once
        compose.runOnIdle { activity.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) } }
        // The clickable node beside the "01" text.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("01"))).performClick()

        val activities = shadowOf(activity)
        // Waits up to 10_000 ms for the chooser to be started.
        compose.waitUntil(10_000) { activities.peekNextStartedActivity() != null }
        val chooser = activities.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated on newer API levels, hence the suppression.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text must begin with the template message, a space, two newlines, "Copy code : " and
        // the saved code.
        assertTrue(text, text.startsWith("${template.customMessage} \n\nCopy code : $code\n\n"))
        // It must end with two newlines and a link on the shadow's host whose last segment is word
        // characters.
        assertTrue(text, Regex("\n\nhttps://links\\.app\\.example/share/\\w+$").containsMatchIn(text))
        @Suppress("DEPRECATION") val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("level.game.provider", image.authority)
        // The file name comes from the URI's last segment, looked up under cacheDir/images.
        val png = File(File(activity.cacheDir, "images"), image.lastPathSegment!!).readBytes()
        val card = BitmapFactory.decodeByteArray(png, 0, png.size)
        // A bitmap that decodes with positive size shows a real picture was written.
        assertTrue(card.width > 0 && card.height > 0)
    }

    /**
     * fetchSemanticsNodes does not throw when nothing matches, so this polls for up to 10_000 ms
     * until the text appears.
     */
    private fun awaitText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
}
