/*
 * Exposes KeyModule's constant true flag as a Provider. Having no inputs, a single lazily created
 * instance from the holder serves all callers, and get simply forwards to the module's static
 * method.
 */
package level.game.feature_affirmation.presentation;

import dagger.internal.Factory;

public final class AffirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    private static final class InstanceHolder {
        private static final AffirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AffirmationViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override // javax.inject.Provider
    public Boolean get() {
        return provide();
    }

    public static AffirmationViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return AffirmationViewModel_HiltModules.KeyModule.provide();
    }
}
