/*
 * Hilt module, installed in ViewModelComponent, that builds the post-activity repository and its
 * Retrofit service. Hilt feeds the service from the second provider into the first. The first
 * provider also receives the streak, common and new common API services, the response handler and
 * the reminder DAO, and hands all of them to PostActivityRepoImpl.
 */
package level.game.feature_post_activity.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides

import level.game.feature_post_activity.data.PostActivityRepoImpl
import level.game.feature_post_activity.data.PostActivityService
import level.game.feature_post_activity.domain.PostActivityRepo
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.StreakApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.dao.ReminderAlarmDao

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object PostActivityModule {
    @Provides
    fun providesPostActivityRepo(
        streakApiService: StreakApiService,
        postActivityService: PostActivityService,
        responseHandler: ResponseHandler,
        commonApiService: CommonApiService,
        newCommonApiService: NewCommonApiService,
        reminderAlarmDao: ReminderAlarmDao,
    ): PostActivityRepo {
        // The arguments are in a different order from this method's parameters, because
        // commonApiService comes before responseHandler. Any edit must keep them matched to
        // PostActivityRepoImpl's constructor.
        return PostActivityRepoImpl(
            streakApiService,
            postActivityService,
            commonApiService,
            responseHandler,
            newCommonApiService,
            reminderAlarmDao
        )
    }

    /**
     * This binding has no scope annotation, so Hilt runs it again for each injection request and
     * builds a new Retrofit instance every time.
     */
    @Provides
    fun providesPostActivityService(): PostActivityService {
        return Retrofit.Builder()
            .baseUrl("https://backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PostActivityService::class.java)
    }
}
