/*
 * Builds NetworkConnectionManagerImpl objects from a Context and a kotlinx CoroutineScope supplied
 * by two providers. get fetches both and routes them through newInstance, which passes the context
 * first and the scope second to the constructor.
 */
package level.game.level_core.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NetworkConnectionManagerImpl_Factory implements Factory<NetworkConnectionManagerImpl> {
  private final Provider<Context> contextProvider;

  /**
   * This factory neither creates nor cancels the scope; its lifetime belongs to whatever binds the
   * provider.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public NetworkConnectionManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public NetworkConnectionManagerImpl get() {
    // Both providers are queried on every call, so each get yields a new manager, possibly sharing
    // one scope with earlier ones.
    return newInstance(contextProvider.get(), coroutineScopeProvider.get());
  }

  public static NetworkConnectionManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new NetworkConnectionManagerImpl_Factory(contextProvider, coroutineScopeProvider);
  }

  public static NetworkConnectionManagerImpl newInstance(Context context,
      CoroutineScope coroutineScope) {
    return new NetworkConnectionManagerImpl(context, coroutineScope);
  }
}
