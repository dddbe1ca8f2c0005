/*
 * Hilt bindings, installed per ViewModel, wire the body feature's network layer. A Retrofit-built
 * BodyApiService feeds BodyRepoImpl together with the shared ResponseHandler and
 * NewCommonApiService. That repository then feeds GetAllWorkoutsUseCase alongside JwtBuilder,
 * DndModeChecker and DataPreferencesManager. None of the providers carries a scope annotation, so
 * each injection runs its provider again and builds fresh instances, including a new Retrofit.
 */
package level.game.feature_body.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_body.data.BodyApiService
import level.game.feature_body.data.BodyRepoImpl
import level.game.feature_body.domain.BodyRepo
import level.game.feature_body.use_cases.GetAllWorkoutsUseCase
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object BodyModule {

    @Provides
    fun providesBodyApiService() : BodyApiService  {
        // Gson converts response bodies, and addClientAndInterceptor configures the builder before
        // build, so the created service uses whatever it sets up.
        return Retrofit.Builder().baseUrl("https://core-backend.example/").addClientAndInterceptor().addConverterFactory(GsonConverterFactory.create()).build().create(BodyApiService::class.java)
    }

    @Provides
    fun providesBodyRepo(api : BodyApiService,
                         responseHandler : ResponseHandler,
                         newCommonApiService : NewCommonApiService
                         ) : BodyRepo {
        // Callers asking for the BodyRepo interface receive this implementation.
        return BodyRepoImpl(api,responseHandler,newCommonApiService)
    }

    @Provides
    fun providesGetWorkoutUseCase(bodyRepo: BodyRepo, jwtBuilder: JwtBuilder,dndModeChecker : DndModeChecker,dataPreferencesManager : DataPreferencesManager) : GetAllWorkoutsUseCase {
        return GetAllWorkoutsUseCase(bodyRepo,jwtBuilder,dndModeChecker,dataPreferencesManager)
    }

}
