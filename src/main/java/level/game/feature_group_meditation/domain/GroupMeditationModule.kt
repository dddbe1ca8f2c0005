/*
 * Provides the group meditation feature's dependencies to Hilt for view models. A Retrofit service
 * using Gson conversion is passed, with the shared response handler, into the repository
 * implementation. The manager is provided separately. None of the providers has a scope
 * annotation, so Hilt runs the provider again on each injection request instead of sharing one
 * instance per view model.
 */
package level.game.feature_group_meditation.domain

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_group_meditation.data.GroupMeditationApiService
import level.game.feature_group_meditation.data.GroupMeditationFirebaseManager
import level.game.feature_group_meditation.data.GroupMeditationRepoImpl
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object GroupMeditationModule {

    @Provides
    fun providesGroupMeditationApiService(): GroupMeditationApiService {
        // Each call builds a new Retrofit client. The base URL ends in a slash, which Retrofit
        // requires so that relative endpoint paths resolve beneath it.
        return Retrofit.Builder()
            .baseUrl("https://api.app-backend.example/meditation/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GroupMeditationApiService::class.java)
    }

    @Provides
    fun provideGroupMeditationRepo(
        responseHandler: ResponseHandler,
        groupMeditationApiService: GroupMeditationApiService
    ): GroupMeditationRepo {
        return GroupMeditationRepoImpl(responseHandler, groupMeditationApiService)
    }

    @Provides
    fun providesGroupMeditationFirebaseManager(): GroupMeditationFirebaseManager{
        return GroupMeditationFirebaseManager()
    }
}
