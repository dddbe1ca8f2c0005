/*
 * Registers the affirmation view model in Hilt's view model maps. BindsModule puts the instance
 * binding into a map keyed lazily by its class. KeyModule stores true under the same class key,
 * giving a map that records which view model classes are registered.
 */
package level.game.feature_affirmation.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AffirmationViewModel_HiltModules {

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @LazyClassKey(AffirmationViewModel.class)
        @IntoMap
        @Binds
        public abstract ViewModel binds(AffirmationViewModel affirmationViewModel);
    }

    private AffirmationViewModel_HiltModules() {
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @IntoMap
        @LazyClassKey(AffirmationViewModel.class)
        @Provides
        public static boolean provide() {
            return true;
        }
    }
}
