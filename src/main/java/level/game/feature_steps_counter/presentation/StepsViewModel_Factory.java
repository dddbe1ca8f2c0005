/*
 * Builds StepsViewModel instances from a StepsRepo and a DataPreferencesManager held as providers.
 * get resolves both and passes them to newInstance, which calls the constructor, so each call
 * yields a new view model.
 */
package level.game.feature_steps_counter.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_steps_counter.domain.StepsRepo;
import level.game.level_core.data.DataPreferencesManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StepsViewModel_Factory implements Factory<StepsViewModel> {
  private final Provider<StepsRepo> stepsRepoProvider;

  private final Provider<DataPreferencesManager> dataPreferencesProvider;

  public StepsViewModel_Factory(Provider<StepsRepo> stepsRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesProvider) {
    this.stepsRepoProvider = stepsRepoProvider;
    this.dataPreferencesProvider = dataPreferencesProvider;
  }

  @Override
  public StepsViewModel get() {
    // The repo is passed first, matching both newInstance's parameters and the StepsViewModel
    // constructor.
    return newInstance(stepsRepoProvider.get(), dataPreferencesProvider.get());
  }

  public static StepsViewModel_Factory create(Provider<StepsRepo> stepsRepoProvider,
      Provider<DataPreferencesManager> dataPreferencesProvider) {
    return new StepsViewModel_Factory(stepsRepoProvider, dataPreferencesProvider);
  }

  public static StepsViewModel newInstance(StepsRepo stepsRepo,
      DataPreferencesManager dataPreferences) {
    // No null checks are made here, unlike the module-backed factories in the di package.
    return new StepsViewModel(stepsRepo, dataPreferences);
  }
}
