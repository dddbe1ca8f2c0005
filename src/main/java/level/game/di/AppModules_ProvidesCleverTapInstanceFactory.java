/*
 * Supplies CleverTapAPI by passing a Context, resolved from the provider on every get(), to
 * AppModules.providesCleverTapInstance. The static method serves callers that already have a
 * Context.
 */
package level.game.di;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModules_ProvidesCleverTapInstanceFactory implements Factory<CleverTapAPI> {
  private final Provider<Context> contextProvider;

  public AppModules_ProvidesCleverTapInstanceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CleverTapAPI get() {
    return providesCleverTapInstance(contextProvider.get());
  }

  public static AppModules_ProvidesCleverTapInstanceFactory create(
      Provider<Context> contextProvider) {
    return new AppModules_ProvidesCleverTapInstanceFactory(contextProvider);
  }

  public static CleverTapAPI providesCleverTapInstance(Context context) {
    // No checkNotNullFromProvides wraps this call, so whatever the module returns, null included,
    // goes straight back to the caller.
    return AppModules.INSTANCE.providesCleverTapInstance(context);
  }
}
