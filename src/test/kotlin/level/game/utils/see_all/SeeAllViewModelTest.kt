package level.game.utils.see_all

import android.app.Application
import level.game.ContentBackend
import level.game.awaitMain
import level.game.level_core.domain.ActivityResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** See all: the language filter offers the server's languages that the listed activities come in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeeAllViewModelTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun seeAllOffersOnlyTheLanguagesOfItsActivities() {
        val viewModel = SeeAllViewModel(SeeAllRepository(backend.newCommon, backend.responseHandler), backend.jwt)
        viewModel.loadDistinctLanguages(listOf(2, 3, 2, null).map { ActivityResponse(language = it) })
        awaitMain { viewModel.seeAllState.value.languageList.isNotEmpty() }
        assertEquals(listOf("Hindi", "Tamil"), viewModel.seeAllState.value.languageList.map { it.name })
    }
}
