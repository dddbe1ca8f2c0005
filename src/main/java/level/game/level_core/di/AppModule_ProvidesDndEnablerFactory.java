/*
 * Creates a DndModeChecker from a Context by delegating to AppModule.providesDndEnabler. get()
 * resolves the Context and forwards it through the static helper, which enforces a non-null
 * result.
 */
package level.game.level_core.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.domain.DndModeChecker;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvidesDndEnablerFactory implements Factory<DndModeChecker> {
  // The Context provider is held unresolved until get() is invoked.
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesDndEnablerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DndModeChecker get() {
    // This call repeats the Context lookup and the module call every time; this class keeps no
    // checker.
    return providesDndEnabler(contextProvider.get());
  }

  public static AppModule_ProvidesDndEnablerFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesDndEnablerFactory(contextProvider);
  }

  public static DndModeChecker providesDndEnabler(Context context) {
    // If the module returns null, NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesDndEnabler(context));
  }
}
