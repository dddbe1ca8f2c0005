/*
 * Fills four fields of a NotificationService from providers stored at construction: its
 * preferences manager, network connection manager, home repository and JWT builder.
 * injectMembers() queries each provider once per call and writes each value through its own static
 * setter. A caller that already holds a value can call that setter alone.
 */
package level.game.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.domain.HomeRepo;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.domain.NetworkConnectionManager;

public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<HomeRepo> homeRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  public NotificationService_MembersInjector(
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<HomeRepo> homeRepoProvider, Provider<JwtBuilder> jwtBuilderProvider) {
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.homeRepoProvider = homeRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  /**
   * Returns a new injector on each call, typed as the MembersInjector interface.
   */
  public static MembersInjector<NotificationService> create(
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<HomeRepo> homeRepoProvider, Provider<JwtBuilder> jwtBuilderProvider) {
    return new NotificationService_MembersInjector(dataPreferencesManagerProvider, networkConnectionManagerProvider, homeRepoProvider, jwtBuilderProvider);
  }

  @Override
  public void injectMembers(NotificationService instance) {
    // Fields are set in a fixed order. If a provider throws, the fields before it are already
    // written and the rest keep their earlier values.
    injectDataPreferencesManager(instance, dataPreferencesManagerProvider.get());
    injectNetworkConnectionManager(instance, networkConnectionManagerProvider.get());
    injectHomeRepo(instance, homeRepoProvider.get());
    injectJwtBuilder(instance, jwtBuilderProvider.get());
  }

  /**
   * Each setter writes straight to the service's field, so those fields must be reachable from
   * this package. Calling a setter again simply replaces the value.
   */
  public static void injectDataPreferencesManager(NotificationService instance,
      DataPreferencesManager dataPreferencesManager) {
    instance.dataPreferencesManager = dataPreferencesManager;
  }

  public static void injectNetworkConnectionManager(NotificationService instance,
      NetworkConnectionManager networkConnectionManager) {
    instance.networkConnectionManager = networkConnectionManager;
  }

  public static void injectHomeRepo(NotificationService instance, HomeRepo homeRepo) {
    instance.homeRepo = homeRepo;
  }

  public static void injectJwtBuilder(NotificationService instance, JwtBuilder jwtBuilder) {
    instance.jwtBuilder = jwtBuilder;
  }
}
