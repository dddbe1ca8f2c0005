/*
 * Hilt module installed in ViewModelComponent that builds the personal coach repository from a
 * Retrofit API service, the database's DAO and a ResponseHandler taken from the graph. None of the
 * providers is scoped, so each injection builds a new Retrofit instance and a new repository.
 */
package level.game.feature_personal_coach.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_personal_coach.data.PersonalCoachApiService
import level.game.feature_personal_coach.data.PersonalCoachRepoImpl
import level.game.feature_personal_coach.domain.PersonalCoachRepo
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.dao.PersonalCoachDao
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object PersonalCoachModule {
    @Provides
    fun providesPersonalCoachApiService(): PersonalCoachApiService {
        // Retrofit requires the base URL to end with a slash, and the relative paths in
        // PersonalCoachApiService are resolved against it. The Gson converter maps the request and
        // response bodies to and from their Kotlin types.
        return Retrofit
            .Builder()
            .baseUrl("https://coach-service.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PersonalCoachApiService::class.java)
    }

    @Provides
    fun providesPersonalCoachDao(levelDatabase: LevelDatabase): PersonalCoachDao {
        return levelDatabase.personalCoachDao()
    }

    @Provides
    fun providesPersonalCoachRepo(
        responseHandler: ResponseHandler,
        personalCoachDao: PersonalCoachDao,
        personalCoachApiService: PersonalCoachApiService
    ): PersonalCoachRepo {
        return PersonalCoachRepoImpl(
            responseHandler = responseHandler,
            personalCoachDao = personalCoachDao,
            personalCoachApiService = personalCoachApiService
        )
    }
}
