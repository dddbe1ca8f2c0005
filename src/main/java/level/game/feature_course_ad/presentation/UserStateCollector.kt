/*
 * Collects a flow of users and replaces the view model's currentUser with each emitted value, so
 * the newest user overwrites the previous one.
 */
package level.game.feature_course_ad.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import level.game.level_core.domain.User

class UserStateCollector(private val viewModel: CourseViewModel) : FlowCollector<User> {
    override suspend fun emit(value: User) {
        viewModel.currentUser.update { value }
    }
}
