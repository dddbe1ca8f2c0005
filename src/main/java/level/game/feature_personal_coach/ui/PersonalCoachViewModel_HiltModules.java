/*
 * Registers PersonalCoachViewModel in two maps keyed by its class. One map holds the ViewModel
 * Dagger builds; the other marks the key as present with a constant true.
 */
package level.game.feature_personal_coach.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PersonalCoachViewModel_HiltModules {

  private PersonalCoachViewModel_HiltModules() {
    
  }

  @dagger.Module
  public abstract static class BindsModule {

    private BindsModule() {
      
    }

    @Binds
    @IntoMap
    @LazyClassKey(PersonalCoachViewModel.class)
    public abstract ViewModel binds(PersonalCoachViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {

    private KeyModule() {
      
    }

    @Provides
    @IntoMap
    @LazyClassKey(PersonalCoachViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
