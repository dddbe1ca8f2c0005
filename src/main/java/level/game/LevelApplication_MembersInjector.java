/*
 * Fills six fields of a LevelApplication from six Providers. The constructor and create only store
 * the providers. Nothing is resolved until injectMembers, which calls get() once per field on each
 * call, so a provider whose binding is unscoped can return a new object every time. The static
 * inject methods each assign one field directly and can be called on their own. Because they write
 * the fields directly, those fields must stay visible to this package.
 */
package level.game;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.domain.HomeRepo;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.domain.NetworkConnectionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LevelApplication_MembersInjector implements MembersInjector<LevelApplication> {
  // Holding providers rather than instances keeps every dependency unbuilt until injectMembers
  // runs.
  private final Provider<NetworkConnectionManager> networkManagerProvider;

  private final Provider<HomeRepo> homeRepositoryProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<LevelContext> levelContextProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  public LevelApplication_MembersInjector(
      Provider<NetworkConnectionManager> networkManagerProvider,
      Provider<HomeRepo> homeRepositoryProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<LevelContext> levelContextProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.levelContextProvider = levelContextProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
  }

  // Has the same effect as the constructor, but returns the MembersInjector interface type so
  // callers need not name this class.
  public static MembersInjector<LevelApplication> create(
      Provider<NetworkConnectionManager> networkManagerProvider,
      Provider<HomeRepo> homeRepositoryProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<LevelContext> levelContextProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider) {
    return new LevelApplication_MembersInjector(networkManagerProvider, homeRepositoryProvider, jwtBuilderProvider, levelContextProvider, workerFactoryProvider, dataPreferencesManagerProvider);
  }

  // Each field is fetched and assigned in turn, from networkManager to dataPreferencesManager. If
  // one get() throws, the fields before it are already set and the ones after it stay untouched.
  @Override
  public void injectMembers(LevelApplication instance) {
    injectNetworkManager(instance, networkManagerProvider.get());
    injectHomeRepository(instance, homeRepositoryProvider.get());
    injectJwtBuilder(instance, jwtBuilderProvider.get());
    injectLevelContext(instance, levelContextProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectDataPreferencesManager(instance, dataPreferencesManagerProvider.get());
  }

  // Assigns the given value as is, with no null check, so a null argument leaves the field null.
  public static void injectNetworkManager(LevelApplication instance,
      NetworkConnectionManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectHomeRepository(LevelApplication instance, HomeRepo homeRepository) {
    instance.homeRepository = homeRepository;
  }

  public static void injectJwtBuilder(LevelApplication instance, JwtBuilder jwtBuilder) {
    instance.jwtBuilder = jwtBuilder;
  }

  public static void injectLevelContext(LevelApplication instance, LevelContext levelContext) {
    instance.levelContext = levelContext;
  }

  public static void injectWorkerFactory(LevelApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectDataPreferencesManager(LevelApplication instance,
      DataPreferencesManager dataPreferencesManager) {
    instance.dataPreferencesManager = dataPreferencesManager;
  }
}
