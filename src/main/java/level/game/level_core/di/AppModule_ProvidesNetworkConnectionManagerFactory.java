/*
 * Produces a NetworkConnectionManager from a Context by delegating to
 * AppModule.providesNetworkConnectionManager. get() resolves the Context and passes it through the
 * static helper. The helper rejects a null manager.
 */
package level.game.level_core.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.domain.NetworkConnectionManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvidesNetworkConnectionManagerFactory implements Factory<NetworkConnectionManager> {
  // The Context is not resolved at construction time, only inside get().
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesNetworkConnectionManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConnectionManager get() {
    // No manager is cached in this class; every call repeats both the Context lookup and the
    // module call.
    return providesNetworkConnectionManager(contextProvider.get());
  }

  public static AppModule_ProvidesNetworkConnectionManagerFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesNetworkConnectionManagerFactory(contextProvider);
  }

  public static NetworkConnectionManager providesNetworkConnectionManager(Context context) {
    // If the module method returns null, this line throws NullPointerException instead of
    // propagating it.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesNetworkConnectionManager(context));
  }
}
