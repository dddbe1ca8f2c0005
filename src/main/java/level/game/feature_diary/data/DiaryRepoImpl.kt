/*
 * Implements DiaryRepo by pairing remote journal calls with local Room storage. Each network
 * method calls one of three injected services inside a try, passes the result to
 * responseHandler.handleSuccess along with the token, an endpoint path string and a label, and
 * sends any Exception to handleException with the same path and label. Both branches therefore
 * return a Resource of the same type. The local methods forward straight to DiaryRoomDao with no
 * try/catch. The class keeps no mutable state of its own, so calls can be made in any order.
 */
package level.game.feature_diary.data

import level.game.feature_diary.domain.DiaryAddResponseData
import level.game.feature_diary.domain.DiaryByMonthRequest
import level.game.feature_diary.domain.DiaryDeleteRequest
import level.game.feature_diary.domain.DiaryMediaRequest
import level.game.feature_diary.domain.DiaryOldResponse
import level.game.feature_diary.domain.DiaryQuestionResponse
import level.game.feature_diary.domain.DiaryRepo
import level.game.feature_diary.domain.DiaryResponseData
import level.game.feature_diary.domain.DiaryTagRequest
import level.game.feature_diary.domain.DiaryTagResponse
import level.game.level_core.data.ActivityCompletedResponse
import level.game.level_core.data.DiaryPromptsResponse
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.dao.DiaryRoomDao
import level.game.level_core.room.entities.DiaryEntity
import okhttp3.MultipartBody
import okhttp3.ResponseBody

/**
 * Questions come from diaryPromptApiService; journal tags, save, edit, media, month listing, old
 * entries and delete use diaryBackupApiService; prompts, highlights and activity completion use
 * newCommonApiService.
 */
class DiaryRepoImpl(
    private val diaryBackupApiService: DiaryBackupApiService,
    private val responseHandler: ResponseHandler,
    private val diaryPromptApiService: DiaryPromptApiService,
    private val diaryRoomDao: DiaryRoomDao,
    private val newCommonApiService: NewCommonApiService
) : DiaryRepo {
    /**
     * The path and label strings are handed only to the response handler and play no part in
     * building the request, which is fully defined by the service's getDiaryQuestions.
     */
    override suspend fun getDiaryQuestion(jwtToken: String): Resource<DiaryQuestionResponse> {
        return try {
            val response = diaryPromptApiService.getDiaryQuestions(jwtToken)
            responseHandler.handleSuccess(
                jwtToken,
                "v1/journal/questions",
                "getDiaryQuestions",
                response
            )
        } catch (ex: Exception) {
            // CancellationException is a subclass of Exception, so a cancelled coroutine also
            // lands in this branch and is turned into a Resource by handleException instead of
            // propagating. The same holds for every catch in this class.
            responseHandler.handleException(
                ex,
                jwtToken,
                "v1/journal/questions",
                "getDiaryQuestions"
            )
        }
    }

    /**
     * Both the jwt and the DiaryTagRequest body are forwarded to the service unchanged.
     */
    override suspend fun getDiaryTags(
        jwt: String,
        diaryTags: DiaryTagRequest
    ): Resource<DiaryTagResponse> {
        return try {
            val response = diaryBackupApiService.getDiaryTags(jwt, diaryTags)
            responseHandler.handleSuccess(
                jwt,
                "api/tag/getAllTags",
                "getDiaryTags",
                response
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                ex,
                jwt,
                "api/tag/getAllTags",
                "getDiaryTags"
            )
        }
    }

    /**
     * diaryData is a single multipart part holding the entry, and files carries any attachments as
     * separate parts. An empty files list is forwarded as-is.
     */
    override suspend fun saveDiary(
        jwtToken: String,
        diaryData: MultipartBody.Part,
        files: List<MultipartBody.Part>
    ): Resource<DiaryAddResponseData> {
        return try {
            val response = diaryBackupApiService.saveDiary(jwtToken, diaryData, files)
            responseHandler.handleSuccess(
                jwtToken,
                "api/addJournal",
                "saveDiary",
                response
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                ex,
                jwtToken,
                "api/addJournal",
                "saveDiary"
            )
        }
    }

    /**
     * Takes the same arguments and returns the same DiaryAddResponseData type as saveDiary. The
     * only differences are the service method called and the path "api/editJournal" reported to
     * the handler.
     */
    override suspend fun updateDiary(
        jwtToken: String,
        diaryData: MultipartBody.Part,
        files: List<MultipartBody.Part>
    ): Resource<DiaryAddResponseData> {
        return try {
            val response = diaryBackupApiService.updateDiary(jwtToken, diaryData, files)
            responseHandler.handleSuccess(
                jwtToken,
                "api/editJournal",
                "updateDiary",
                response
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                ex,
                jwtToken,
                "api/editJournal",
                "updateDiary"
            )
        }
    }

    /**
     * The result type is OkHttp's ResponseBody, which wraps a stream that has to be closed after
     * it is read. Whichever code finally reads the body owns that close.
     */
    override suspend fun downloadDiaryImages(
        jwtToken: String,
        fileName: DiaryMediaRequest
    ): Resource<ResponseBody> {
        return try {
            val response = diaryBackupApiService.downloadDiaryImages(jwtToken, fileName)
            responseHandler.handleSuccess(
                jwtToken,
                "api/download",
                "downloadDiaryImage",
                response
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                ex, jwtToken,
                "api/download", "downloadDiaryImage"
            )
        }
    }

    /**
     * The DiaryByMonthRequest decides which entries the server returns. This method only relays it
     * and wraps the DiaryResponseData reply.
     */
    override suspend fun getDiaryByMonth(
        jwtToken: String,
        diaryReq: DiaryByMonthRequest
    ): Resource<DiaryResponseData> {
        return try {
            val response = diaryBackupApiService.getDiaryByMonth(jwtToken, diaryReq)
            responseHandler.handleSuccess(
                jwtToken,
                "api/getJournalByDate",
                "getDiaryByMonth",
                response
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                ex,
                jwtToken,
                "api/getJournalByDate",
                "getDiaryByMonth"
            )
        }
    }

    /**
     * Uses named arguments, but the flow is the same as the positional calls above: service call,
     * then handleSuccess, or handleException on any thrown Exception.
     */
    override suspend fun getDiaryPrompts(jwtToken: String): Resource<DiaryPromptsResponse> {
        return try {
            val response = newCommonApiService.getDiaryPrompts(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/journal",
                methodName = "getDiaryPrompts",
                data = response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "v1/journal",
                methodName = "getDiaryPrompts"
            )

        }

    }

    /**
     * The label reported to the handler on both branches is "getDiaryBlog", not this method's
     * name.
     */
    override suspend fun getHighlightedSection(jwt: String): Resource<HighlightedSection> {
        return try {
            val response = newCommonApiService.getHighlightedSection(jwt)
            responseHandler.handleSuccess(
                jwtToken = jwt,
                url = "v1/highlight/activity",
                methodName = "getDiaryBlog",
                data = response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwt,
                url = "v1/highlight/activity",
                methodName = "getDiaryBlog"
            )
        }
    }

    /**
     * Calls the service's registerActivityCompleted with only the token, so the request carries no
     * id or payload from this layer.
     */
    override suspend fun registerTaskCompleted(jwtToken: String): Resource<ActivityCompletedResponse> {
        return try {
            val response = newCommonApiService.registerActivityCompleted(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/activityCompleted",
                methodName = "activityCompleted",
                data = response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "v1/activityCompleted",
                methodName = "activityCompleted"
            )
        }
    }

    /**
     * The token parameter jwtToke is passed both to the service call and, as jwtToken, to the
     * handler.
     */
    override suspend fun getOldEntries(jwtToke: String): Resource<DiaryOldResponse> {
        return try {
            val response = diaryBackupApiService.getOldEntries(jwtToke)
            responseHandler.handleSuccess(
                jwtToken = jwtToke,
                url = "api/old/decrypt",
                methodName = "getOldEntries",
                data = response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToke,
                url = "api/old/decrypt",
                methodName = "getOldEntries"
            )
        }
    }

    /**
     * Removes the entry on the server only. Local Room rows are removed separately through
     * deleteDiaryRoom, and neither method calls the other.
     */
    override suspend fun deleteDiary(
        jwtToken: String,
        diaryDeleteRequest: DiaryDeleteRequest
    ): Resource<CommonResponse> {
        return try {
            val response = diaryBackupApiService.deleteDiary(jwtToken, diaryDeleteRequest)
            responseHandler.handleSuccess(
                jwtToken,
                "api/deleteJournal",
                "deleteDiary",
                response
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                ex,
                jwtToken,
                "api/deleteJournal",
                "deleteDiary"
            )
        }
    }


    /**
     * Unlike the network methods, this and the remaining Room methods have no try/catch, so any
     * exception thrown by the DAO reaches the caller directly.
     */
    override suspend fun insertDiary(diaryEntity: DiaryEntity): Long {
        return diaryRoomDao.insertDiary(diaryEntity)
    }

    override suspend fun insertDiaryList(diaryEntity: List<DiaryEntity>): List<Long> {
        return diaryRoomDao.insertDiaryList(diaryEntity)
    }

    /**
     * Results are scoped to the given userId, so entries belonging to other users stored in the
     * same database are not returned.
     */
    override suspend fun getAsyncDiaries(userId: String): List<DiaryEntity> {
        return diaryRoomDao.getAsyncDiaries(userId = userId)
    }

    override suspend fun getDiaryCreatedBetween(
        startDate: Long,
        endDate: Long,
        userId: String
    ): List<DiaryEntity> {
        // Converts a null DAO result into an empty list, so callers can always iterate. For
        // example, a range with no rows that yields null from the DAO comes back here as []. The
        // startDate and endDate values are forwarded unchanged, and their units and inclusiveness
        // are set by the DAO query.
        return diaryRoomDao.getDiaryCreatedBetween(startDate, endDate, userId) ?: emptyList()
    }

    /**
     * Returns the DAO's Int result unchanged. The id is the Long key of the local row, not a
     * server-side identifier.
     */
    override suspend fun deleteDiaryRoom(diaryId: Long): Int {
        return diaryRoomDao.deleteDiary(diaryId)
    }

    /**
     * Forwards only the local row id to the DAO and returns its Int result unchanged.
     */
    override suspend fun diarySynced(diaryId: Long): Int {
        return diaryRoomDao.diarySynced(diaryId)
    }


}
