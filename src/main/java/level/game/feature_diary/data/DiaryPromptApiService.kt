/*
 * Declares the single Retrofit GET that fetches diary prompt questions, authorized by the given
 * header value.
 */
package level.game.feature_diary.data

import level.game.feature_diary.domain.DiaryQuestionResponse

import retrofit2.http.GET
import retrofit2.http.Header

interface DiaryPromptApiService {
    @GET("v1/journal/questions")
    suspend fun getDiaryQuestions(
        @Header("authorization") jwtToken: String,
    ): DiaryQuestionResponse
}
