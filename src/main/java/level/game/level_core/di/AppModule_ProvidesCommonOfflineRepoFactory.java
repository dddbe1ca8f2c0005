/*
 * Assembles a CommonOfflineRepo from seven dependencies: two DAOs, three API services, the
 * LevelDatabase and a JwtBuilder. These are passed to AppModule.providesCommonOfflineRepo. Each
 * dependency is held as a provider and resolved only inside get(), which then calls the static
 * helper. The helper applies a non-null check to the repository the module returns. Because the
 * database is passed in alongside DAOs that are themselves built from a database, the repository
 * receives the database both directly and through those DAOs.
 */
package level.game.level_core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.data.DownloadsDao;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.LambdaAPiService;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.data.NotificationEngineApiService;
import level.game.level_core.room.LevelDatabase;
import level.game.level_core.room.dao.OfflineActivitiesDao;
import level.game.level_core.room.domain.CommonOfflineRepo;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvidesCommonOfflineRepoFactory implements Factory<CommonOfflineRepo> {
  // The seven provider fields are assigned once in the constructor, in the same order as the
  // module method's parameters.
  private final Provider<DownloadsDao> downloadsDaoProvider;

  private final Provider<OfflineActivitiesDao> offlineActivitiesDaoProvider;

  private final Provider<NewCommonApiService> newCommonApiServiceProvider;

  private final Provider<LambdaAPiService> lambdaAPiServiceProvider;

  private final Provider<LevelDatabase> levelDatabaseProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<NotificationEngineApiService> notificationEngineApiServiceProvider;

  // The constructor and create() take the providers positionally. Because every type differs,
  // swapping two arguments fails to compile rather than silently wiring the wrong dependency.
  public AppModule_ProvidesCommonOfflineRepoFactory(Provider<DownloadsDao> downloadsDaoProvider,
      Provider<OfflineActivitiesDao> offlineActivitiesDaoProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<LambdaAPiService> lambdaAPiServiceProvider,
      Provider<LevelDatabase> levelDatabaseProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider) {
    this.downloadsDaoProvider = downloadsDaoProvider;
    this.offlineActivitiesDaoProvider = offlineActivitiesDaoProvider;
    this.newCommonApiServiceProvider = newCommonApiServiceProvider;
    this.lambdaAPiServiceProvider = lambdaAPiServiceProvider;
    this.levelDatabaseProvider = levelDatabaseProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.notificationEngineApiServiceProvider = notificationEngineApiServiceProvider;
  }

  @Override
  public CommonOfflineRepo get() {
    // All seven providers are resolved left to right on every call, so any provider that fails
    // stops construction before the module method is reached. No repository is cached here.
    return providesCommonOfflineRepo(downloadsDaoProvider.get(), offlineActivitiesDaoProvider.get(), newCommonApiServiceProvider.get(), lambdaAPiServiceProvider.get(), levelDatabaseProvider.get(), jwtBuilderProvider.get(), notificationEngineApiServiceProvider.get());
  }

  public static AppModule_ProvidesCommonOfflineRepoFactory create(
      Provider<DownloadsDao> downloadsDaoProvider,
      Provider<OfflineActivitiesDao> offlineActivitiesDaoProvider,
      Provider<NewCommonApiService> newCommonApiServiceProvider,
      Provider<LambdaAPiService> lambdaAPiServiceProvider,
      Provider<LevelDatabase> levelDatabaseProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<NotificationEngineApiService> notificationEngineApiServiceProvider) {
    // create only forwards the seven providers to the constructor in the same order.
    return new AppModule_ProvidesCommonOfflineRepoFactory(downloadsDaoProvider, offlineActivitiesDaoProvider, newCommonApiServiceProvider, lambdaAPiServiceProvider, levelDatabaseProvider, jwtBuilderProvider, notificationEngineApiServiceProvider);
  }

  public static CommonOfflineRepo providesCommonOfflineRepo(DownloadsDao downloadsDao,
      OfflineActivitiesDao offlineActivitiesDao, NewCommonApiService newCommonApiService,
      LambdaAPiService lambdaAPiService, LevelDatabase levelDatabase, JwtBuilder jwtBuilder,
      NotificationEngineApiService notificationEngineApiService) {
    // A null repository from the module method causes checkNotNullFromProvides to throw
    // NullPointerException instead of returning null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesCommonOfflineRepo(downloadsDao, offlineActivitiesDao, newCommonApiService, lambdaAPiService, levelDatabase, jwtBuilder, notificationEngineApiService));
  }
}
