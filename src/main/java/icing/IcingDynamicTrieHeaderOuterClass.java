package icing;

/**
 * <pre>
 **
 * Serialized header for dynamic trie.
 * </pre>
 */
public final class IcingDynamicTrieHeaderOuterClass {
  private IcingDynamicTrieHeaderOuterClass() {}

  public static void registerAllExtensions(
      com.google.android.icing.protobuf.ExtensionRegistryLite registry) {
  }
  public static final class IcingDynamicTrieHeader extends
      com.google.android.icing.protobuf.GeneratedMessageLite<
          IcingDynamicTrieHeader, IcingDynamicTrieHeader.Builder> implements
      IcingDynamicTrieHeaderOrBuilder {
    private IcingDynamicTrieHeader() {
      freeLists_ = emptyIntList();
    }
    private int bitField0_;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;
    /**
     * <code>optional int32 version = 1;</code>
     */
    @java.lang.Override
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional int32 version = 1;</code>
     */
    @java.lang.Override
    public int getVersion() {
      return version_;
    }
    /**
     * <code>optional int32 version = 1;</code>
     */
    private void setVersion(int value) {
      bitField0_ |= 0x00000001;
      version_ = value;
    }
    /**
     * <code>optional int32 version = 1;</code>
     */
    private void clearVersion() {
      bitField0_ = (bitField0_ & ~0x00000001);
      version_ = 0;
    }

    public static final int VALUE_SIZE_FIELD_NUMBER = 2;
    private int valueSize_;
    /**
     * <pre>
     * Number of bytes for the value type. Fixed size.
     * </pre>
     *
     * <code>optional int32 value_size = 2;</code>
     */
    @java.lang.Override
    public boolean hasValueSize() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * Number of bytes for the value type. Fixed size.
     * </pre>
     *
     * <code>optional int32 value_size = 2;</code>
     */
    @java.lang.Override
    public int getValueSize() {
      return valueSize_;
    }
    /**
     * <pre>
     * Number of bytes for the value type. Fixed size.
     * </pre>
     *
     * <code>optional int32 value_size = 2;</code>
     */
    private void setValueSize(int value) {
      bitField0_ |= 0x00000002;
      valueSize_ = value;
    }
    /**
     * <pre>
     * Number of bytes for the value type. Fixed size.
     * </pre>
     *
     * <code>optional int32 value_size = 2;</code>
     */
    private void clearValueSize() {
      bitField0_ = (bitField0_ & ~0x00000002);
      valueSize_ = 0;
    }

    public static final int MAX_NODES_FIELD_NUMBER = 3;
    private int maxNodes_;
    /**
     * <pre>
     * The maximum number of nodes this index can contain.
     * </pre>
     *
     * <code>optional int32 max_nodes = 3;</code>
     */
    @java.lang.Override
    public boolean hasMaxNodes() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     * The maximum number of nodes this index can contain.
     * </pre>
     *
     * <code>optional int32 max_nodes = 3;</code>
     */
    @java.lang.Override
    public int getMaxNodes() {
      return maxNodes_;
    }
    /**
     * <pre>
     * The maximum number of nodes this index can contain.
     * </pre>
     *
     * <code>optional int32 max_nodes = 3;</code>
     */
    private void setMaxNodes(int value) {
      bitField0_ |= 0x00000004;
      maxNodes_ = value;
    }
    /**
     * <pre>
     * The maximum number of nodes this index can contain.
     * </pre>
     *
     * <code>optional int32 max_nodes = 3;</code>
     */
    private void clearMaxNodes() {
      bitField0_ = (bitField0_ & ~0x00000004);
      maxNodes_ = 0;
    }

    public static final int MAX_NEXTS_FIELD_NUMBER = 4;
    private int maxNexts_;
    /**
     * <pre>
     * The maximum number of edges for this index.
     * </pre>
     *
     * <code>optional int32 max_nexts = 4;</code>
     */
    @java.lang.Override
    public boolean hasMaxNexts() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <pre>
     * The maximum number of edges for this index.
     * </pre>
     *
     * <code>optional int32 max_nexts = 4;</code>
     */
    @java.lang.Override
    public int getMaxNexts() {
      return maxNexts_;
    }
    /**
     * <pre>
     * The maximum number of edges for this index.
     * </pre>
     *
     * <code>optional int32 max_nexts = 4;</code>
     */
    private void setMaxNexts(int value) {
      bitField0_ |= 0x00000008;
      maxNexts_ = value;
    }
    /**
     * <pre>
     * The maximum number of edges for this index.
     * </pre>
     *
     * <code>optional int32 max_nexts = 4;</code>
     */
    private void clearMaxNexts() {
      bitField0_ = (bitField0_ & ~0x00000008);
      maxNexts_ = 0;
    }

    public static final int MAX_SUFFIXES_SIZE_FIELD_NUMBER = 5;
    private int maxSuffixesSize_;
    /**
     * <pre>
     * Total size of the suffixes block.
     * </pre>
     *
     * <code>optional int32 max_suffixes_size = 5;</code>
     */
    @java.lang.Override
    public boolean hasMaxSuffixesSize() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <pre>
     * Total size of the suffixes block.
     * </pre>
     *
     * <code>optional int32 max_suffixes_size = 5;</code>
     */
    @java.lang.Override
    public int getMaxSuffixesSize() {
      return maxSuffixesSize_;
    }
    /**
     * <pre>
     * Total size of the suffixes block.
     * </pre>
     *
     * <code>optional int32 max_suffixes_size = 5;</code>
     */
    private void setMaxSuffixesSize(int value) {
      bitField0_ |= 0x00000010;
      maxSuffixesSize_ = value;
    }
    /**
     * <pre>
     * Total size of the suffixes block.
     * </pre>
     *
     * <code>optional int32 max_suffixes_size = 5;</code>
     */
    private void clearMaxSuffixesSize() {
      bitField0_ = (bitField0_ & ~0x00000010);
      maxSuffixesSize_ = 0;
    }

    public static final int NUM_NODES_FIELD_NUMBER = 6;
    private int numNodes_;
    /**
     * <pre>
     * Internal state of the tree
     * The number of nodes in the trie
     * </pre>
     *
     * <code>optional int32 num_nodes = 6;</code>
     */
    @java.lang.Override
    public boolean hasNumNodes() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <pre>
     * Internal state of the tree
     * The number of nodes in the trie
     * </pre>
     *
     * <code>optional int32 num_nodes = 6;</code>
     */
    @java.lang.Override
    public int getNumNodes() {
      return numNodes_;
    }
    /**
     * <pre>
     * Internal state of the tree
     * The number of nodes in the trie
     * </pre>
     *
     * <code>optional int32 num_nodes = 6;</code>
     */
    private void setNumNodes(int value) {
      bitField0_ |= 0x00000020;
      numNodes_ = value;
    }
    /**
     * <pre>
     * Internal state of the tree
     * The number of nodes in the trie
     * </pre>
     *
     * <code>optional int32 num_nodes = 6;</code>
     */
    private void clearNumNodes() {
      bitField0_ = (bitField0_ & ~0x00000020);
      numNodes_ = 0;
    }

    public static final int NUM_NEXTS_FIELD_NUMBER = 7;
    private int numNexts_;
    /**
     * <pre>
     * The number of valid edges(Next) in the trie
     * </pre>
     *
     * <code>optional int32 num_nexts = 7;</code>
     */
    @java.lang.Override
    public boolean hasNumNexts() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <pre>
     * The number of valid edges(Next) in the trie
     * </pre>
     *
     * <code>optional int32 num_nexts = 7;</code>
     */
    @java.lang.Override
    public int getNumNexts() {
      return numNexts_;
    }
    /**
     * <pre>
     * The number of valid edges(Next) in the trie
     * </pre>
     *
     * <code>optional int32 num_nexts = 7;</code>
     */
    private void setNumNexts(int value) {
      bitField0_ |= 0x00000040;
      numNexts_ = value;
    }
    /**
     * <pre>
     * The number of valid edges(Next) in the trie
     * </pre>
     *
     * <code>optional int32 num_nexts = 7;</code>
     */
    private void clearNumNexts() {
      bitField0_ = (bitField0_ & ~0x00000040);
      numNexts_ = 0;
    }

    public static final int SUFFIXES_SIZE_FIELD_NUMBER = 8;
    private int suffixesSize_;
    /**
     * <code>optional int32 suffixes_size = 8;</code>
     */
    @java.lang.Override
    public boolean hasSuffixesSize() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>optional int32 suffixes_size = 8;</code>
     */
    @java.lang.Override
    public int getSuffixesSize() {
      return suffixesSize_;
    }
    /**
     * <code>optional int32 suffixes_size = 8;</code>
     */
    private void setSuffixesSize(int value) {
      bitField0_ |= 0x00000080;
      suffixesSize_ = value;
    }
    /**
     * <code>optional int32 suffixes_size = 8;</code>
     */
    private void clearSuffixesSize() {
      bitField0_ = (bitField0_ & ~0x00000080);
      suffixesSize_ = 0;
    }

    public static final int FREE_LISTS_FIELD_NUMBER = 9;
    private com.google.android.icing.protobuf.Internal.IntList freeLists_;
    /**
     * <pre>
     * The number of (reclaimable) free nodes on each freeList: the total
     * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
     * (+ the size of the ptr or key in each node which is dependant on the
     * derived class's impl)
     * </pre>
     *
     * <code>repeated int32 free_lists = 9;</code>
     */
    @java.lang.Override
    public java.util.List<java.lang.Integer>
        getFreeListsList() {
      return freeLists_;
    }
    /**
     * <pre>
     * The number of (reclaimable) free nodes on each freeList: the total
     * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
     * (+ the size of the ptr or key in each node which is dependant on the
     * derived class's impl)
     * </pre>
     *
     * <code>repeated int32 free_lists = 9;</code>
     */
    @java.lang.Override
    public int getFreeListsCount() {
      return freeLists_.size();
    }
    /**
     * <pre>
     * The number of (reclaimable) free nodes on each freeList: the total
     * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
     * (+ the size of the ptr or key in each node which is dependant on the
     * derived class's impl)
     * </pre>
     *
     * <code>repeated int32 free_lists = 9;</code>
     */
    @java.lang.Override
    public int getFreeLists(int index) {
      return freeLists_.getInt(index);
    }
    /**
     * <pre>
     * The number of (reclaimable) free nodes on each freeList: the total
     * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
     * (+ the size of the ptr or key in each node which is dependant on the
     * derived class's impl)
     * </pre>
     *
     * <code>repeated int32 free_lists = 9;</code>
     */
    private void ensureFreeListsIsMutable() {
      com.google.android.icing.protobuf.Internal.IntList tmp = freeLists_;
      if (!tmp.isModifiable()) {
        freeLists_ =
            com.google.android.icing.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <pre>
     * The number of (reclaimable) free nodes on each freeList: the total
     * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
     * (+ the size of the ptr or key in each node which is dependant on the
     * derived class's impl)
     * </pre>
     *
     * <code>repeated int32 free_lists = 9;</code>
     */
    private void setFreeLists(
        int index, int value) {
      ensureFreeListsIsMutable();
      freeLists_.setInt(index, value);
    }
    /**
     * <pre>
     * The number of (reclaimable) free nodes on each freeList: the total
     * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
     * (+ the size of the ptr or key in each node which is dependant on the
     * derived class's impl)
     * </pre>
     *
     * <code>repeated int32 free_lists = 9;</code>
     */
    private void addFreeLists(int value) {
      ensureFreeListsIsMutable();
      freeLists_.addInt(value);
    }
    /**
     * <pre>
     * The number of (reclaimable) free nodes on each freeList: the total
     * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
     * (+ the size of the ptr or key in each node which is dependant on the
     * derived class's impl)
     * </pre>
     *
     * <code>repeated int32 free_lists = 9;</code>
     */
    private void addAllFreeLists(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      ensureFreeListsIsMutable();
      com.google.android.icing.protobuf.AbstractMessageLite.addAll(
          values, freeLists_);
    }
    /**
     * <pre>
     * The number of (reclaimable) free nodes on each freeList: the total
     * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
     * (+ the size of the ptr or key in each node which is dependant on the
     * derived class's impl)
     * </pre>
     *
     * <code>repeated int32 free_lists = 9;</code>
     */
    private void clearFreeLists() {
      freeLists_ = emptyIntList();
    }

    public static final int NUM_KEYS_FIELD_NUMBER = 10;
    private int numKeys_;
    /**
     * <pre>
     * The number of unique keys in the tree
     * </pre>
     *
     * <code>optional int32 num_keys = 10;</code>
     */
    @java.lang.Override
    public boolean hasNumKeys() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <pre>
     * The number of unique keys in the tree
     * </pre>
     *
     * <code>optional int32 num_keys = 10;</code>
     */
    @java.lang.Override
    public int getNumKeys() {
      return numKeys_;
    }
    /**
     * <pre>
     * The number of unique keys in the tree
     * </pre>
     *
     * <code>optional int32 num_keys = 10;</code>
     */
    private void setNumKeys(int value) {
      bitField0_ |= 0x00000100;
      numKeys_ = value;
    }
    /**
     * <pre>
     * The number of unique keys in the tree
     * </pre>
     *
     * <code>optional int32 num_keys = 10;</code>
     */
    private void clearNumKeys() {
      bitField0_ = (bitField0_ & ~0x00000100);
      numKeys_ = 0;
    }

    public static final int DEPRECATED_IS_FLUSHING_FIELD_NUMBER = 11;
    private boolean deprecatedIsFlushing_;
    /**
     * <pre>
     * Whether or not this trie is in the middle of flushing to disk.
     * </pre>
     *
     * <code>optional bool deprecated_is_flushing = 11;</code>
     */
    @java.lang.Override
    @java.lang.Deprecated
    public boolean hasDeprecatedIsFlushing() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <pre>
     * Whether or not this trie is in the middle of flushing to disk.
     * </pre>
     *
     * <code>optional bool deprecated_is_flushing = 11;</code>
     */
    @java.lang.Override
    @java.lang.Deprecated
    public boolean getDeprecatedIsFlushing() {
      return deprecatedIsFlushing_;
    }
    /**
     * <pre>
     * Whether or not this trie is in the middle of flushing to disk.
     * </pre>
     *
     * <code>optional bool deprecated_is_flushing = 11;</code>
     */
    private void setDeprecatedIsFlushing(boolean value) {
      bitField0_ |= 0x00000200;
      deprecatedIsFlushing_ = value;
    }
    /**
     * <pre>
     * Whether or not this trie is in the middle of flushing to disk.
     * </pre>
     *
     * <code>optional bool deprecated_is_flushing = 11;</code>
     */
    private void clearDeprecatedIsFlushing() {
      bitField0_ = (bitField0_ & ~0x00000200);
      deprecatedIsFlushing_ = false;
    }

    public static IcingDynamicTrieHeader parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.android.icing.protobuf.InvalidProtocolBufferException {
      return com.google.android.icing.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IcingDynamicTrieHeader parseFrom(
        java.nio.ByteBuffer data,
        com.google.android.icing.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.android.icing.protobuf.InvalidProtocolBufferException {
      return com.google.android.icing.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IcingDynamicTrieHeader parseFrom(
        com.google.android.icing.protobuf.ByteString data)
        throws com.google.android.icing.protobuf.InvalidProtocolBufferException {
      return com.google.android.icing.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IcingDynamicTrieHeader parseFrom(
        com.google.android.icing.protobuf.ByteString data,
        com.google.android.icing.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.android.icing.protobuf.InvalidProtocolBufferException {
      return com.google.android.icing.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IcingDynamicTrieHeader parseFrom(byte[] data)
        throws com.google.android.icing.protobuf.InvalidProtocolBufferException {
      return com.google.android.icing.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IcingDynamicTrieHeader parseFrom(
        byte[] data,
        com.google.android.icing.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.android.icing.protobuf.InvalidProtocolBufferException {
      return com.google.android.icing.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IcingDynamicTrieHeader parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.android.icing.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IcingDynamicTrieHeader parseFrom(
        java.io.InputStream input,
        com.google.android.icing.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.android.icing.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static IcingDynamicTrieHeader parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static IcingDynamicTrieHeader parseDelimitedFrom(
        java.io.InputStream input,
        com.google.android.icing.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static IcingDynamicTrieHeader parseFrom(
        com.google.android.icing.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.android.icing.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IcingDynamicTrieHeader parseFrom(
        com.google.android.icing.protobuf.CodedInputStream input,
        com.google.android.icing.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.android.icing.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(IcingDynamicTrieHeader prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     **
     * Serialized header for dynamic trie.
     * </pre>
     */
    public static final class Builder extends
        com.google.android.icing.protobuf.GeneratedMessageLite.Builder<
          IcingDynamicTrieHeader, Builder> implements
        IcingDynamicTrieHeaderOrBuilder {
      // Construct using IcingDynamicTrieHeaderOuterClass.IcingDynamicTrieHeader.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional int32 version = 1;</code>
       */
      @java.lang.Override
      public boolean hasVersion() {
        return instance.hasVersion();
      }
      /**
       * <code>optional int32 version = 1;</code>
       */
      @java.lang.Override
      public int getVersion() {
        return instance.getVersion();
      }
      /**
       * <code>optional int32 version = 1;</code>
       */
      public Builder setVersion(int value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }
      /**
       * <code>optional int32 version = 1;</code>
       */
      public Builder clearVersion() {
        copyOnWrite();
        instance.clearVersion();
        return this;
      }

      /**
       * <pre>
       * Number of bytes for the value type. Fixed size.
       * </pre>
       *
       * <code>optional int32 value_size = 2;</code>
       */
      @java.lang.Override
      public boolean hasValueSize() {
        return instance.hasValueSize();
      }
      /**
       * <pre>
       * Number of bytes for the value type. Fixed size.
       * </pre>
       *
       * <code>optional int32 value_size = 2;</code>
       */
      @java.lang.Override
      public int getValueSize() {
        return instance.getValueSize();
      }
      /**
       * <pre>
       * Number of bytes for the value type. Fixed size.
       * </pre>
       *
       * <code>optional int32 value_size = 2;</code>
       */
      public Builder setValueSize(int value) {
        copyOnWrite();
        instance.setValueSize(value);
        return this;
      }
      /**
       * <pre>
       * Number of bytes for the value type. Fixed size.
       * </pre>
       *
       * <code>optional int32 value_size = 2;</code>
       */
      public Builder clearValueSize() {
        copyOnWrite();
        instance.clearValueSize();
        return this;
      }

      /**
       * <pre>
       * The maximum number of nodes this index can contain.
       * </pre>
       *
       * <code>optional int32 max_nodes = 3;</code>
       */
      @java.lang.Override
      public boolean hasMaxNodes() {
        return instance.hasMaxNodes();
      }
      /**
       * <pre>
       * The maximum number of nodes this index can contain.
       * </pre>
       *
       * <code>optional int32 max_nodes = 3;</code>
       */
      @java.lang.Override
      public int getMaxNodes() {
        return instance.getMaxNodes();
      }
      /**
       * <pre>
       * The maximum number of nodes this index can contain.
       * </pre>
       *
       * <code>optional int32 max_nodes = 3;</code>
       */
      public Builder setMaxNodes(int value) {
        copyOnWrite();
        instance.setMaxNodes(value);
        return this;
      }
      /**
       * <pre>
       * The maximum number of nodes this index can contain.
       * </pre>
       *
       * <code>optional int32 max_nodes = 3;</code>
       */
      public Builder clearMaxNodes() {
        copyOnWrite();
        instance.clearMaxNodes();
        return this;
      }

      /**
       * <pre>
       * The maximum number of edges for this index.
       * </pre>
       *
       * <code>optional int32 max_nexts = 4;</code>
       */
      @java.lang.Override
      public boolean hasMaxNexts() {
        return instance.hasMaxNexts();
      }
      /**
       * <pre>
       * The maximum number of edges for this index.
       * </pre>
       *
       * <code>optional int32 max_nexts = 4;</code>
       */
      @java.lang.Override
      public int getMaxNexts() {
        return instance.getMaxNexts();
      }
      /**
       * <pre>
       * The maximum number of edges for this index.
       * </pre>
       *
       * <code>optional int32 max_nexts = 4;</code>
       */
      public Builder setMaxNexts(int value) {
        copyOnWrite();
        instance.setMaxNexts(value);
        return this;
      }
      /**
       * <pre>
       * The maximum number of edges for this index.
       * </pre>
       *
       * <code>optional int32 max_nexts = 4;</code>
       */
      public Builder clearMaxNexts() {
        copyOnWrite();
        instance.clearMaxNexts();
        return this;
      }

      /**
       * <pre>
       * Total size of the suffixes block.
       * </pre>
       *
       * <code>optional int32 max_suffixes_size = 5;</code>
       */
      @java.lang.Override
      public boolean hasMaxSuffixesSize() {
        return instance.hasMaxSuffixesSize();
      }
      /**
       * <pre>
       * Total size of the suffixes block.
       * </pre>
       *
       * <code>optional int32 max_suffixes_size = 5;</code>
       */
      @java.lang.Override
      public int getMaxSuffixesSize() {
        return instance.getMaxSuffixesSize();
      }
      /**
       * <pre>
       * Total size of the suffixes block.
       * </pre>
       *
       * <code>optional int32 max_suffixes_size = 5;</code>
       */
      public Builder setMaxSuffixesSize(int value) {
        copyOnWrite();
        instance.setMaxSuffixesSize(value);
        return this;
      }
      /**
       * <pre>
       * Total size of the suffixes block.
       * </pre>
       *
       * <code>optional int32 max_suffixes_size = 5;</code>
       */
      public Builder clearMaxSuffixesSize() {
        copyOnWrite();
        instance.clearMaxSuffixesSize();
        return this;
      }

      /**
       * <pre>
       * Internal state of the tree
       * The number of nodes in the trie
       * </pre>
       *
       * <code>optional int32 num_nodes = 6;</code>
       */
      @java.lang.Override
      public boolean hasNumNodes() {
        return instance.hasNumNodes();
      }
      /**
       * <pre>
       * Internal state of the tree
       * The number of nodes in the trie
       * </pre>
       *
       * <code>optional int32 num_nodes = 6;</code>
       */
      @java.lang.Override
      public int getNumNodes() {
        return instance.getNumNodes();
      }
      /**
       * <pre>
       * Internal state of the tree
       * The number of nodes in the trie
       * </pre>
       *
       * <code>optional int32 num_nodes = 6;</code>
       */
      public Builder setNumNodes(int value) {
        copyOnWrite();
        instance.setNumNodes(value);
        return this;
      }
      /**
       * <pre>
       * Internal state of the tree
       * The number of nodes in the trie
       * </pre>
       *
       * <code>optional int32 num_nodes = 6;</code>
       */
      public Builder clearNumNodes() {
        copyOnWrite();
        instance.clearNumNodes();
        return this;
      }

      /**
       * <pre>
       * The number of valid edges(Next) in the trie
       * </pre>
       *
       * <code>optional int32 num_nexts = 7;</code>
       */
      @java.lang.Override
      public boolean hasNumNexts() {
        return instance.hasNumNexts();
      }
      /**
       * <pre>
       * The number of valid edges(Next) in the trie
       * </pre>
       *
       * <code>optional int32 num_nexts = 7;</code>
       */
      @java.lang.Override
      public int getNumNexts() {
        return instance.getNumNexts();
      }
      /**
       * <pre>
       * The number of valid edges(Next) in the trie
       * </pre>
       *
       * <code>optional int32 num_nexts = 7;</code>
       */
      public Builder setNumNexts(int value) {
        copyOnWrite();
        instance.setNumNexts(value);
        return this;
      }
      /**
       * <pre>
       * The number of valid edges(Next) in the trie
       * </pre>
       *
       * <code>optional int32 num_nexts = 7;</code>
       */
      public Builder clearNumNexts() {
        copyOnWrite();
        instance.clearNumNexts();
        return this;
      }

      /**
       * <code>optional int32 suffixes_size = 8;</code>
       */
      @java.lang.Override
      public boolean hasSuffixesSize() {
        return instance.hasSuffixesSize();
      }
      /**
       * <code>optional int32 suffixes_size = 8;</code>
       */
      @java.lang.Override
      public int getSuffixesSize() {
        return instance.getSuffixesSize();
      }
      /**
       * <code>optional int32 suffixes_size = 8;</code>
       */
      public Builder setSuffixesSize(int value) {
        copyOnWrite();
        instance.setSuffixesSize(value);
        return this;
      }
      /**
       * <code>optional int32 suffixes_size = 8;</code>
       */
      public Builder clearSuffixesSize() {
        copyOnWrite();
        instance.clearSuffixesSize();
        return this;
      }

      /**
       * <pre>
       * The number of (reclaimable) free nodes on each freeList: the total
       * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
       * (+ the size of the ptr or key in each node which is dependant on the
       * derived class's impl)
       * </pre>
       *
       * <code>repeated int32 free_lists = 9;</code>
       */
      @java.lang.Override
      public java.util.List<java.lang.Integer>
          getFreeListsList() {
        return java.util.Collections.unmodifiableList(
            instance.getFreeListsList());
      }
      /**
       * <pre>
       * The number of (reclaimable) free nodes on each freeList: the total
       * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
       * (+ the size of the ptr or key in each node which is dependant on the
       * derived class's impl)
       * </pre>
       *
       * <code>repeated int32 free_lists = 9;</code>
       */
      @java.lang.Override
      public int getFreeListsCount() {
        return instance.getFreeListsCount();
      }
      /**
       * <pre>
       * The number of (reclaimable) free nodes on each freeList: the total
       * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
       * (+ the size of the ptr or key in each node which is dependant on the
       * derived class's impl)
       * </pre>
       *
       * <code>repeated int32 free_lists = 9;</code>
       */
      @java.lang.Override
      public int getFreeLists(int index) {
        return instance.getFreeLists(index);
      }
      /**
       * <pre>
       * The number of (reclaimable) free nodes on each freeList: the total
       * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
       * (+ the size of the ptr or key in each node which is dependant on the
       * derived class's impl)
       * </pre>
       *
       * <code>repeated int32 free_lists = 9;</code>
       */
      public Builder setFreeLists(
          int index, int value) {
        copyOnWrite();
        instance.setFreeLists(index, value);
        return this;
      }
      /**
       * <pre>
       * The number of (reclaimable) free nodes on each freeList: the total
       * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
       * (+ the size of the ptr or key in each node which is dependant on the
       * derived class's impl)
       * </pre>
       *
       * <code>repeated int32 free_lists = 9;</code>
       */
      public Builder addFreeLists(int value) {
        copyOnWrite();
        instance.addFreeLists(value);
        return this;
      }
      /**
       * <pre>
       * The number of (reclaimable) free nodes on each freeList: the total
       * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
       * (+ the size of the ptr or key in each node which is dependant on the
       * derived class's impl)
       * </pre>
       *
       * <code>repeated int32 free_lists = 9;</code>
       */
      public Builder addAllFreeLists(
          java.lang.Iterable<? extends java.lang.Integer> values) {
        copyOnWrite();
        instance.addAllFreeLists(values);
        return this;
      }
      /**
       * <pre>
       * The number of (reclaimable) free nodes on each freeList: the total
       * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
       * (+ the size of the ptr or key in each node which is dependant on the
       * derived class's impl)
       * </pre>
       *
       * <code>repeated int32 free_lists = 9;</code>
       */
      public Builder clearFreeLists() {
        copyOnWrite();
        instance.clearFreeLists();
        return this;
      }

      /**
       * <pre>
       * The number of unique keys in the tree
       * </pre>
       *
       * <code>optional int32 num_keys = 10;</code>
       */
      @java.lang.Override
      public boolean hasNumKeys() {
        return instance.hasNumKeys();
      }
      /**
       * <pre>
       * The number of unique keys in the tree
       * </pre>
       *
       * <code>optional int32 num_keys = 10;</code>
       */
      @java.lang.Override
      public int getNumKeys() {
        return instance.getNumKeys();
      }
      /**
       * <pre>
       * The number of unique keys in the tree
       * </pre>
       *
       * <code>optional int32 num_keys = 10;</code>
       */
      public Builder setNumKeys(int value) {
        copyOnWrite();
        instance.setNumKeys(value);
        return this;
      }
      /**
       * <pre>
       * The number of unique keys in the tree
       * </pre>
       *
       * <code>optional int32 num_keys = 10;</code>
       */
      public Builder clearNumKeys() {
        copyOnWrite();
        instance.clearNumKeys();
        return this;
      }

      /**
       * <pre>
       * Whether or not this trie is in the middle of flushing to disk.
       * </pre>
       *
       * <code>optional bool deprecated_is_flushing = 11;</code>
       */
      @java.lang.Override
      @java.lang.Deprecated
      public boolean hasDeprecatedIsFlushing() {
        return instance.hasDeprecatedIsFlushing();
      }
      /**
       * <pre>
       * Whether or not this trie is in the middle of flushing to disk.
       * </pre>
       *
       * <code>optional bool deprecated_is_flushing = 11;</code>
       */
      @java.lang.Override
      @java.lang.Deprecated
      public boolean getDeprecatedIsFlushing() {
        return instance.getDeprecatedIsFlushing();
      }
      /**
       * <pre>
       * Whether or not this trie is in the middle of flushing to disk.
       * </pre>
       *
       * <code>optional bool deprecated_is_flushing = 11;</code>
       */
      @java.lang.Deprecated
      public Builder setDeprecatedIsFlushing(boolean value) {
        copyOnWrite();
        instance.setDeprecatedIsFlushing(value);
        return this;
      }
      /**
       * <pre>
       * Whether or not this trie is in the middle of flushing to disk.
       * </pre>
       *
       * <code>optional bool deprecated_is_flushing = 11;</code>
       */
      @java.lang.Deprecated
      public Builder clearDeprecatedIsFlushing() {
        copyOnWrite();
        instance.clearDeprecatedIsFlushing();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.android.icing.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new IcingDynamicTrieHeader();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "version_",
              "valueSize_",
              "maxNodes_",
              "maxNexts_",
              "maxSuffixesSize_",
              "numNodes_",
              "numNexts_",
              "suffixesSize_",
              "freeLists_",
              "numKeys_",
              "deprecatedIsFlushing_",
            };
            java.lang.String info =
                "\u0001\u000b\u0000\u0001\u0001\u000b\u000b\u0000\u0001\u0000\u0001\u100b\u0000" +
                "\u0002\u100b\u0001\u0003\u100b\u0002\u0004\u100b\u0003\u0005\u100b\u0004\u0006\u100b" +
                "\u0005\u0007\u100b\u0006\b\u100b\u0007\t\u001d\n\u100b\b\u000b\u1007\t";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.android.icing.protobuf.Parser<IcingDynamicTrieHeader> parser = PARSER;
          if (parser == null) {
            synchronized (IcingDynamicTrieHeader.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<IcingDynamicTrieHeader>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final IcingDynamicTrieHeader DEFAULT_INSTANCE;
    static {
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = new IcingDynamicTrieHeader();
      com.google.android.icing.protobuf.GeneratedMessageLite.registerDefaultInstance(
        IcingDynamicTrieHeader.class, DEFAULT_INSTANCE);
    }

    public static IcingDynamicTrieHeader getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.android.icing.protobuf.Parser<IcingDynamicTrieHeader> PARSER;

    public static com.google.android.icing.protobuf.Parser<IcingDynamicTrieHeader> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface IcingDynamicTrieHeaderOrBuilder extends
      com.google.android.icing.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional int32 version = 1;</code>
     */
    boolean hasVersion();
    /**
     * <code>optional int32 version = 1;</code>
     */
    int getVersion();

    /**
     * <pre>
     * Number of bytes for the value type. Fixed size.
     * </pre>
     *
     * <code>optional int32 value_size = 2;</code>
     */
    boolean hasValueSize();
    /**
     * <pre>
     * Number of bytes for the value type. Fixed size.
     * </pre>
     *
     * <code>optional int32 value_size = 2;</code>
     */
    int getValueSize();

    /**
     * <pre>
     * The maximum number of nodes this index can contain.
     * </pre>
     *
     * <code>optional int32 max_nodes = 3;</code>
     */
    boolean hasMaxNodes();
    /**
     * <pre>
     * The maximum number of nodes this index can contain.
     * </pre>
     *
     * <code>optional int32 max_nodes = 3;</code>
     */
    int getMaxNodes();

    /**
     * <pre>
     * The maximum number of edges for this index.
     * </pre>
     *
     * <code>optional int32 max_nexts = 4;</code>
     */
    boolean hasMaxNexts();
    /**
     * <pre>
     * The maximum number of edges for this index.
     * </pre>
     *
     * <code>optional int32 max_nexts = 4;</code>
     */
    int getMaxNexts();

    /**
     * <pre>
     * Total size of the suffixes block.
     * </pre>
     *
     * <code>optional int32 max_suffixes_size = 5;</code>
     */
    boolean hasMaxSuffixesSize();
    /**
     * <pre>
     * Total size of the suffixes block.
     * </pre>
     *
     * <code>optional int32 max_suffixes_size = 5;</code>
     */
    int getMaxSuffixesSize();

    /**
     * <pre>
     * Internal state of the tree
     * The number of nodes in the trie
     * </pre>
     *
     * <code>optional int32 num_nodes = 6;</code>
     */
    boolean hasNumNodes();
    /**
     * <pre>
     * Internal state of the tree
     * The number of nodes in the trie
     * </pre>
     *
     * <code>optional int32 num_nodes = 6;</code>
     */
    int getNumNodes();

    /**
     * <pre>
     * The number of valid edges(Next) in the trie
     * </pre>
     *
     * <code>optional int32 num_nexts = 7;</code>
     */
    boolean hasNumNexts();
    /**
     * <pre>
     * The number of valid edges(Next) in the trie
     * </pre>
     *
     * <code>optional int32 num_nexts = 7;</code>
     */
    int getNumNexts();

    /**
     * <code>optional int32 suffixes_size = 8;</code>
     */
    boolean hasSuffixesSize();
    /**
     * <code>optional int32 suffixes_size = 8;</code>
     */
    int getSuffixesSize();

    /**
     * <pre>
     * The number of (reclaimable) free nodes on each freeList: the total
     * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
     * (+ the size of the ptr or key in each node which is dependant on the
     * derived class's impl)
     * </pre>
     *
     * <code>repeated int32 free_lists = 9;</code>
     */
    java.util.List<java.lang.Integer> getFreeListsList();
    /**
     * <pre>
     * The number of (reclaimable) free nodes on each freeList: the total
     * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
     * (+ the size of the ptr or key in each node which is dependant on the
     * derived class's impl)
     * </pre>
     *
     * <code>repeated int32 free_lists = 9;</code>
     */
    int getFreeListsCount();
    /**
     * <pre>
     * The number of (reclaimable) free nodes on each freeList: the total
     * space for the free nodes is &lt;number of free nodes&gt; * &lt;node size&gt;
     * (+ the size of the ptr or key in each node which is dependant on the
     * derived class's impl)
     * </pre>
     *
     * <code>repeated int32 free_lists = 9;</code>
     */
    int getFreeLists(int index);

    /**
     * <pre>
     * The number of unique keys in the tree
     * </pre>
     *
     * <code>optional int32 num_keys = 10;</code>
     */
    boolean hasNumKeys();
    /**
     * <pre>
     * The number of unique keys in the tree
     * </pre>
     *
     * <code>optional int32 num_keys = 10;</code>
     */
    int getNumKeys();

    /**
     * <pre>
     * Whether or not this trie is in the middle of flushing to disk.
     * </pre>
     *
     * <code>optional bool deprecated_is_flushing = 11;</code>
     */
    @java.lang.Deprecated boolean hasDeprecatedIsFlushing();
    /**
     * <pre>
     * Whether or not this trie is in the middle of flushing to disk.
     * </pre>
     *
     * <code>optional bool deprecated_is_flushing = 11;</code>
     */
    @java.lang.Deprecated boolean getDeprecatedIsFlushing();
  }
}
