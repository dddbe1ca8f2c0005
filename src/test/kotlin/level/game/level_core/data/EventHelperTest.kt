/*
 * Builds one EventHelper from a UserDataRepository over an in-memory DataStore, the application
 * context, a DataPreferencesManager and null for its last argument. One test only checks that the
 * event calls return without throwing. The other posts a value under a key with navEventRequest
 * and reads it back with eventRequest, whose second argument comes back when nothing was posted
 * under the key.
 */
package level.game.level_core.data

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import level.game.level_core.domain.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Analytics without configured SDKs never break the caller; screens hand snapshots on through the helper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventHelperTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val helper = EventHelper(
        UserDataRepository(object : DataStore<User> {
            override val data = flowOf(User(uuid = "user-42"))
            override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
        }),
        context, DataPreferencesManager(context), null
    )

    @Test
    fun eventsWithoutAnalyticsInstancesDoNotThrow() = runBlocking {
        helper.pageVisitEvent("Today", "Widget")
        helper.buttonClickedEvent("Share", "Mind", "Audio Controllers", mapOf("coachName" to null))
        helper.paymentEvent("Yearly", "$10", "800", "INR", EventHelper.PaymentStatus.Success, "Upsell Page", 800.0)
        // The non-numeric price string must also leave the call without an exception.
        helper.logFacebookPurchaseEvent("not a number", "XYZ", "level.game.annual")
        helper.updateUserDetails(mapOf("User Type" to "PREMIUM"))
        helper.setupProfile()
    }

    @Test
    fun aSnapshotPostedUnderAKeyReachesTheNextScreen() = runBlocking {
        helper.navEventRequest(EventHelper.DIARY_EDIT_PROMPT_DATA, Pair("7", "Gratitude"))
        assertEquals(Pair("7", "Gratitude"), helper.eventRequest(EventHelper.DIARY_EDIT_PROMPT_DATA, Pair("", "")).first())
        // Nothing posted yet: the reader's own snapshot comes back.
        assertEquals("fallback", helper.eventRequest("other", "fallback").first())
    }
}
