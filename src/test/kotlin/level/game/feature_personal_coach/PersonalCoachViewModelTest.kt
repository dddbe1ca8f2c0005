package level.game.feature_personal_coach

import android.app.Application
import androidx.room.Room
import level.game.AccountBackendRig
import level.game.feature_personal_coach.di.PersonalCoachModule
import level.game.feature_personal_coach.ui.PersonalCoachViewModel
import level.game.level_core.room.LevelDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The coach greets, answers a question with activities to try, keeps the chat in Room and shows the rating given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PersonalCoachViewModelTest {
    private val rig = AccountBackendRig()
    private val db = Room.inMemoryDatabaseBuilder(rig.context, LevelDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun stop() {
        db.close()
        rig.stop()
    }

    @Test
    fun aQuestionGetsAnAnswerWithActivitiesAndTheRatingIsShown() {
        rig.signIn()
        val repo = PersonalCoachModule.providesPersonalCoachRepo(rig.responses,
            PersonalCoachModule.providesPersonalCoachDao(db), PersonalCoachModule.providesPersonalCoachApiService())
        val vm = PersonalCoachViewModel(repo, rig.users, rig.jwt)
        rig.waitFor { vm.visibleChats.size == 1 }
        vm.onWrittenMessageChanged("I need to settle my breathing")
        vm.sendMessage()
        rig.waitFor { vm.visibleChats.size == 3 && !vm.personalCoachUiState.value.isWriting }
        assertEquals("I need to settle my breathing", vm.visibleChats[1].senderMessage)
        val answer = vm.visibleChats[0].aiMessage!!
        assertTrue(answer.message, answer.recommendations!!.any { it.name == "Breathing space" })
        // The whole chat, the user's message (no AI part) included, reads back from Room.
        rig.waitFor { vm.allChats.size == 3 }

        // The rating is sent without a token, which the app's token interceptor refuses; the card shows it.
        vm.onNpsCardClicked(9)
        rig.waitFor { vm.personalCoachUiState.value.selectedNpsRating == 9 }
    }
}
