/*
 * Supplies Hilt bindings for the ViewModel component: a Retrofit-built MyAccountApiService and a
 * MyAccountRepo built from it, ResponseHandler and NewCommonApiService. Hilt fills
 * provideMyAccountRepo's apiService argument from providesMySubsApi.
 */
package level.game.feature_my_account.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_my_account.data.MyAccountApiService
import level.game.feature_my_account.data.MyAccountRepoImpl
import level.game.feature_my_account.domain.MyAccountRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object MyAccountModule {

    @Provides
    fun provideMyAccountRepo(
        apiService: MyAccountApiService,
        responseHandler: ResponseHandler, newCommonApiService: NewCommonApiService
    ): MyAccountRepo {
        return MyAccountRepoImpl(apiService,responseHandler,newCommonApiService)
    }

    /**
     * With no scope annotation, Hilt runs this for each injection and builds a new Retrofit
     * instance every time. The Gson converter maps JSON bodies to the interface's return types.
     */
    @Provides
    fun providesMySubsApi(): MyAccountApiService {
        return Retrofit.Builder()
            .baseUrl("https://api.service.example/app/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MyAccountApiService::class.java)
    }
}
