package unnamed

// Default content type: no item declares one.
internal object RecommendSectionDefaultKey : Function1<Any?, Any?> {
    /**
     * Every recommended item shares the same content type, which is null.
     */
    override fun invoke(item: Any?): Any? = null
}
