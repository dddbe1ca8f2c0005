/*
 * Holds the two nested modules that register MyAccountViewModel for view model injection. One maps
 * the class key to the ViewModel binding, and the other maps the same key to true.
 */
package level.game.feature_my_account.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyAccountViewModel_HiltModules {
  private MyAccountViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds MyAccountViewModel to a map of ViewModel values. The class key is kept by name, so the
     * class is not loaded until the entry is read.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MyAccountViewModel.class)
    public abstract ViewModel binds(MyAccountViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a true entry under the same class key, so this view model appears in the set of keys
     * for injectable view models.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MyAccountViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
