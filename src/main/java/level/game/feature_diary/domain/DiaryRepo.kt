/*
 * Declares the diary data contract, which mixes server calls with local Room storage. Every server
 * method takes a JWT string and wraps its result in Resource. The local methods (insertDiary,
 * insertDiaryList, deleteDiaryRoom, diarySynced, getAsyncDiaries and getDiaryCreatedBetween)
 * instead return raw ids, counts or entity lists, so they carry no Resource error state.
 */
package level.game.feature_diary.domain

import level.game.level_core.data.ActivityCompletedResponse
import level.game.level_core.data.DiaryPromptsResponse
import level.game.level_core.data.HighlightedSection
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.room.entities.DiaryEntity
import okhttp3.MultipartBody
import okhttp3.ResponseBody

interface DiaryRepo {

    /**
     * Sends the diary body as one multipart part and any attached files as separate parts in the
     * list; updateDiary takes the same shape and returns the same result type.
     */
    suspend fun saveDiary(jwtToken: String, diaryData: MultipartBody.Part, files: List<MultipartBody.Part>): Resource<DiaryAddResponseData>

    suspend fun updateDiary(jwtToken: String, diaryData: MultipartBody.Part, files: List<MultipartBody.Part>): Resource<DiaryAddResponseData>

    suspend fun insertDiary(diaryEntity: DiaryEntity) : Long

    suspend fun insertDiaryList(diaryEntity: List<DiaryEntity>) : List<Long>

    suspend fun deleteDiary(jwtToken: String, diaryDeleteRequest: DiaryDeleteRequest) : Resource<CommonResponse>

    suspend fun deleteDiaryRoom(diaryId: Long) : Int

    suspend fun diarySynced(diaryId: Long) : Int

    suspend fun getAsyncDiaries(userId: String) : List<DiaryEntity>

    suspend fun getDiaryByMonth(jwtToken: String, diaryReq: DiaryByMonthRequest) : Resource<DiaryResponseData>

    /**
     * Returns one user's stored entries created between startDate and endDate; whether the bounds
     * are inclusive is up to the implementation.
     */
    suspend fun getDiaryCreatedBetween(startDate: Long, endDate: Long, userId: String) : List<DiaryEntity>

    suspend fun getDiaryQuestion(jwtToken: String) : Resource<DiaryQuestionResponse>

    suspend fun getHighlightedSection(jwt: String) : Resource<HighlightedSection>

    suspend fun downloadDiaryImages(jwtToken: String, fileName: DiaryMediaRequest) : Resource<ResponseBody>

    suspend fun getDiaryPrompts(jwtToken: String) : Resource<DiaryPromptsResponse>

    suspend fun registerTaskCompleted(jwtToken: String) : Resource<ActivityCompletedResponse>

    suspend fun getDiaryTags(jwt: String, diaryTags: DiaryTagRequest) : Resource<DiaryTagResponse>

    suspend fun getOldEntries(jwtToke: String) : Resource<DiaryOldResponse>

}
