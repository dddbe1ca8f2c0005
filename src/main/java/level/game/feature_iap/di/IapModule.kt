/*
 * Wires the in-app purchase feature for Hilt at ViewModel scope. A Retrofit API service and
 * NewCommonApiService, together with ResponseHandler, feed IapDataRepoImpl. PaymentProcessor is
 * wrapped in IapPaymentsHelper. The repository, the payments helper, JwtBuilder and EventHelper
 * are combined into IapUseCase. No provider carries a scope annotation, so Dagger builds a new
 * instance for each injection.
 */
package level.game.feature_iap.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_iap.data.IapApiService
import level.game.feature_iap.data.IapDataRepoImpl
import level.game.feature_iap.data.IapPaymentsHelper
import level.game.feature_iap.domain.IapDataRepo
import level.game.feature_iap.domain.IapPayments
import level.game.feature_iap.domain.IapUseCase
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object IapModule {
    @Provides
    fun providesIapRepo(
        iapApiService: IapApiService,
        responseHandler: ResponseHandler,
        newCommonApiService: NewCommonApiService
    ): IapDataRepo {
        // The arguments are positional, with responseHandler first, so they must keep
        // IapDataRepoImpl's constructor order.
        return IapDataRepoImpl(responseHandler, iapApiService,newCommonApiService)
    }

    @Provides
    fun providedIapUseCase(
        iapDataRepo: IapDataRepo,
        jwtBuilder: JwtBuilder,
        iapPayments: IapPayments,
        eventHelper: EventHelper
    ): IapUseCase {
        return IapUseCase(iapDataRepo, jwtBuilder, iapPayments, eventHelper)
    }

    @Provides
    fun providesIapApiService(): IapApiService {
        // A new Retrofit instance is built on every provision, because the provider is unscoped.
        // Gson turns JSON bodies into the response types.
        return Retrofit.Builder()
            .baseUrl("https://app-server.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(IapApiService::class.java)
    }

    @Provides
    fun providesIapPaymentsHelper(paymentProcessor: PaymentProcessor): IapPayments {
        return IapPaymentsHelper(paymentProcessor)
    }
}
