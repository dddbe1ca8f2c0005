/*
 * Hilt module that gives the app one shared instance each of the Room database and its DAOs, the
 * Retrofit service clients, and the repositories, helpers and use cases built on them. Hilt works
 * out the build order from the parameters: DAOs come from the database, CommonOfflineRepo needs
 * DAOs plus API clients, ResponseHandler needs CommonOfflineRepo, and the user repositories and
 * onboarding use case need ResponseHandler. Every provider is marked @Singleton, so each type is
 * built once per application component and shared by all who inject it.
 */
package level.game.level_core.di

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import level.game.level_core.build_configs.BuildConfigFieldsProvider
import level.game.level_core.data.AndroidDndModeEnabler
import level.game.level_core.data.AndroidDownloadManager
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.DownloadsDao
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.LambdaAPiService
import level.game.level_core.data.NetworkConnectionManagerImpl
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.NotificationEngineApiService
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.ReferralApiService
import level.game.level_core.data.SearchApiService
import level.game.level_core.data.StoreOnboardingTagsUseCase
import level.game.level_core.data.StreakApiService
import level.game.level_core.data.UserDataRepository
import level.game.level_core.data.UserOfferRepoImpl
import level.game.level_core.data.UserProfileRepoImpl
import level.game.level_core.data.UserStreakRepoImpl
import level.game.level_core.data.WidgetApiService
import level.game.level_core.data.XPShopApiService
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.domain.Downloader
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.domain.UserOffersRepo
import level.game.level_core.domain.UserProfileRepo
import level.game.level_core.domain.UserStreakRepo
import level.game.level_core.extensions.addClient
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.dao.AppLaunchedDao
import level.game.level_core.room.dao.OfflineActivitiesDao
import level.game.level_core.room.dao.SeriesNotificationSchedulerDao
import level.game.level_core.room.data.CommonOfflineRepoImpl
import level.game.level_core.room.domain.AppLaunchedTracker
import level.game.level_core.room.domain.CommonOfflineRepo

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@InstallIn(SingletonComponent::class)
@Module
object AppModule {
    @Provides
    @Singleton
    fun providesAppLaunchTracker(appLaunchedDao: AppLaunchedDao): AppLaunchedTracker {
        // The tracker's DAO comes from providesAppLaunchedDao, so asking for the tracker opens the
        // shared database first.
        return AppLaunchedTracker(appLaunchedDao)
    }

    @Provides
    @Singleton
    fun providesDownloadsDao(database:LevelDatabase): DownloadsDao {
        // Each DAO is taken from the single LevelDatabase instance, so all DAOs in this module
        // work on the same database.
        return database.downloadDao()
    }

    @Provides
    @Singleton
    fun provideLevelDatabase(
        @ApplicationContext context:Context
    ): LevelDatabase {
        // If the schema version changes and no migration is given, fallbackToDestructiveMigration
        // makes Room drop and recreate every table, which erases stored downloads, offline
        // activities, notification schedules and launch records. Renaming the database file would
        // open a new, empty database.
        return Room.databaseBuilder(context, LevelDatabase::class.java, "Level Database").fallbackToDestructiveMigration().build()
    }
    @Provides
    @Singleton
    fun providesOfflineActivitiesDao(database:LevelDatabase): OfflineActivitiesDao {
        return database.offlineActivitiesDao()
    }

    @Provides
    @Singleton
    fun providesSeriesNotificationSchedulerDao(database:LevelDatabase): SeriesNotificationSchedulerDao {
        return database.seriesNotificationSchedulerDao()
    }

    @Provides
    @Singleton
    fun providesAppLaunchedDao(levelDatabase:LevelDatabase): AppLaunchedDao {
        return levelDatabase.appLaunchedDao()
    }

    @Provides
    @Singleton
    fun providesCommonOfflineRepo(downloadsDao: DownloadsDao,offlineActivitiesDao: OfflineActivitiesDao,newCommonApiService: NewCommonApiService,lambdaAPiService: LambdaAPiService,levelDatabase: LevelDatabase,jwtBuilder: JwtBuilder,notificationEngineApiService: NotificationEngineApiService): CommonOfflineRepo {
        // The arguments go by position and in a different order from this method's parameters:
        // jwtBuilder is third, levelDatabase fifth and lambdaAPiService sixth. Any reordering must
        // follow CommonOfflineRepoImpl's constructor.
        return CommonOfflineRepoImpl(downloadsDao,offlineActivitiesDao,newCommonApiService,jwtBuilder,levelDatabase,lambdaAPiService,notificationEngineApiService)
    }

    @Provides
    @Singleton
    fun providesLambdaApiService(): LambdaAPiService {
        // This client uses addClient, not addClientAndInterceptor, so its requests go out without
        // whatever interceptor the other variant adds.
        return Retrofit.Builder()
            .baseUrl("https://content-panel.example/")
            .addClient()
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(LambdaAPiService::class.java)
    }

    @Provides
    @Singleton
    fun providesPaymentProcessor(@ApplicationContext context: Context, jwtBuilder: JwtBuilder): PaymentProcessor {
        // Subscription IDs and one-time product IDs are kept in separate lists because
        // PaymentProcessor takes them as separate named arguments. A product ID in neither list is
        // never passed to PaymentProcessor.
        val subProductIds = listOf("level.game.halfyear", "level.game.annual", "level.game.monthly")
        val oneTimePurchaseProductIds = listOf(
            "level.game.monthly_onetime",
            "level.game.premium",
            "level.game.gift_six_months_qty1",
            "level.game.gift_six_months_qty5",
            "level.game.gift_six_months_qty10",
            "level.game.courses"
        )
        return PaymentProcessor(
            context,
            oneTimePurchaseProductIds = oneTimePurchaseProductIds,
            subProductIds = subProductIds
        )
    }


    @Provides
    @Singleton
    fun providesDownloaded(commonOfflineRepo: CommonOfflineRepo, @ApplicationContext context: Context):Downloader{
        // The download manager depends on CommonOfflineRepo, so the first request for a Downloader
        // also builds the database, DAOs and the API clients that repository needs.
        return AndroidDownloadManager(commonOfflineRepo,context)
    }

    @Provides
    @Singleton
    fun providesNewCommonApiService(): NewCommonApiService{
        // Retrofit requires the base URL to end in '/', and each endpoint path of the service is
        // resolved against it.
        val builder = Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
        // The interceptor variant returns the same builder type, so the converter and the build
        // step can still be chained after it.
        val clientBuilder = builder.addClientAndInterceptor()
        return clientBuilder
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(NewCommonApiService::class.java)
    }

    @Provides
    @Singleton
    fun providesUrlShareHelper(@ApplicationContext context: Context,commonApiService: NewCommonApiService,jwtBuilder: JwtBuilder): UrlShareHelper{
        // The share helper uses the same NewCommonApiService singleton as the repositories below,
        // not a separate client.
        return UrlShareHelper(commonApiService,context,jwtBuilder)
    }

    @Provides
    @Singleton
    fun providesCommonApiService(): CommonApiService {
        // Because the base URL has the "app/" segment, endpoint paths without a leading slash
        // resolve under /app/. A path with a leading slash would replace that segment.
        return Retrofit.Builder()
            .baseUrl("https://api-v5.example/app/")
            .addClient()
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(CommonApiService::class.java)
    }

    @Provides
    @Singleton
    fun providesNetworkConnectionManager(@ApplicationContext context: Context): NetworkConnectionManager {
        // Only the application context is passed, so these helpers never hold a reference to an
        // Activity.
        return NetworkConnectionManagerImpl(context)
    }

    @Provides
    @Singleton
    fun providesDndEnabler(@ApplicationContext context:Context): DndModeChecker {
        return AndroidDndModeEnabler(context)
    }

    @Provides
    @Singleton
    fun providesUserOfferRepo(apiService: XPShopApiService, responseHandler: ResponseHandler): UserOffersRepo{
        // All three user repositories get the one ResponseHandler singleton, so they share its
        // handling of responses.
        return UserOfferRepoImpl(apiService,responseHandler)
    }

    @Provides
    @Singleton
    fun providesUserProfileRepo(apiService: NewCommonApiService, responseHandler: ResponseHandler): UserProfileRepo{
        return UserProfileRepoImpl(apiService,responseHandler)
    }

    @Provides
    @Singleton
    fun providesUserStreakRepo(streakApiService: StreakApiService, responseHandler: ResponseHandler): UserStreakRepo{
        return UserStreakRepoImpl(streakApiService,responseHandler)
    }

    @Provides
    @Singleton
    fun providesXPShopApiService(): XPShopApiService {
        // The XP shop, streak, referral and search providers each build their own Retrofit
        // instance on the same host. A change of host or client setup has to be made in each of
        // these providers.
        val builder = Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
        val clientBuilder = builder.addClientAndInterceptor()
        return clientBuilder
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(XPShopApiService::class.java)
    }

    @Provides
    @Singleton
    fun providesStreakApiService(): StreakApiService {
        val builder = Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
        val clientBuilder = builder.addClientAndInterceptor()
        return clientBuilder
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(StreakApiService::class.java)
    }

    @Provides
    @Singleton
    fun providesReferralApiService(): ReferralApiService {
        val builder = Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
        val clientBuilder = builder.addClientAndInterceptor()
        return clientBuilder
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ReferralApiService::class.java)
    }

    @Provides
    @Singleton
    fun providesSearchApiService(): SearchApiService {
        val builder = Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
        val clientBuilder = builder.addClientAndInterceptor()
        return clientBuilder
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(SearchApiService::class.java)
    }

    @Provides
    @Singleton
    fun providesWidgetApiService(): WidgetApiService {
        // The widget service points at the same host as its neighbours but uses addClient instead
        // of addClientAndInterceptor.
        return Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
            .addClient()
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(WidgetApiService::class.java)
    }

    @Provides
    @Singleton
    fun providesResponseHandler(@ApplicationContext context: Context,commonOfflineRepo: CommonOfflineRepo,
                                userDataRepository: UserDataRepository,buildConfigFieldsProvider: BuildConfigFieldsProvider): ResponseHandler{
        // ResponseHandler depends on CommonOfflineRepo, and CommonOfflineRepo does not depend on
        // ResponseHandler, so there is no cycle. Making CommonOfflineRepoImpl depend on
        // ResponseHandler would cause a dependency cycle error when Dagger builds the graph at
        // compile time.
        return ResponseHandler(commonOfflineRepo,context,userDataRepository,buildConfigFieldsProvider = buildConfigFieldsProvider)
    }

    @Provides
    @Singleton
    fun provideOnboardingGoalsUserCase(
        newCommonApiService: NewCommonApiService,
        jwtBuilder: JwtBuilder,
        responseHandler: ResponseHandler,
    ): StoreOnboardingTagsUseCase {
        // The use case gets the same NewCommonApiService, JwtBuilder and ResponseHandler
        // singletons that the rest of the graph uses.
        return StoreOnboardingTagsUseCase(newCommonApiService, jwtBuilder, responseHandler)
    }
}
