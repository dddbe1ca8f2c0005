/*
 * Saves four queries through PreviousSearchesManager after init, one of them under another
 * namespace, then reads them back by prefix and in full, and finally closes the session. query
 * builds a SearchQuery under "my_search_queries" by default, stamped with the current time and
 * with the fixed values 1 and 2.0 in its other fields.
 */
package level.game.feature_search.data

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Recent searches are kept on the device and offered back by the start of their words, newest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreviousSearchesManagerTest {
    private fun query(id: String, text: String, namespace: String = "my_search_queries") =
        SearchQuery(id, namespace, 1, System.currentTimeMillis(), text, 2.0)

    @Test
    fun savedQueriesComeBackByPrefixNewestFirst() = runBlocking {
        val manager = PreviousSearchesManager(RuntimeEnvironment.getApplication())
        manager.init()
        assertTrue(manager.saveSearchQuery(query("1", "sleep stories")))
        assertTrue(manager.saveSearchQuery(query("2", "morning meditation")))
        assertTrue(manager.saveSearchQuery(query("3", "deep sleep music")))
        assertTrue(manager.saveSearchQuery(query("4", "sleep sounds", namespace = "other")))

        // "SLE" matches at the start of a word, in any case, so "deep sleep music" and "sleep
        // stories" come back with the newest first; "sleep sounds" is left out because it sits in
        // the "other" namespace.
        assertEquals(listOf("deep sleep music", "sleep stories"), manager.getSearchQueries("SLE").map { it.query })
        // An empty prefix returns all three queries of the namespace, newest first.
        assertEquals(listOf("3", "2", "1"), manager.getSearchQueries("").map { it.id })

        // After closeSession, reads come back empty and saves return false.
        manager.closeSession()
        assertEquals(emptyList<SearchQuery>(), manager.getSearchQueries(""))
        assertFalse(manager.saveSearchQuery(query("5", "calm")))
    }
}
