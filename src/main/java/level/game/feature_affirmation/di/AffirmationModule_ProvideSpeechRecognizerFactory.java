/*
 * Adapts the module's speech recognizer binding to Dagger's Provider interface. Each get pulls a
 * Context from the injected provider and hands it to the module method, so every call asks the
 * module for a recognizer again rather than caching one.
 */
package level.game.feature_affirmation.di;

import android.content.Context;
import android.speech.SpeechRecognizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AffirmationModule_ProvideSpeechRecognizerFactory implements Factory<SpeechRecognizer> {
    private final Provider<Context> contextProvider;

    public AffirmationModule_ProvideSpeechRecognizerFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public SpeechRecognizer get() {
        return provideSpeechRecognizer(this.contextProvider.get());
    }

    public static AffirmationModule_ProvideSpeechRecognizerFactory create(Provider<Context> provider) {
        return new AffirmationModule_ProvideSpeechRecognizerFactory(provider);
    }

    /**
     * A null return from the module raises an exception here instead of being passed on for
     * injection.
     */
    public static SpeechRecognizer provideSpeechRecognizer(Context context) {
        return Preconditions.checkNotNullFromProvides(AffirmationModule.INSTANCE.provideSpeechRecognizer(context));
    }
}
