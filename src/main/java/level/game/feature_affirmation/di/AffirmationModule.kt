/*
 * Supplies Hilt bindings for the affirmation feature in the singleton component: a speech
 * recognizer built from the application context, a Retrofit client for the affirmation API, and
 * the repository. The repository binding takes that API service plus shared core services and a
 * response handler, so Hilt resolves the service binding before building the repository.
 */
package level.game.feature_affirmation.di

import android.content.Context
import android.speech.SpeechRecognizer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import level.game.feature_affirmation.data.AffirmationApiService
import level.game.feature_affirmation.data.AffirmationRepositoryImpl
import level.game.feature_affirmation.domain.AffirmationRepo
import level.game.level_core.data.LambdaAPiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AffirmationModule {
    /**
     * This provider has no scope annotation, so each injection point gets its own new recognizer.
     */
    @Provides
    fun provideSpeechRecognizer(
        @ApplicationContext
        context: Context
    ): SpeechRecognizer {
        return SpeechRecognizer.createSpeechRecognizer(context)
    }

    @Provides
    fun providesAffirmationApiService(): AffirmationApiService {
        // This provider is also unscoped, so each injection builds a new Retrofit instance; Gson
        // converts JSON responses into the service's return types.
        return Retrofit.Builder()
            .baseUrl("https://v5.api.sample-host.example/app/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AffirmationApiService::class.java)
    }

    @Provides
    fun providesAffirmationRepo(
        commonApiService: NewCommonApiService,
        responseHandler: ResponseHandler,
        affirmationApiService: AffirmationApiService,
        lambdaAPiService: LambdaAPiService
    ): AffirmationRepo {
        // The constructor takes its arguments in a different order than this method's parameters,
        // so keep this order when either signature changes.
        return AffirmationRepositoryImpl(
            responseHandler,
            affirmationApiService, lambdaAPiService, commonApiService
        )
    }
}
