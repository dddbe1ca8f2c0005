// Stand-in for AndroidX AppSearch's schema classes (androidx.appsearch:appsearch, not served): a schema type and its
// properties, as the generated $$__AppSearch__ factories build them. Java, so that Kotlin code can import the
// constants as the library's own callers do. Only the members that the app's code uses.
package androidx.appsearch.app;

import java.util.ArrayList;
import java.util.List;

public final class AppSearchSchema {
    private final String schemaType;
    private final List<PropertyConfig> properties;

    AppSearchSchema(String schemaType, List<PropertyConfig> properties) {
        this.schemaType = schemaType;
        this.properties = properties;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public List<PropertyConfig> getProperties() {
        return properties;
    }

    public static final class Builder {
        private final String schemaType;
        private final List<PropertyConfig> properties = new ArrayList<>();

        public Builder(String schemaType) {
            this.schemaType = schemaType;
        }

        public Builder addProperty(PropertyConfig property) {
            properties.add(property);
            return this;
        }

        public AppSearchSchema build() {
            return new AppSearchSchema(schemaType, new ArrayList<>(properties));
        }
    }

    /** A named property. Cardinality is taken and not checked: every property here holds at most a few values. */
    public abstract static class PropertyConfig {
        public static final int CARDINALITY_OPTIONAL = 2;

        private final String name;

        PropertyConfig(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static final class StringPropertyConfig extends PropertyConfig {
        /** Terms of the query match the start of the property's tokens. */
        public static final int INDEXING_TYPE_PREFIXES = 2;
        /** Tokens are the runs of letters and digits. */
        public static final int TOKENIZER_TYPE_PLAIN = 1;

        private final int indexingType;
        private final int tokenizerType;

        StringPropertyConfig(String name, int indexingType, int tokenizerType) {
            super(name);
            this.indexingType = indexingType;
            this.tokenizerType = tokenizerType;
        }

        public int getIndexingType() {
            return indexingType;
        }

        public int getTokenizerType() {
            return tokenizerType;
        }

        public static final class Builder {
            private final String name;
            private int indexingType;
            private int tokenizerType;

            public Builder(String name) {
                this.name = name;
            }

            public Builder setCardinality(int cardinality) {
                return this;
            }

            public Builder setIndexingType(int indexingType) {
                this.indexingType = indexingType;
                return this;
            }

            public Builder setTokenizerType(int tokenizerType) {
                this.tokenizerType = tokenizerType;
                return this;
            }

            public StringPropertyConfig build() {
                return new StringPropertyConfig(name, indexingType, tokenizerType);
            }
        }
    }

    /** Long properties are stored and not indexed: no query reaches them. */
    public static final class LongPropertyConfig extends PropertyConfig {
        public static final int INDEXING_TYPE_NONE = 0;

        LongPropertyConfig(String name) {
            super(name);
        }

        public static final class Builder {
            private final String name;

            public Builder(String name) {
                this.name = name;
            }

            public Builder setCardinality(int cardinality) {
                return this;
            }

            public Builder setIndexingType(int indexingType) {
                return this;
            }

            public LongPropertyConfig build() {
                return new LongPropertyConfig(name);
            }
        }
    }

    public static final class DoublePropertyConfig extends PropertyConfig {
        DoublePropertyConfig(String name) {
            super(name);
        }

        public static final class Builder {
            private final String name;

            public Builder(String name) {
                this.name = name;
            }

            public Builder setCardinality(int cardinality) {
                return this;
            }

            public DoublePropertyConfig build() {
                return new DoublePropertyConfig(name);
            }
        }
    }
}
