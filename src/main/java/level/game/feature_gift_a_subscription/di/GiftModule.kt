/*
 * Registers the gift feature with Hilt's ViewModel component. It builds a Retrofit GiftApiService,
 * then passes that service and a ResponseHandler from the graph into GiftRepoImpl, which is
 * exposed as GiftRepo.
 */
package level.game.feature_gift_a_subscription.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_gift_a_subscription.data.GiftApiService
import level.game.feature_gift_a_subscription.data.GiftRepoImpl
import level.game.feature_gift_a_subscription.domain.GiftRepo
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object GiftModule {

    @Provides
    fun providesGiftApiService(): GiftApiService {
        // There is no scope annotation, so each injection builds a new Retrofit instance; Gson
        // converts bodies, and addClientAndInterceptor attaches the HTTP client before build.
        return Retrofit.Builder().baseUrl("https://core-backend.api.example/").addConverterFactory(GsonConverterFactory.create())
            .addClientAndInterceptor()
            .build().create(GiftApiService::class.java)
    }

    @Provides
    fun providesGiftRepo(
        responseHandler: ResponseHandler,
        giftApiService: GiftApiService
    ): GiftRepo {
        return GiftRepoImpl(responseHandler, giftApiService)
    }
}
