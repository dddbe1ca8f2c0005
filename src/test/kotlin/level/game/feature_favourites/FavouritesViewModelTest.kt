/*
 * Hearts two activities through ActivityFavoriteUseCase against the content backend, then builds
 * FavouritesViewModel from FavoritesModule's providers and loads it. The state lists favourites
 * with their categories and a selected one. A removal through the view model is checked both in
 * the list and on the server through the use case.
 */
package level.game.feature_favourites

import android.app.Application
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_favourites.di.FavoritesModule
import level.game.feature_favourites.presentation.FavouritesViewModel
import level.game.level_core.use_cases.ActivityFavoriteUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The favourites screen lists what the user hearted, by type, and unhearts from there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavouritesViewModelTest {
    private val backend = ContentBackend()

    /**
     * Stops the backend after each test.
     */
    @After
    fun stop() = backend.stop()

    @Test
    fun heartedActivitiesAreListedAndRemovedFromTheList() = runBlocking {
        val favourites = ActivityFavoriteUseCase(backend.newCommon, backend.jwt)
        favourites.addOrRemoveActivityFromFavorites("101", "2")
        favourites.addOrRemoveActivityFromFavorites("141", "5")
        val viewModel = FavouritesViewModel(
            FavoritesModule.providesFavoriteRepo(FavoritesModule.providesFavoritesApiService(), backend.responseHandler),
            backend.jwt, favourites
        )

        viewModel.loadData(2)
        // Waits until the load has filled the list before reading the state.
        awaitMain { viewModel.favoritesUiState.value.recentFavorite.isNotEmpty() }
        val state = viewModel.favoritesUiState.value
        // 141 was hearted after 101 and comes first, so the list runs newest first.
        assertEquals(listOf(141, 101), state.recentFavorite.map { it.id })
        assertEquals(listOf("Meditation", "Sleep"), state.categories)
        assertEquals("Meditation", state.selectedCategory)

        // last() is 101, the older favourite.
        viewModel.removeFromFavs(state.recentFavorite.last())
        awaitMain { viewModel.favoritesUiState.value.recentFavorite.size == 1 }
        // The check suspends, so it runs inside runBlocking within the polled condition until the
        // server no longer reports 101.
        awaitMain { runBlocking { !favourites.checkIfActivityIsFavorite("101", 2) } }
        assertFalse(favourites.checkIfActivityIsFavorite("101", 2))
    }
}
