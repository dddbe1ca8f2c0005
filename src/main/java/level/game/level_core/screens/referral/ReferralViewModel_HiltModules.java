/*
 * Registers ReferralViewModel with Hilt's view-model maps. BindsModule maps the class key to the
 * injected instance, typed as a ViewModel, and KeyModule stores a true flag under the same lazy
 * class key.
 */
package level.game.level_core.screens.referral;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReferralViewModel_HiltModules {
  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(ReferralViewModel.class)
    public abstract ViewModel binds(ReferralViewModel vm);

    private BindsModule() {
    }
  }

  @dagger.Module
  public static final class KeyModule {

    @Provides
    @IntoMap
    @LazyClassKey(ReferralViewModel.class)
    public static boolean provide() {
      // The constant true is the whole content of the entry; the class key carries the identity.
      return true;
    }

    private KeyModule() {
    }
  }

  private ReferralViewModel_HiltModules() {
  }
}
