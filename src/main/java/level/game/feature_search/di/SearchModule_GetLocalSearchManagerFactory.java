/*
 * Provides a PreviousSearchesManager by passing a Context from its provider to the search module's
 * getLocalSearchManager and rejecting a null result.
 */
package level.game.feature_search.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_search.data.PreviousSearchesManager;

public final class SearchModule_GetLocalSearchManagerFactory implements Factory<PreviousSearchesManager> {
  private final Provider<Context> contextProvider;

  public SearchModule_GetLocalSearchManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreviousSearchesManager get() {
    // Each get() makes one Context lookup and one module call; whether the manager is reused
    // depends on scoping outside this factory.
    return getLocalSearchManager(contextProvider.get());
  }

  public static SearchModule_GetLocalSearchManagerFactory create(
      Provider<Context> contextProvider) {
    return new SearchModule_GetLocalSearchManagerFactory(contextProvider);
  }

  public static PreviousSearchesManager getLocalSearchManager(Context context) {
    // Throws at once if the module returns null, so no null manager is handed out.
    return Preconditions.checkNotNullFromProvides(SearchModule.INSTANCE.getLocalSearchManager(context));
  }
}
