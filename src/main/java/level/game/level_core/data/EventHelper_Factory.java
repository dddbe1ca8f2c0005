/*
 * Produces EventHelper objects wired with a UserDataRepository, a Context, a
 * DataPreferencesManager and a CleverTapAPI instance, each taken from its own provider. get reads
 * all four in constructor order and builds the helper through newInstance. create and newInstance
 * let callers build from providers or from ready objects, and neither path keeps a built helper.
 */
package level.game.level_core.data;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventHelper_Factory implements Factory<EventHelper> {
  private final Provider<UserDataRepository> userRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  /**
   * The factory does not pick which CleverTapAPI instance is used; it passes on whatever this
   * provider returns.
   */
  private final Provider<CleverTapAPI> cleverTapDefaultInstanceProvider;

  public EventHelper_Factory(Provider<UserDataRepository> userRepoProvider,
      Provider<Context> contextProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<CleverTapAPI> cleverTapDefaultInstanceProvider) {
    this.userRepoProvider = userRepoProvider;
    this.contextProvider = contextProvider;
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.cleverTapDefaultInstanceProvider = cleverTapDefaultInstanceProvider;
  }

  @Override
  public EventHelper get() {
    // If a provider is unscoped, each EventHelper gets its own copy of that dependency; scoped
    // providers return the same object on every call.
    return newInstance(userRepoProvider.get(), contextProvider.get(), dataPreferencesManagerProvider.get(), cleverTapDefaultInstanceProvider.get());
  }

  public static EventHelper_Factory create(Provider<UserDataRepository> userRepoProvider,
      Provider<Context> contextProvider,
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<CleverTapAPI> cleverTapDefaultInstanceProvider) {
    return new EventHelper_Factory(userRepoProvider, contextProvider, dataPreferencesManagerProvider, cleverTapDefaultInstanceProvider);
  }

  public static EventHelper newInstance(UserDataRepository userRepo, Context context,
      DataPreferencesManager dataPreferencesManager, CleverTapAPI cleverTapDefaultInstance) {
    return new EventHelper(userRepo, context, dataPreferencesManager, cleverTapDefaultInstance);
  }
}
