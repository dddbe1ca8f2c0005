/*
 * Supplies LevelDatabase instances for injection by passing a Context to
 * AppModule.provideLevelDatabase. Each get() asks the stored provider for a Context and hands it
 * to the static helper. The factory keeps no database of its own, so the module method runs again
 * on every call.
 */
package level.game.level_core.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.room.LevelDatabase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvideLevelDatabaseFactory implements Factory<LevelDatabase> {
  // The Context is resolved lazily, only when get() runs, and not when the factory is built.
  private final Provider<Context> contextProvider;

  public AppModule_ProvideLevelDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LevelDatabase get() {
    return provideLevelDatabase(contextProvider.get());
  }

  public static AppModule_ProvideLevelDatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideLevelDatabaseFactory(contextProvider);
  }

  public static LevelDatabase provideLevelDatabase(Context context) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException
    // here, so consumers never receive a null database.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLevelDatabase(context));
  }
}
