/*
 * Supplies a StepsRepo by resolving a FitnessOptions and an Android Context from providers and
 * passing both to StepsModule.INSTANCE.providesStepsRepo. The component calls create with the two
 * providers, then get each time a StepsRepo is needed. The static providesStepsRepo does the same
 * work with values already in hand.
 */
package level.game.feature_steps_counter.di;

import android.content.Context;

import com.google.android.gms.fitness.FitnessOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_steps_counter.domain.StepsRepo;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StepsModule_ProvidesStepsRepoFactory implements Factory<StepsRepo> {
  private final Provider<FitnessOptions> fitnessOptionsProvider;

  private final Provider<Context> contextProvider;

  public StepsModule_ProvidesStepsRepoFactory(Provider<FitnessOptions> fitnessOptionsProvider,
      Provider<Context> contextProvider) {
    this.fitnessOptionsProvider = fitnessOptionsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StepsRepo get() {
    // FitnessOptions is resolved before Context. Both are fetched anew on every get, because the
    // factory caches nothing.
    return providesStepsRepo(fitnessOptionsProvider.get(), contextProvider.get());
  }

  public static StepsModule_ProvidesStepsRepoFactory create(
      Provider<FitnessOptions> fitnessOptionsProvider, Provider<Context> contextProvider) {
    return new StepsModule_ProvidesStepsRepoFactory(fitnessOptionsProvider, contextProvider);
  }

  public static StepsRepo providesStepsRepo(FitnessOptions fitnessOptions, Context context) {
    // Null results from the module are rejected with a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(StepsModule.INSTANCE.providesStepsRepo(fitnessOptions, context));
  }
}
