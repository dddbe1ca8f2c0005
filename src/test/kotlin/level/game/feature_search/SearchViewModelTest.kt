/*
 * Builds SearchViewModel from the search module's repository over ContentBackend's response
 * handler and shared dependencies, with a PreviousSearchesManager on the Robolectric application.
 * A collector on the main dispatcher subscribes to searchResults while the activity type is set to
 * 5 and "lighthouse" is typed. The main looper is then awaited until the results hold only the
 * "Sleep" group, which must list activity 141 alone.
 */
package level.game.feature_search

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_search.data.PreviousSearchesManager
import level.game.feature_search.di.SearchModule
import level.game.feature_search.presentaion.SearchViewModel
import level.game.level_core.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A typed query finds the activities of the chosen type by name, grouped by type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewModelTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun queryFindsActivitiesOfTheChosenType() {
        val repo = SearchModule.providesSearchRepo(backend.responseHandler, AppModule.providesSearchApiService(), backend.newCommon)
        val viewModel = SearchViewModel(repo, backend.jwt, PreviousSearchesManager(RuntimeEnvironment.getApplication()))
        // The collector keeps searchResults subscribed during the search, and its scope is
        // cancelled at the end of the test.
        val watching = CoroutineScope(Dispatchers.Main).apply { launch { viewModel.searchResults.collect {} } }
        viewModel.updateCurrentActivityType(5)
        viewModel.onSearchQueryChanged("lighthouse")
        awaitMain { viewModel.searchResults.value.keys == setOf("Sleep") }
        assertEquals(listOf(141), viewModel.searchResults.value.getValue("Sleep").map { it.id })
        watching.cancel()
    }
}
