/*
 * Supplies the FitnessOptions binding from StepsModule.INSTANCE.providesFitnessOptions, which
 * takes no inputs. Both get and the static method route to it, and create returns one shared
 * factory.
 */
package level.game.feature_steps_counter.di;

import com.google.android.gms.fitness.FitnessOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StepsModule_ProvidesFitnessOptionsFactory implements Factory<FitnessOptions> {
  @Override
  public FitnessOptions get() {
    return providesFitnessOptions();
  }

  public static StepsModule_ProvidesFitnessOptionsFactory create() {
    // The instance lives in a nested holder class, so the JVM creates it on the first call through
    // class initialisation.
    return InstanceHolder.INSTANCE;
  }

  public static FitnessOptions providesFitnessOptions() {
    // A null from the module raises a NullPointerException here, so dependents reached through
    // this factory never see a null FitnessOptions.
    return Preconditions.checkNotNullFromProvides(StepsModule.INSTANCE.providesFitnessOptions());
  }

  private static final class InstanceHolder {
    private static final StepsModule_ProvidesFitnessOptionsFactory INSTANCE = new StepsModule_ProvidesFitnessOptionsFactory();
  }
}
