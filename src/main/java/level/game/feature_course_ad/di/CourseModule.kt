/*
 * Hilt bindings for the course feature, installed in the ViewModel component: two Retrofit
 * services built against separate base URLs, a CourseRepo implementation that wraps both plus the
 * shared NewCommonApiService, and a CoursePaymentHandler that depends on that repo. Hilt resolves
 * the graph itself, so the handler's CourseRepo comes from provideCourseRepository, which in turn
 * pulls its services from the two builders below. None of the providers carries a scope
 * annotation, so each injection request runs its provider again.
 */
package level.game.feature_course_ad.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides

import level.game.feature_course_ad.data.CourseApiService
import level.game.feature_course_ad.data.CoursePaymentApiService
import level.game.feature_course_ad.data.CoursePaymentHandler
import level.game.feature_course_ad.data.CourseRepoImpl
import level.game.feature_course_ad.domain.CourseRepo
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.networking.ResponseHandler

import level.game.level_core.extensions.addClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object CourseModule {

    @Provides
    fun provideCourseRepository(
        responseHandler: ResponseHandler,
        courseApiService: CourseApiService,
        coursePaymentApiService: CoursePaymentApiService,
        newCommonApiService: NewCommonApiService
    ): CourseRepo = CourseRepoImpl(
        courseApiService = courseApiService,
        responseHandler = responseHandler,
        coursePaymentApiService = coursePaymentApiService,
        newCommonApiService = newCommonApiService
    )

    @Provides
    fun providesCourseApiService(): CourseApiService {
        // Retrofit requires the base URL to end in a slash, and endpoint paths in CourseApiService
        // resolve against it.
        return Retrofit.Builder()
            .baseUrl("https://core-backend.api.example/")
            .addClient()
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(CourseApiService::class.java)
    }

    @Provides
    fun providesCoursePaymentApiService(): CoursePaymentApiService {
        // The api/ segment is kept only for relative endpoint paths in CoursePaymentApiService; a
        // path starting with a slash would replace it.
        return Retrofit.Builder()
            .baseUrl("https://web.api.example/api/")
            .addClient()
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(CoursePaymentApiService::class.java)
    }

    @Provides
    fun providesCoursePaymentHandler(
        paymentProcessor: PaymentProcessor,
        userDataRepository: UserDataRepository,
        revenueMapper: RevenueMapper,
        courseRepo: CourseRepo,
        eventHelper: EventHelper,
        jwtBuilder: JwtBuilder
    ): CoursePaymentHandler {
        // The UserDataRepository is handed over under the parameter name userDataPreferences.
        return CoursePaymentHandler(
            paymentProcessor = paymentProcessor,
            userDataPreferences = userDataRepository,
            revenueMapper = revenueMapper,
            eventHelper = eventHelper,
            jwtBuilder = jwtBuilder,
            courseRepo = courseRepo
        )
    }

}
