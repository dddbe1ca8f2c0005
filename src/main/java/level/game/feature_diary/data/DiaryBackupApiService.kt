/*
 * Declares the Retrofit endpoints of the diary backup service as suspend functions, each taking
 * the raw authorization header value. Add and edit send multipart requests with one part for the
 * entry data and a list of file parts. Most others post JSON bodies through the Gson converter set
 * up in DiaryModule. Download returns the raw body.
 */
package level.game.feature_diary.data

import level.game.feature_diary.domain.DiaryAddResponseData
import level.game.feature_diary.domain.DiaryByMonthRequest
import level.game.feature_diary.domain.DiaryDeleteRequest
import level.game.feature_diary.domain.DiaryMediaRequest
import level.game.feature_diary.domain.DiaryOldResponse
import level.game.feature_diary.domain.DiaryResponseData
import level.game.feature_diary.domain.DiaryTagRequest
import level.game.feature_diary.domain.DiaryTagResponse
import level.game.level_core.domain.CommonResponse

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface DiaryBackupApiService {
    @POST("api/addJournal")
    @Multipart
    suspend fun saveDiary(
        @Header("authorization") jwtToken: String,
        @Part diaryData: MultipartBody.Part,
        @Part files: List<MultipartBody.Part>
    ): DiaryAddResponseData

    @POST("api/editJournal")
    @Multipart
    suspend fun updateDiary(
        @Header("authorization") jwtToken: String,
        @Part diaryData: MultipartBody.Part,
        @Part files: List<MultipartBody.Part>
    ): DiaryAddResponseData

    @POST("api/getJournalByDate")
    suspend fun getDiaryByMonth(
        @Header("authorization") jwtToken: String,
        @Body diaryReq: DiaryByMonthRequest
    ): DiaryResponseData

    /**
     * The ResponseBody is returned unparsed so the media bytes can be streamed, and the caller
     * must close it.
     */
    @POST("api/download")
    suspend fun downloadDiaryImages(
        @Header("authorization") jwtToken: String,
        @Body fileName: DiaryMediaRequest
    ): ResponseBody


    @POST("api/tag/getAllTags")
    suspend fun getDiaryTags(
        @Header("authorization") jwtToken: String,
        @Body diaryTagRequest: DiaryTagRequest
    ): DiaryTagResponse

    @POST("api/deleteJournal")
    suspend fun deleteDiary(
        @Header("authorization") jwtToken: String,
        @Body deleteRequest: DiaryDeleteRequest
    ): CommonResponse

    /**
     * This is the only endpoint without a body. The parameter named reqObj carries the
     * authorization header value.
     */
    @POST("api/old/decrypt")
    suspend fun getOldEntries(@Header("authorization") reqObj: String): DiaryOldResponse
}
