/*
 * Calls the group-meditation repository's getRoomId twice, each time with a fresh empty-claims JWT
 * against ContentBackend. It checks that a call returns an eight-character id that differs from
 * the one returned before.
 */
package level.game.feature_group_meditation

import android.app.Application
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.feature_group_meditation.domain.GroupMeditationModule
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Hosting a group meditation starts with a new room id from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupMeditationRepoTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun eachRoomGetsItsOwnId() = runBlocking {
        // The repository is built straight from the module's provider functions, without Hilt.
        val repo = GroupMeditationModule.provideGroupMeditationRepo(backend.responseHandler, GroupMeditationModule.providesGroupMeditationApiService())
        val first = repo.getRoomId(backend.jwt.createJwt(emptyMap())).data!!.roomId
        assertEquals(8, first.length)
        assertNotEquals(first, repo.getRoomId(backend.jwt.createJwt(emptyMap())).data!!.roomId)
    }
}
