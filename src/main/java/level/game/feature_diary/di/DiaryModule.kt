/*
 * A Hilt module installed in ViewModelComponent that wires the diary repository from two Retrofit
 * services, the response handler, the Room diary DAO and a common API service. Each diary service
 * gets its own Retrofit instance with its own base URL, the client setup from
 * addClientAndInterceptor and Gson conversion. No provider is scoped, so every injection builds
 * new instances.
 */
package level.game.feature_diary.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides

import level.game.feature_diary.data.DiaryBackupApiService
import level.game.feature_diary.data.DiaryPromptApiService
import level.game.feature_diary.data.DiaryRepoImpl
import level.game.feature_diary.domain.DiaryRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.dao.DiaryRoomDao

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
internal object DiaryModule {

    @Provides
    fun provideDiaryRepo(
        diaryApiBackupService: DiaryBackupApiService,
        responseHandler: ResponseHandler,
        diaryPromptApiService: DiaryPromptApiService,
        diaryRoomDao: DiaryRoomDao,
        newCommonApiService: NewCommonApiService,
    ): DiaryRepo = DiaryRepoImpl(
        diaryApiBackupService,
        responseHandler,
        diaryPromptApiService,
        diaryRoomDao,
        newCommonApiService
    )

    @Provides
    fun providesDiaryBackupApi(): DiaryBackupApiService {
        // Retrofit requires the base URL to end with a slash so that relative paths such as
        // api/addJournal resolve beneath it.
        return Retrofit.Builder()
            .baseUrl("https://diary-backup.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DiaryBackupApiService::class.java)
    }

    @Provides
    fun providesDiaryPromptApi(): DiaryPromptApiService {
        return Retrofit.Builder()
            .baseUrl("https://diary-prompts.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DiaryPromptApiService::class.java)
    }

    @Provides
    fun providesDiaryDao(database: LevelDatabase): DiaryRoomDao {
        // The DAO comes from the injected LevelDatabase rather than being built here.
        return database.diaryDao()
    }
}
