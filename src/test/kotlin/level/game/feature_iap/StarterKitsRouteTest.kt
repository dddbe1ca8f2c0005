/*
 * Opens the Starter kits screen in a signed-in app, against a backend shared by the whole class.
 * Play billing is shadowed by UnpaidPlayBilling. The test sets Play's price for the course product
 * and waits until each served course shows that price.
 */
package level.game.feature_iap

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import level.game.level_core.data.PlayCatalog
import level.game.level_core.data.UnpaidPlayBilling
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The course list (Starter kits) shows the server's courses, each priced with Play's price of the course product. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, shadows = [UnpaidPlayBilling::class])
class StarterKitsRouteTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theCourseListPricesEachCourseWithPlaysPrice() {
        // Both courses are expected at $349 because this one product id prices every course in the
        // list.
        PlayCatalog.inApp["level.game.courses"] = 349
        val app = SignedInApp(compose, backend.server)
        // open waits for the first course's text; settleUntil then waits until the second course
        // appears with the same price.
        app.open(Screens.StarterKitsScreen, "Two workouts \$349")
        app.settleUntil { "Five practices \$349" in app.texts() }
    }
}
