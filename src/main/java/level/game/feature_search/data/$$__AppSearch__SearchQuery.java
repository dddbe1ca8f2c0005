package level.game.feature_search.data;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.exceptions.AppSearchException;

/**
 * Schema Class Generated for {@link SearchQuery}.
 *
 */
public final class $$__AppSearch__SearchQuery implements DocumentClassFactory<SearchQuery> {
  /** Schema name as it will be stored in AppSearch. */
  public static final String SCHEMA_NAME = "SearchQuery";

  /**
   * Get the schema of {@link SearchQuery}.
   *
   * @return schema definition of {@link SearchQuery}
   */
  @Override
  public AppSearchSchema getSchema() throws AppSearchException {
    // Only query is indexed, with plain tokens and prefix matching, so searches match the start of
    // its words. Timestamp and activityType are stored but not indexed.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
          .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("timestamp")
                .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
                .setIndexingType(AppSearchSchema.LongPropertyConfig.INDEXING_TYPE_NONE)
                .build())
          .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
                .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
                .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN)
                .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_PREFIXES)
                .build())
          .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("activityType")
                .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
                .build())
          .build();
  }

  /**
   * Get the schema name that this class represents.
   *
   * @return schema name from {@link SearchQuery}
   */
  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * Convert a {@link GenericDocument} to an instance of {@link SearchQuery}.
   */
  @Override
  public SearchQuery fromGenericDocument(GenericDocument genericDoc) throws
      AppSearchException {
    String idCopy2 = genericDoc.getId();
    String namespaceCopy1 = genericDoc.getNamespace();
    // Id, namespace and score come from the document itself, not from its properties.
    int scoreCopy3 = genericDoc.getScore();

    String idCopy2Copy = idCopy2;
    int scoreCopy3Copy = scoreCopy3;

    // An unset timestamp or activityType reads back as zero, not null.
    long timestamp = genericDoc.getPropertyLong("timestamp");
    String[] propConvert5 = genericDoc.getPropertyStringArray("query");
    // Keeps only the first stored string. An absent or empty array gives a null query.
    String query = (propConvert5 != null && propConvert5.length != 0) ? propConvert5[0] : null;
    double activityType = genericDoc.getPropertyDouble("activityType");
    return new SearchQuery(idCopy2Copy,namespaceCopy1,scoreCopy3Copy,timestamp,query,activityType);
  }

  /**
   * Convert an instance of {@link SearchQuery} to a {@link GenericDocument}.
   */
  @Override
  public GenericDocument toGenericDocument(SearchQuery dataClass) throws
      AppSearchException {
    // This builder takes the namespace before the id.
    GenericDocument.Builder<?> builder =
        new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    builder.setScore(dataClass.getScore());

    builder.setPropertyLong("timestamp", dataClass.getTimestamp());
    String queryCopy = dataClass.getQuery();
    // A null query leaves the property unset, and fromGenericDocument then reads it back as null.
    if (null != queryCopy) {
      builder.setPropertyString("query", queryCopy);
    }
    builder.setPropertyDouble("activityType", dataClass.getActivityType());
    return builder.build();
  }
}
