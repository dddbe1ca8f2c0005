/*
 * Supplies the XP shop feature's dependencies to Hilt view models: a Retrofit-built API service
 * goes, with the shared response handler, into the repository implementation, and a use case is
 * created alongside. None of the providers is scoped, so each injection gets a new instance.
 */
package level.game.feature_xp_shop.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_xp_shop.data.XPShopAPIService
import level.game.feature_xp_shop.data.XPShopRepoImpl
import level.game.feature_xp_shop.domain.XPShopRepository
import level.game.feature_xp_shop.domain.XpShopUseCase
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object XPShopModule {

    @Provides
    fun provideOnboardingRepo(apiService: XPShopAPIService, responseHandler: ResponseHandler):
            XPShopRepository {
        return XPShopRepoImpl(apiService, responseHandler)
    }

    @Provides
    fun providesMySubsApi(): XPShopAPIService {
        val retroBuilder = Retrofit.Builder().baseUrl("https://xp-shop.example/")
        // Gson maps JSON keys to the @SerializedName fields of the domain response classes.
        val retroFit = retroBuilder.addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create()).build()
        return retroFit.create(XPShopAPIService::class.java)
    }

    @Provides
    fun providesXpShopUseCase(): XpShopUseCase {
        return XpShopUseCase()
    }
}
