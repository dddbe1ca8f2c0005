/*
 * Checks that resource ids hard-coded in two R classes resolve, in Robolectric's resources, to the
 * type and entry names of their nested classes and fields. It also checks that chosen drawables
 * decode as bitmaps, and that Compose draws an image, a custom font and a formatted string.
 * assertPinned walks each R class by reflection. The two other tests read resources through the
 * level_resources R class imported as LevelR.
 */
package level.game

import android.app.Application
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import level.game.level_resources.R as LevelR

/** The ids hard-coded in level/game/R.java and level/game/ccp/R.java name the resources of those names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @get:Rule
    val compose = createComposeRule()
    /**
     * The Robolectric application's resources, read by every test.
     */
    private val res = ApplicationProvider.getApplicationContext<Application>().resources

    /**
     * Each nested class stands for a resource type and each of its fields for one entry. The
     * static int id must resolve to a type named like the class and an entry named like the field.
     */
    private fun assertPinned(rClass: Class<*>) {
        for (type in rClass.declaredClasses) for (field in type.declaredFields) {
            val id = field.getInt(null)
            assertEquals(type.simpleName, res.getResourceTypeName(id))
            // Resource names may hold dots, which field names cannot, so an entry "a.b" must match
            // a field a_b.
            assertEquals(field.name, res.getResourceEntryName(id).replace('.', '_'))
        }
    }

    @Test
    fun pinnedIdsResolveToTheirNames() {
        assertPinned(R::class.java)
        // Both R classes are walked, so ids in either that no longer resolve to their names fail
        // here.
        assertPinned(level.game.ccp.R::class.java)
        assertEquals("Afghanistan", res.getString(level.game.ccp.R.string.afghanistan))
        // The ccp search id and the level resources' search id must give the same text.
        assertEquals(res.getString(LevelR.string.search), res.getString(level.game.ccp.R.string.search))
    }

    @Test
    fun imagesTheCodeDecodesAsBitmapsAreRaster() {
        // BitmapFactory.decodeResource returns null for a resource it cannot decode, such as
        // vector XML, so each of these ids must be a raster image.
        for (id in listOf(LevelR.drawable.widget_preview, LevelR.drawable.widget_loading, LevelR.drawable.blog_banner,
            LevelR.drawable.referral_share, LevelR.drawable.scratch_rect)) {
            assertNotNull(BitmapFactory.decodeResource(res, id))
        }
    }

    @Test
    fun composeDrawsADrawableAFontAndAFormattedString() {
        compose.setContent {
            Column {
                Image(painterResource(LevelR.drawable.back_btn_toolbar), contentDescription = "back")
                // The font and the string come from LevelR, and 2 is the format argument of
                // journey_min.
                Text(stringResource(LevelR.string.journey_min, 2), fontFamily = FontFamily(Font(LevelR.font.bold)))
            }
        }
        compose.onNodeWithContentDescription("back").assertIsDisplayed()
        // The match is on the whole text, so the formatted string must equal it exactly, with the
        // 2 in place.
        compose.onNodeWithText("Complete 2 more activities to finish today's journey").assertIsDisplayed()
    }
}
