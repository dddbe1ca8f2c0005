/*
 * Typed list of diary question items used as the question response body. Every override below only
 * calls the matching ArrayList method, so lookups, removal and size behave exactly as in
 * ArrayList. Lookups and removal depend on the item's data-class equality.
 */
package level.game.feature_diary.domain

class DiaryQuestionResponse : ArrayList<DiaryQuestionResponseItem>(){
    override fun contains(diaryQuestionResponseItem: DiaryQuestionResponseItem): Boolean {
        return super.contains(diaryQuestionResponseItem)
    }

    override fun indexOf(diaryQuestionResponseItem: DiaryQuestionResponseItem): Int {
        return super.indexOf(diaryQuestionResponseItem)
    }

    override fun lastIndexOf(diaryQuestionResponseItem: DiaryQuestionResponseItem): Int {
        return super.lastIndexOf(diaryQuestionResponseItem)
    }

    override fun remove(element: DiaryQuestionResponseItem): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): DiaryQuestionResponseItem {
        return super.removeAt(index)
    }
}
