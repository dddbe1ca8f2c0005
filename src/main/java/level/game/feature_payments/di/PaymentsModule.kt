/*
 * Supplies the payments feature's network services and repositories to Hilt, for view-model-scoped
 * injection only. Each service provider builds its own Retrofit instance in the same way: it sets
 * a base URL, applies the shared client and interceptor extension, adds Gson conversion, and
 * creates a proxy for the interface. The repository providers take those services, along with core
 * dependencies that Hilt resolves elsewhere, and pass them to concrete implementations. None of
 * the bindings is scoped, so Hilt calls a provider again for every injection request and builds a
 * fresh Retrofit each time.
 */
package level.game.feature_payments.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_payments.data.ApplyCouponRepoImpl
import level.game.feature_payments.data.ApplyCouponService
import level.game.feature_payments.data.CommonPaymentApiService
import level.game.feature_payments.data.LevelPaymentRepository
import level.game.feature_payments.data.NewCommonPaymentApiService
import level.game.feature_payments.data.PaymentApiService
import level.game.feature_payments.domain.ApplyCouponRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object PaymentsModule {
    @Provides
    fun providesApplyCouponRepo(
        applyCouponService: ApplyCouponService,
        responseHandler: ResponseHandler
    ): ApplyCouponRepo {
        // Binds the ApplyCouponRepo interface to ApplyCouponRepoImpl, so code that asks for the
        // interface gets this implementation with the coupon service and response handler.
        return ApplyCouponRepoImpl(
            responseHandler = responseHandler,
            applyCouponService = applyCouponService
        )
    }
    @Provides
    fun providesApplyCouponService():ApplyCouponService{
        // Retrofit requires the base URL to end with a slash, or build throws
        // IllegalArgumentException, so relative endpoint paths resolve under its path segment.
        return Retrofit
            .Builder()
            .baseUrl("https://app-v5.api.example/app/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApplyCouponService::class.java)
    }

    @Provides
    fun providesCommonPaymentApiService(): CommonPaymentApiService {
        // Uses the same base URL as the coupon service but builds a separate Retrofit instance and
        // client.
        return Retrofit
            .Builder()
            .baseUrl("https://app-v5.api.example/app/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CommonPaymentApiService::class.java)
    }

    @Provides
    fun providesNewCommonPaymentService(): NewCommonPaymentApiService {
        // Targets a different host, with no path segment after the root slash.
        return Retrofit
            .Builder()
            .baseUrl("https://core-backend.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NewCommonPaymentApiService::class.java)
    }

    @Provides
    fun providesPaymentApiService(): PaymentApiService {
        return Retrofit
            .Builder()
            .baseUrl("https://web.api.example/api/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PaymentApiService::class.java)
    }

    /**
     * Named arguments make the parameter order irrelevant; userDataRepository is passed as the
     * userDataPreferences parameter.
     */
    @Provides
    fun providesPaymentRepository(
        paymentApiService: PaymentApiService,
        responseHandler: ResponseHandler,
        newCommonApiService: NewCommonApiService,
        revenueMapper: RevenueMapper,
        userDataRepository: UserDataRepository,
        commonPaymentApiService: CommonPaymentApiService,
        newCommonPaymentApiService: NewCommonPaymentApiService
    ): LevelPaymentRepository {
        return LevelPaymentRepository(
            paymentApiService = paymentApiService,
            responseHandler = responseHandler,
            revenueMapper = revenueMapper,
            userDataPreferences = userDataRepository,
            newCommonApiService = newCommonApiService,
            commonPaymentApiService = commonPaymentApiService,
            newCommonPaymentApiService = newCommonPaymentApiService
        )
    }
}
