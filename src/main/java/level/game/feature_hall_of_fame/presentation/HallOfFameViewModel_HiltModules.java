/*
 * Registers HallOfFameViewModel in two Dagger maps keyed by its class. BindsModule maps the key to
 * the view model binding as a ViewModel, and KeyModule maps it to true.
 */
package level.game.feature_hall_of_fame.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A Hilt module which binds {@link HallOfFameViewModel} to a {@link
 * androidx.lifecycle.ViewModel}.
 */
public final class HallOfFameViewModel_HiltModules {
  private HallOfFameViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This method has no body; Dagger uses it to expose the HallOfFameViewModel binding as the
     * ViewModel map entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(HallOfFameViewModel.class)
    public abstract ViewModel binds(HallOfFameViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HallOfFameViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
