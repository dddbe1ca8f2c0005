/*
 * Hilt module in the singleton component that supplies app-wide services: Retrofit clients for the
 * recommendation and notification engines, the revenue mapper, CleverTap, the in-app notification
 * builder, build config fields and the series notification scheduler. Every provider here is
 * @Singleton, so Hilt calls it at most once per application and shares the result. Interfaces are
 * bound to concrete app classes here, such as RevenueMapper to UserSegmentation.
 */
package level.game.di

import android.content.Context
import com.clevertap.android.sdk.CleverTapAPI
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import level.game.level_core.build_configs.BuildConfigFieldsProvider
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.InAppNotificationBuilder
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.NotificationEngineApiService
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.RecommendationApiService
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.SeriesNotificaitonScheduler
import level.game.level_core.extensions.addClient
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.room.dao.SeriesNotificationSchedulerDao
import level.game.level_revenue_mapping.UserSegmentation
import level.game.utils.ApplicationBuildConfigFieldsProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModules {

    @Provides
    @Singleton
    fun providesRecommendationApiService(): RecommendationApiService {
        // Only this client uses addClientAndInterceptor; the notification engine and home clients
        // use addClient. Gson converts request and response bodies.
        return Retrofit.Builder().baseUrl("https://recommendation-engine.example/")
            .addClientAndInterceptor().addConverterFactory(GsonConverterFactory.create()).build()
            .create(RecommendationApiService::class.java)
    }

    @Provides
    @Singleton
    fun notificationEngineApiService(@ApplicationContext context: Context): NotificationEngineApiService {
        return Retrofit.Builder().baseUrl("https://notification-engine.example/")
            .addClient()
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(NotificationEngineApiService::class.java)
    }

    /**
     * Exposes UserSegmentation under the RevenueMapper interface. The seven arguments are
     * positional, so their order must match UserSegmentation's constructor.
     */
    @Provides
    @Singleton
    fun providesRevenueMapper(
        @ApplicationContext context: Context,
        dataPreferencesManager: DataPreferencesManager,
        paymentProcessor: PaymentProcessor,
        newCommonApiService: NewCommonApiService,
        jwtBuilder: JwtBuilder,
        eventHelper: EventHelper,
        level: LevelContext,
    ): RevenueMapper {

        return UserSegmentation(
            context,
            dataPreferencesManager,
            paymentProcessor,
            newCommonApiService,
            jwtBuilder,
            eventHelper,
            level
        )
    }

    /**
     * The return type is nullable, so every injection site must handle a missing instance.
     */
    @Provides
    @Singleton
    fun providesCleverTapInstance(@ApplicationContext context: Context): CleverTapAPI? {
        // Returns CleverTap's default instance for the application context instead of building a
        // separately configured one; null when no CleverTap account is configured.
        return CleverTapAPI.getDefaultInstance(context)
    }

    @Provides
    @Singleton
    fun providesInAppNotificationBuilder(@ApplicationContext context: Context): InAppNotificationBuilder {
        // Building it with the application context keeps the shared instance from holding on to an
        // activity.
        return InAppNotificationBuilder(context)
    }

    @Provides
    @Singleton
    fun provideBuildConfigFieldsProvider(): BuildConfigFieldsProvider {
        // Binds BuildConfigFieldsProvider to ApplicationBuildConfigFieldsProvider for the whole
        // graph.
        return ApplicationBuildConfigFieldsProvider()
    }

    @Provides
    @Singleton
    fun providesSeriesNotificationScheduler(
        @ApplicationContext context: Context,
        seriesNotificationSchedulerDao: SeriesNotificationSchedulerDao,
    ): SeriesNotificaitonScheduler {
        // The scheduler gets the Room DAO from the graph along with the application context.
        return SeriesNotificaitonScheduler(context, seriesNotificationSchedulerDao)
    }
}
