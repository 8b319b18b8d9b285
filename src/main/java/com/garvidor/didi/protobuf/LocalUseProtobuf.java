/*
 * Defines two protocol-buffer message types for Android: a point record with name, city,
 * longitude, latitude, rank, address, use time and fetch type, and a container that holds three
 * lists of such points. A static initializer builds the file descriptor and, through an assigner
 * callback, stores both message descriptors and their field accessor tables in static fields that
 * the messages and builders later read for reflection. Each message is immutable once made, and
 * comes either from a parsing constructor driven by its PARSER or from a builder's buildPartial
 * copying its fields across. Presence of each optional point field is tracked with one bit per
 * field in bitField0_, and serialization writes only fields whose bit is set.
 */
package com.garvidor.didi.protobuf;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the shared static descriptor state and the message classes; reading any of its static
 * fields runs the static initializer, so the descriptors and accessor tables are assigned before
 * the messages use them.
 */
public final class LocalUseProtobuf {

	/**
	 * These five fields are assigned only inside assignDescriptors below and stay null until the
	 * static initializer has finished.
	 */
	private static Descriptors.Descriptor poiDescriptor;
	private static GeneratedMessage.FieldAccessorTable poiFieldAccessorTable;
	private static Descriptors.Descriptor destinationsDescriptor;
	private static GeneratedMessage.FieldAccessorTable destinationsFieldAccessorTable;
	private static Descriptors.FileDescriptor descriptor;
	
	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	static {
		String[] descriptorData = {"",
			""};
		
		// Fills in the message descriptors once the file descriptor is built
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner= new Descriptors.FileDescriptor.InternalDescriptorAssigner(){

			// Called by the protobuf runtime with the built file descriptor; message type index 0
			// becomes the point descriptor and index 1 the destinations descriptor.
			@Override
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				// Must be assigned first, because the two lookups below reach the message types
				// through getDescriptor().
				descriptor = root;
				poiDescriptor = (Descriptors.Descriptor) LocalUseProtobuf.getDescriptor().getMessageTypes().get(0);
		          // The accessor table matches its names to the descriptor's fields by position
		          // and resolves the getter and setter methods lazily, on the first
		          // ensureFieldAccessorsInitialized call.
		          poiFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
		        		  poiDescriptor, 
		        		  new String[] { "Name", "City", "Lng", "Lat", "", "Address", "UseTime", "FetchType" });
					destinationsDescriptor = (Descriptors.Descriptor) LocalUseProtobuf.getDescriptor().getMessageTypes().get(1);
		          destinationsFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
		        		  destinationsDescriptor, 
		        		  new String[] { "FreeRideDest", "EmptyCarDest", "OnboardDest" });
				// Returning null tells the runtime there is no extension registry to fill for
				// these types.
				return null;
			}
		};

	    // Builds a file descriptor with no dependencies from descriptorData, then hands it to the
	    // assigner above.
	    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {}, assigner);
	}
	
	/**
	 * Immutable point record; instances come from the parsing constructor, the builder constructor
	 * or the noInit constructor used for the default instance.
	 */
	public static final class POI extends GeneratedMessage implements POIOrBuilder, Parcelable {
	    /**
	     * Every stream parse of a point runs through this parser, including the nested reads done
	     * by the Destinations parsing constructor.
	     */
	    public static Parser<POI> PARSER =
	        new AbstractParser<POI>() {

	      public POI parsePartialFrom(
	          CodedInputStream input, 
	          ExtensionRegistryLite extensionRegistry)
	          throws InvalidProtocolBufferException {
	        return new POI(input, extensionRegistry);
	      }
	    };

	    /**
	     * Shared empty instance; bitField0_ stays 0, so every has method returns false and the
	     * getters return the defaults set by initFields.
	     */
	    private static final POI defaultInstance = new POI(true);

	    static {
	      defaultInstance.initFields();
	    }

	    @Override
	    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
	      return createBuilder(parent);
	    }

	    @Override
	    public Message.Builder toBuilder() {
	      return toBuilderCopy();
	    }

		/**
		 * Only buildPartial uses this constructor; it copies the field values and presence bits in
		 * right after construction.
		 */
		private POI(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}
	    
	    /**
	     * Leaves the fields at Java defaults (name is null) until initFields runs in the static
	     * block.
	     */
	    private POI(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
	    
	    public static POI getDefaultInstance() { return defaultInstance; }
	    
	    public POI getDefault() {
	      return defaultInstance;
	    }

	    @Override
		public Message getDefaultInstanceForType() {
			return getDefault();
		}
	    
	    /**
	     * Keeps tags this class does not recognize, so writeTo and getSerializedSize can carry
	     * them through unchanged.
	     */
	    private final UnknownFieldSet unknownFields;

	    @Override
	    public final UnknownFieldSet getUnknownFields() {
	      return unknownFields;
	    }
	    
	    /**
	     * Reads tags until end of input; a tag is (field number << 3) | wire type, so 10 is field
	     * 1 length-delimited, 25 is field 3 as a 64-bit value and 40 is field 5 as a varint. When
	     * a field number repeats, the last value read wins.
	     */
	    private POI(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
	      initFields();
	      UnknownFieldSet.Builder unknownFields =
	          UnknownFieldSet.newBuilder();
	      try {
	        boolean done = false;
	        while (!done) {
	          int tag = input.readTag();
	          switch (tag) {
	            // readTag returns 0 at the end of the input, which ends the loop.
	            case 0:
	              done = true;
	              break;
	            default: {
	              // parseUnknownField returns false on an end-group tag, which also stops the
	              // loop; any other unknown tag is stored in the unknown-field set.
	              if (!parseUnknownField(input, unknownFields,
	                                     extensionRegistry, tag)) {
	                done = true;
	              }
	              break;
	            }
	            case 10: {
	              bitField0_ |= 0x00000001;
	              // Stored as raw bytes; getName turns them into a String only when first asked.
	              name = input.readBytes();
	              break;
	            }
	            case 18: {
	              bitField0_ |= 0x00000002;
	              city = input.readBytes();
	              break;
	            }
	            case 25: {
	              bitField0_ |= 0x00000004;
	              lng = input.readDouble();
	              break;
	            }
	            case 33: {
	              bitField0_ |= 0x00000008;
	              lat = input.readDouble();
	              break;
	            }
	            case 40: {
	              bitField0_ |= 0x00000010;
	              rank = input.readInt32();
	              break;
	            }
	            case 50: {
	              bitField0_ |= 0x00000020;
	              address = input.readBytes();
	              break;
	            }
	            case 56: {
	              bitField0_ |= 0x00000040;
	              useTime = input.readInt64();
	              break;
	            }
	            case 64: {
	              bitField0_ |= 0x00000080;
	              fetchType = input.readInt32();
	              break;
	            }
	          }
	        }
	      } catch (InvalidProtocolBufferException e) {
	        // The partly filled message rides on the exception so that Builder.mergeFrom can still
	        // merge the fields read before the failure.
	        throw e.setUnfinishedMessage(this);
	      } catch (java.io.IOException e) {
	        throw new InvalidProtocolBufferException(
	            e.getMessage()).setUnfinishedMessage(this);
	      } finally {
	        // Runs on both success and failure, so the final unknownFields field is always
	        // assigned.
	        this.unknownFields = unknownFields.build();
	        makeExtensionsImmutable();
	      }
	    }
	    
	    @Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
	    	// Fills in the accessor table on its first call, using the POI and Builder classes to
	    	// look up methods by the names given in the static initializer.
	    	return LocalUseProtobuf.poiFieldAccessorTable.ensureFieldAccessorsInitialized(POI.class, Builder.class);
	    }
	    
	    @Override
		public Parser<POI> getParserForType() {
	      return PARSER;
	    }
	    
	    /**
	     * Presence bits: 0x01 name, 0x02 city, 0x04 lng, 0x08 lat, 0x10 rank, 0x20 address, 0x40
	     * useTime, 0x80 fetchType.
	     */
	    private int bitField0_;
	    
	    /**
	     * Holds either a String or a ByteString; parsing stores bytes, and the accessors swap
	     * between the two forms without changing the value.
	     */
	    private Object name;
	    
	    public boolean hasName() {
	        return ((bitField0_ & 0x00000001) == 0x00000001);
	     }
	    
	    /**
	     * Caches the decoded String only when the bytes are valid UTF-8; for invalid bytes it
	     * decodes again on every call, and getNameBytes keeps returning the original bytes.
	     */
	    public String getName() {
	        Object ref = name;
	        if (ref instanceof String) {
	          return (String) ref;
	        } else {
	            ByteString bs = 
	                (ByteString) ref;
	          String s = bs.toStringUtf8();
	            if (bs.isValidUtf8()) {
	                name = s;
	            }
	            return s;
	        }
	    }
	    
	    /**
	     * Caches the UTF-8 encoding in place of the String, so repeated sizing and writing do not
	     * encode it again.
	     */
	    public ByteString getNameBytes() {
	        Object ref = name;
	        if (ref instanceof String) {
	        	ByteString b = 
	            ByteString.copyFromUtf8((String) ref);
	          name = b;
	            return b;
	        } else {
	            return (ByteString) ref;
	        }
	    }
	 
	    private Object city;
	    
	    public boolean hasCity() {
	       return ((bitField0_ & 0x00000002) == 0x00000002);
	     }
	   
	    public ByteString getCityBytes() {
	        Object ref = city;
	        if (ref instanceof String) {
	        	ByteString b = 
	        			ByteString.copyFromUtf8((String) ref);
	          city = b;
	            return b;
	        } else {
	            return (ByteString) ref;
	        }
	    }
	    
	    /**
	     * Both coordinates travel as 8-byte doubles, wire type 1.
	     */
	    private double lng;
	    
	    public boolean hasLng() {
	        return ((bitField0_ & 0x00000004) == 0x00000004);
	     }
	    
	    public double getLng() {
	    	return lng;
	  	}
	    
	    private double lat;

	    public boolean hasLat() {
	        return ((bitField0_ & 0x00000008) == 0x00000008);
	    }
	 
	    public double getLat() {
	        return lat;
	    }
	    
	    /**
	     * The builder writes this value through setPoiType.
	     */
	    private int rank;

	    public boolean hasRank() {
	        return ((bitField0_ & 0x00000010) == 0x00000010);
	    }
	   
	    public int getRank() {
	        return rank;
	    }
	 
	    private Object address;
	  
	    public boolean hasAddress() {
	       return ((bitField0_ & 0x00000020) == 0x00000020);
	     }
	   
	    public String getAddress() {
	        Object ref = address;
	        if (ref instanceof String) {
	          return (String) ref;
	        } else {
	            ByteString bs = 
	                (ByteString) ref;
	          String s = bs.toStringUtf8();
	            if (bs.isValidUtf8()) {
	            	address = s;
	            }
	            return s;
	        }
	    }
	    
	    public ByteString getAddressBytes() {
	        Object ref = address;
	        if (ref instanceof String) {
	        	ByteString b = 
	            ByteString.copyFromUtf8((String) ref);
	          address = b;
	            return b;
	        } else {
	            return (ByteString) ref;
	        }
	    }
	    
	    /**
	     * Read and written as a varint int64, so a negative value takes ten bytes on the wire.
	     */
	    private long useTime;
	    
	    public boolean hasUseTime() {
	        return ((bitField0_ & 0x00000040) == 0x00000040);
	    }
	 
	    public long getUseTime() {
	        return useTime;
	    }
	    
	    private int fetchType;
	   
	    public boolean hasFetchType() {
	        return ((bitField0_ & 0x00000080) == 0x00000080);
	    }
	   
	    public int getFetchType() {
	        return fetchType;
	    }
	    
	    /**
	     * These defaults are what the getters return for any field whose presence bit is clear.
	     */
	    private void initFields() {
	      name = "";
	      city = "";
	      lng = 0D;
	      lat = 0D;
	      rank = 0;
	      address = "";
	      useTime = 0L;
	      fetchType = 0;
	    }
	    
	    /**
	     * -1 means not yet computed, 0 false and 1 true; caching holds because the fields never
	     * change after construction.
	     */
	    private byte memoizedIsInitialized = -1;
	    @Override
	    public final boolean isInitialized() {
	      byte isInitialized = memoizedIsInitialized;
	      if (isInitialized != -1) return isInitialized == 1;

	      if (!hasLng()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	      if (!hasLat()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	      memoizedIsInitialized = 1;
	      return true;
	    }
	    
	    /**
	     * Sizes are computed and cached first; fields are then written in ascending field-number
	     * order, each only if its bit is set, followed by the kept unknown fields.
	     */
	    @Override
	    public void writeTo(CodedOutputStream output)
	                        throws java.io.IOException {
	      getSerializedSize();
	      if (((bitField0_ & 0x00000001) == 0x00000001)) {
	        output.writeBytes(1, getNameBytes());
	      }
	      if (((bitField0_ & 0x00000002) == 0x00000002)) {
	        output.writeBytes(2, getCityBytes());
	      }
	      if (((bitField0_ & 0x00000004) == 0x00000004)) {
	        output.writeDouble(3, lng);
	      }
	      if (((bitField0_ & 0x00000008) == 0x00000008)) {
	        output.writeDouble(4, lat);
	      }
	      if (((bitField0_ & 0x00000010) == 0x00000010)) {
	        output.writeInt32(5, rank);
	      }
	      if (((bitField0_ & 0x00000020) == 0x00000020)) {
	        output.writeBytes(6, getAddressBytes());
	      }
	      if (((bitField0_ & 0x00000040) == 0x00000040)) {
	        output.writeInt64(7, useTime);
	      }
	      if (((bitField0_ & 0x00000080) == 0x00000080)) {
	        output.writeInt32(8, fetchType);
	      }
	      getUnknownFields().writeTo(output);
	    }
	    
	    private int memoizedSerializedSize = -1;
	    @Override
	    public int getSerializedSize() {
	      int size = memoizedSerializedSize;
	      if (size != -1) return size;

	      size = 0;
	      if (((bitField0_ & 0x00000001) == 0x00000001)) {
	        size += CodedOutputStream
	          .computeBytesSize(1, getNameBytes());
	      }
	      if (((bitField0_ & 0x00000002) == 0x00000002)) {
	        size += CodedOutputStream
	          .computeBytesSize(2, getCityBytes());
	      }
	      if (((bitField0_ & 0x00000004) == 0x00000004)) {
	        size += CodedOutputStream
	          .computeDoubleSize(3, lng);
	      }
	      if (((bitField0_ & 0x00000008) == 0x00000008)) {
	        size += CodedOutputStream
	          .computeDoubleSize(4, lat);
	      }
	      if (((bitField0_ & 0x00000010) == 0x00000010)) {
	        size += CodedOutputStream
	          .computeInt32Size(5, rank);
	      }
	      if (((bitField0_ & 0x00000020) == 0x00000020)) {
	        size += CodedOutputStream
	          .computeBytesSize(6, getAddressBytes());
	      }
	      if (((bitField0_ & 0x00000040) == 0x00000040)) {
	        size += CodedOutputStream
	          .computeInt64Size(7, useTime);
	      }
	      if (((bitField0_ & 0x00000080) == 0x00000080)) {
	        size += CodedOutputStream
	          .computeInt32Size(8, fetchType);
	      }
	      size += getUnknownFields().getSerializedSize();
	      // Cached because the message cannot change; writeTo and enclosing messages ask for the
	      // size again.
	      memoizedSerializedSize = size;
	      return size; 
	    }
	    
	    public static Builder newBuilder() { return Builder.create(); }
	    public Builder newBuilderForType() { return newBuilder(); }
	    /**
	     * Starts from an empty builder and merges in only the fields whose presence bits are set
	     * in the prototype.
	     */
	    public static Builder newBuilder(POI prototype) {
	    	return newBuilder().mergeFrom(prototype);
	    }
	    
	    public Builder toBuilderCopy() { return newBuilder(this); }
		/**
		 * A builder made with a parent reports its changes to that parent through onChanged.
		 */
		protected Builder createBuilder(GeneratedMessage.BuilderParent parent) {
	      Builder builder = new Builder(parent);
	      return builder;
	    }
	    
	    /**
	     * Mutable mirror of the point; it keeps its own bitField0_ with the same bit layout, which
	     * buildPartial copies into the new message.
	     */
	    public static final class Builder extends GeneratedMessage.Builder<Builder>
	       implements POIOrBuilder {

	        @Override
	        public Builder clone() {
	          return cloneBuilder();
	        }

	        @Override
	        public Message getDefaultInstanceForType() {
	          return getDefault();
	        }

	        @Override
	        protected FieldAccessorTable internalGetFieldAccessorTable() {
	          return LocalUseProtobuf.poiFieldAccessorTable.ensureFieldAccessorsInitialized(POI.class, Builder.class);
	        }

	        private Builder() {
	          maybeForceBuilderInitialization();
	        }

	        private Builder(
	        		GeneratedMessage.BuilderParent parent) {
	          super(parent);
	          maybeForceBuilderInitialization();
	        }
	        
	        /**
	         * A point has no message-typed fields, so there is no sub-builder to create here.
	         */
	        private void maybeForceBuilderInitialization() {
	          if (GeneratedMessage.alwaysUseFieldBuilders) {
	          }
	        }
	        
	        private static Builder create() {
	          return new Builder();
	        }

	        /**
	         * Snapshots the current state through buildPartial and merges it into a fresh builder,
	         * so only fields marked as set carry over.
	         */
	        public Builder cloneBuilder() {
	          return create().mergeFrom(buildPartial());
	        }

	        @Override
	        public Descriptors.Descriptor
	            getDescriptorForType() {
	          return LocalUseProtobuf.poiDescriptor;
	        }

	        public POI getDefault() {
	          return POI.getDefaultInstance();
	        }

	        /**
	         * buildPartial does no checking; this wrapper throws UninitializedMessageException
	         * when lng or lat has not been set.
	         */
	        public POI build() {
	        	POI result = buildPartial();
	          if (!result.isInitialized()) {
	            throw newUninitializedMessageException(result);
	          }
	          return result;
	        }
	        
	        /**
	         * Copies every value, set or not, but only the set bits; unset fields carry the
	         * builder's defaults ("" or 0), which match the message defaults.
	         */
	        public POI buildPartial() {
	        	POI result = new POI(this);
	          int from_bitField0_ = bitField0_;
	          int to_bitField0_ = 0;
	          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
	            to_bitField0_ |= 0x00000001;
	          }
	          result.name = name;
	          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
	            to_bitField0_ |= 0x00000002;
	          }
	          result.city = city;
	          if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
	            to_bitField0_ |= 0x00000004;
	          }
	          result.lng = lng;
	          if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
	            to_bitField0_ |= 0x00000008;
	          }
	          result.lat = lat;
	          if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
	            to_bitField0_ |= 0x00000010;
	          }
	          result.rank = rank;
	          if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
	            to_bitField0_ |= 0x00000020;
	          }
	          result.address = address;
	          if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
	            to_bitField0_ |= 0x00000040;
	          }
	          result.useTime = useTime;
	          if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
	            to_bitField0_ |= 0x00000080;
	          }
	          result.fetchType = fetchType;
	          result.bitField0_ = to_bitField0_;
	          onBuilt();
	          return result;
	        }
	        
	        /**
	         * Points take the typed path below; any other message type goes to the reflective
	         * merge in the superclass.
	         */
	        public Builder mergeFrom(Message other) {
	          if (other instanceof POI) {
	            return mergeFrom((POI)other);
	          } else {
	            super.mergeFrom(other);
	            return this;
	          }
	        }
	        
	        /**
	         * Set fields in other overwrite this builder's values, and unset ones leave them
	         * alone. Example: a builder with name "A" and lat 1, merged with a point that has only
	         * lat 2, ends with name "A" and lat 2. The default instance has nothing set, so it
	         * returns at once.
	         */
	        public Builder mergeFrom(POI other) {
	          if (other == POI.getDefaultInstance()) return this;
	          if (other.hasName()) {
	            bitField0_ |= 0x00000001;
	            // Copies the stored object as is, keeping whichever String or ByteString form
	            // other holds without converting it.
	            name = other.name;
	            onChanged();
	          }
	          if (other.hasCity()) {
	            bitField0_ |= 0x00000002;
	            city = other.city;
	            onChanged();
	          }
	          if (other.hasLng()) {
	            setLng(other.getLng());
	          }
	          if (other.hasLat()) {
	            setLat(other.getLat());
	          }
	          if (other.hasRank()) {
	            // Rank is copied through setPoiType, which sets bit 0x10 as the parser does.
	            setPoiType(other.getRank());
	          }
	          if (other.hasAddress()) {
	            bitField0_ |= 0x00000020;
	            address = other.address;
	            onChanged();
	          }
	          if (other.hasUseTime()) {
	            setUseTime(other.getUseTime());
	          }
	          if (other.hasFetchType()) {
	            setFetchType(other.getFetchType());
	          }
	          mergeUnknownFields(other.getUnknownFields());
	          return this;
	        }

	        /**
	         * Same required-field rule as the message, but not memoized, since builder fields keep
	         * changing.
	         */
	        @Override
	        public final boolean isInitialized() {
	          if (!hasLng()) {
	            
	            return false;
	          }
	          if (!hasLat()) {
	            
	            return false;
	          }
	          return true;
	        }
	        
	        /**
	         * If parsing fails, the finally block still merges the part read so far before the
	         * exception leaves this method.
	         */
	        public Builder mergeFrom(
	            CodedInputStream input,
	            ExtensionRegistryLite extensionRegistry)
	            throws java.io.IOException {
	        	POI parsedMessage = null;
	          try {
	            parsedMessage = POI.PARSER.parsePartialFrom(input, extensionRegistry);
	          } catch (InvalidProtocolBufferException e) {
	            parsedMessage = (POI) e.getUnfinishedMessage();
	            throw e;
	          } finally {
	            if (parsedMessage != null) {
	              mergeFrom(parsedMessage);
	            }
	          }
	          return this;
	        }
	        
	        private int bitField0_;
	        
	        private Object name = "";
	        /**
	         * Unlike the message getter, this caches the decoded String whether or not the bytes
	         * were valid UTF-8.
	         */
	        public String getName() {
	          Object ref = name;
	          if (!(ref instanceof String)) {
	        	String s = ((ByteString) ref).toStringUtf8();
	            name = s;
	            return s;
	          } else {
	            return (String) ref;
	          }
	        }

	        /**
	         * Null is rejected up front; onChanged lets a parent builder know its nested value
	         * changed.
	         */
	        public Builder setName(String value) {
	          if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000001;
	          name = value;
	          onChanged();
	          return this;
	        }
	       
	        
	        private Object city = "";

	        public Builder setCity(String value) {
	          if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000002;
	          city = value;
	          onChanged();
	          return this;
	        }

	        
	        private double lng;
	        public boolean hasLng() {
	          return ((bitField0_ & 0x00000004) == 0x00000004);
	        }
	        
	        public double getLng() {
	          return lng;
	        }
	        
	        /**
	         * Setting both lng and lat is what lets build() succeed.
	         */
	        public Builder setLng(double value) {
	          bitField0_ |= 0x00000004;
	          lng = value;
	          onChanged();
	          return this;
	        }
	        
	        private double lat;

	        public boolean hasLat() {
	          return ((bitField0_ & 0x00000008) == 0x00000008);
	        }

	        public double getLat() {
	          return lat;
	        }

	        public Builder setLat(double value) {
	          bitField0_ |= 0x00000008;
	          lat = value;
	          onChanged();
	          return this;
	        }

	    
	    	 private int rank;
	        
	        /**
	         * Sets the rank field and its presence bit 0x10; mergeFrom uses it to copy rank.
	         */
	        public Builder setPoiType(int value) {
	          bitField0_ |= 0x00000010;
	          rank = value;
	          onChanged();
	          return this;
	        }
	        
	        private Object address = "";
	        public String getAddress() {
	          Object ref = address;
	          if (!(ref instanceof String)) {
	        	  String s = ((ByteString) ref).toStringUtf8();
	        	  address = s;
	            return s;
	          } else {
	            return (String) ref;
	          }
	        }

	        public Builder setAddress(String value) {
	          if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000020;
	          address = value;
	          onChanged();
	          return this;
	        }
	       
	       
	        private long useTime;
	        
	        public Builder setUseTime(long value) {
	          bitField0_ |= 0x00000040;
	          useTime = value;
	          onChanged();
	          return this;
	        } 

	    	private int fetchType;

	        public Builder setFetchType(int value) {
	          bitField0_ |= 0x00000080;
	          fetchType = value;
	          onChanged();
	          return this;
	        }
	        
	      
	    }

		/**
		 * 0 means the parcel holds no file descriptors.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
		}
	}
	
	/**
	 * Shared view type of POI and POI.Builder; it serves as the third type argument of the
	 * RepeatedFieldBuilder fields in DestinationsBuilder.
	 */
	public interface POIOrBuilder
	      extends MessageOrBuilder {
	 
	  }
	
	/**
	 * Container of three repeated point fields: field 1 freeRideDest, field 2 emptyCarDest, field
	 * 3 onboardDest.
	 */
	public static final class Destinations extends GeneratedMessage
    implements DestinationsOrBuilder {
	  public static Parser<Destinations> PARSER =
	      new AbstractParser<Destinations>() {

	    public Destinations parsePartialFrom(
	        CodedInputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	      return new Destinations(input, extensionRegistry);
	    }
	  };

	  /**
	   * After initFields, all three lists of the default instance are the shared empty list.
	   */
	  private static final Destinations defaultInstance = new Destinations(true);

	  static {
	    defaultInstance.initFields();
	  }

	  @Override
	  protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
	    return newBuilderForParent(parent);
	  }

	  @Override
	  public Message.Builder toBuilder() {
	    return toBuilderCopy();
	  }

	  @Override
	  public Message getDefaultInstanceForType() {
	    return getDefault();
	  }

	  private Destinations(GeneratedMessage.Builder<?> builder) {
	      super(builder);
	      this.unknownFields = builder.getUnknownFields();
	  }
	  
	  private Destinations(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
	  
	  public static Destinations getDefaultInstance() { return defaultInstance; }

	  public Destinations getDefault() {
	    return defaultInstance;
	  }

	  private final UnknownFieldSet unknownFields;

	  @Override
	  public final UnknownFieldSet getUnknownFields() {
	    return this.unknownFields;
	  }
	  
	  /**
	   * mutable_bitField0_ records which lists this parse has replaced with a fresh ArrayList. The
	   * first occurrence of a field allocates its list, and later ones append to it. Example: tags
	   * 10, 26, 10 give freeRideDest two points, onboardDest one, and leave emptyCarDest as the
	   * empty list.
	   */
	  private Destinations(CodedInputStream input,
	                       ExtensionRegistryLite extensionRegistry)
	      throws InvalidProtocolBufferException {
	    initFields();
	    int mutable_bitField0_ = 0;
	    UnknownFieldSet.Builder unknownFields =
	        UnknownFieldSet.newBuilder();
	    try {
	      boolean done = false;
	      while (!done) {
	        int tag = input.readTag();
	        switch (tag) {
	          case 0:
	            done = true;
	            break;
	          default: {
	            if (!parseUnknownField(input, unknownFields,
	                                        extensionRegistry, tag)) {
	              done = true;
	            }
	            break;
	          }
	          // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2; each carries one
	          // length-prefixed point read with POI.PARSER and the same registry.
	          case 10: {
	            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
	            	freeRideDest = new ArrayList<>();
	              mutable_bitField0_ |= 0x00000001;
	            }
	            freeRideDest.add(input.readMessage(POI.PARSER, extensionRegistry));
	            break;
	          }
	          case 18: {
	            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
	            	emptyCarDest = new ArrayList<>();
	              mutable_bitField0_ |= 0x00000002;
	            }
	            emptyCarDest.add(input.readMessage(POI.PARSER, extensionRegistry));
	            break;
	          }
	          case 26: {
	            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
	            	onboardDest = new ArrayList<>();
	              mutable_bitField0_ |= 0x00000004;
	            }
	            onboardDest.add(input.readMessage(POI.PARSER, extensionRegistry));
	            break;
	          }
	        }
	      }
	    } catch (InvalidProtocolBufferException e) {
	      throw e.setUnfinishedMessage(this);
	    } catch (java.io.IOException e) {
	      throw new InvalidProtocolBufferException(
	          e.getMessage()).setUnfinishedMessage(this);
	    } finally {
	      // Wraps only the lists created during this parse, and runs on failure too, so a partial
	      // message still exposes read-only lists.
	      if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
	    	freeRideDest = Collections.unmodifiableList(freeRideDest);
	      }
	      if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
	    	emptyCarDest = Collections.unmodifiableList(emptyCarDest);
	      }
	      if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
	    	onboardDest = Collections.unmodifiableList(onboardDest);
	      }
	      this.unknownFields = unknownFields.build();
	      makeExtensionsImmutable();
	    }
	  }
	  
	  
	  
	  @Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
	    return LocalUseProtobuf.destinationsFieldAccessorTable.ensureFieldAccessorsInitialized(Destinations.class, DestinationsBuilder.class);
	  }

	  @Override
		public Parser<Destinations> getParserForType() {
	    return PARSER;
	  }
	  
	  /**
	   * Never null in a message: each list is either the shared empty list or an unmodifiable
	   * list.
	   */
	  private List<POI> freeRideDest;
	  private List<POI> emptyCarDest;
	  private List<POI> onboardDest;
	  
	  /**
	   * These accessors pass the index straight to List.get, so an out-of-range index throws
	   * IndexOutOfBoundsException.
	   */
	  public int getFreeRideDestCount() {
	    return freeRideDest.size();
	  }
	  
	  public POI getFreeRideDest(int index) {
	    return freeRideDest.get(index);
	  }

	  public int getEmptyCarDestCount() {
	    return emptyCarDest.size();
	  }

	  public POI getEmptyCarDest(int index) {
	    return emptyCarDest.get(index);
	  }

	  public int getOnboardDestCount() {
	    return onboardDest.size();
	  }

	  public POI getOnboardDest(int index) {
	    return onboardDest.get(index);
	  }
	  
	  
	  private void initFields() {
		  freeRideDest = Collections.emptyList();
		  emptyCarDest = Collections.emptyList();
		  onboardDest = Collections.emptyList();
	  }
	  private byte memoizedIsInitialized = -1;
	  @Override
	  public final boolean isInitialized() {
	    byte isInitialized = memoizedIsInitialized;
	    if (isInitialized != -1) return isInitialized == 1;

	    for (int i = 0; i < getFreeRideDestCount(); i++) {
	      if (!getFreeRideDest(i).isInitialized()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	    }
	    for (int i = 0; i < getEmptyCarDestCount(); i++) {
	      if (!getEmptyCarDest(i).isInitialized()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	    }
	    for (int i = 0; i < getOnboardDestCount(); i++) {
	      if (!getOnboardDest(i).isInitialized()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	    }
	    memoizedIsInitialized = 1;
	    return true;
	  }
	  
	  @Override
	  public void writeTo(CodedOutputStream output)
	                      throws java.io.IOException {
	    // Computing the total size first fills each nested point's cached size, which writeMessage
	    // then uses for its length prefix.
	    getSerializedSize();
	    for (int i = 0; i < freeRideDest.size(); i++) {
	      output.writeMessage(1, freeRideDest.get(i));
	    }
	    for (int i = 0; i < emptyCarDest.size(); i++) {
	      output.writeMessage(2, emptyCarDest.get(i));
	    }
	    for (int i = 0; i < onboardDest.size(); i++) {
	      output.writeMessage(3, onboardDest.get(i));
	    }
	    getUnknownFields().writeTo(output);
	  }
	  
	  private int memoizedSerializedSize = -1;
	  @Override
	  public int getSerializedSize() {
	    int size = memoizedSerializedSize;
	    if (size != -1) return size;

	    size = 0;
	    for (int i = 0; i < freeRideDest.size(); i++) {
	      size += CodedOutputStream
	        .computeMessageSize(1, freeRideDest.get(i));
	    }
	    for (int i = 0; i < emptyCarDest.size(); i++) {
	      size += CodedOutputStream
	        .computeMessageSize(2, emptyCarDest.get(i));
	    }
	    for (int i = 0; i < onboardDest.size(); i++) {
	      size += CodedOutputStream
	        .computeMessageSize(3, onboardDest.get(i));
	    }
	    size += getUnknownFields().getSerializedSize();
	    memoizedSerializedSize = size;
	    return size;
	  }
	  
	  /**
	   * Reads the whole stream as one message; the parser's parseFrom also throws if any contained
	   * point lacks lng or lat.
	   */
	  public static Destinations parseFrom(
	      InputStream input)
	      throws java.io.IOException {
	    return PARSER.parseFrom(input);
	  }
	  
	  public static DestinationsBuilder newBuilder() { return DestinationsBuilder.create(); }
	  public DestinationsBuilder newBuilderForType() { return newBuilder(); }
	  /**
	   * Returns a new builder holding the prototype's three lists.
	   */
	  public static DestinationsBuilder createBuilder(Destinations prototype) {
	    return newBuilder().mergeFrom(prototype);
	  }
	  public DestinationsBuilder toBuilderCopy() { return createBuilder(this); }
		/**
		 * Used through newBuilderForType(parent) when this message is edited as a nested field of
		 * another builder.
		 */
		protected DestinationsBuilder newBuilderForParent(
	      GeneratedMessage.BuilderParent parent) {
	    DestinationsBuilder builder = new DestinationsBuilder(parent);
	    return builder;
	  }
	  /**
	   * Each list lives in one of two modes: a plain List field, or a RepeatedFieldBuilder once
	   * one is created, in which case the list field is set to null. Here a bitField0_ bit means
	   * the builder owns a private mutable ArrayList for that list, not that a field is present.
	   */
	  public static final class DestinationsBuilder extends GeneratedMessage.Builder<DestinationsBuilder>
	      implements DestinationsOrBuilder {

	    @Override
	    public DestinationsBuilder clone() {
	      return cloneBuilder();
	    }

	    @Override
	    public Message getDefaultInstanceForType() {
	      return getDefault();
	    }
	     
		  @Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
	      return LocalUseProtobuf.destinationsFieldAccessorTable.ensureFieldAccessorsInitialized(Destinations.class, DestinationsBuilder.class);
	    }
	    
	    private DestinationsBuilder() {
	      maybeForceBuilderInitialization();
	    }

	    private DestinationsBuilder(
	        GeneratedMessage.BuilderParent parent) {
	      super(parent);
	      maybeForceBuilderInitialization();
	    }
	    /**
	     * When GeneratedMessage.alwaysUseFieldBuilders is set, all three lists switch to
	     * field-builder mode as soon as the builder is constructed.
	     */
	    private void maybeForceBuilderInitialization() {
	      if (GeneratedMessage.alwaysUseFieldBuilders) {
	        getFreeRideDestFieldBuilder();
	        getEmptyCarDestFieldBuilder();
	        getOnboardDestFieldBuilder();
	      }
	    }
	    private static DestinationsBuilder create() {
	      return new DestinationsBuilder();
	    }

	    /**
	     * Copies the lists through buildPartial, so the clone and the original share nothing they
	     * could both change.
	     */
	    public DestinationsBuilder cloneBuilder() {
	      return create().mergeFrom(buildPartial());
	    }

	    @Override
		public Descriptors.Descriptor
	        getDescriptorForType() {
	      return LocalUseProtobuf.destinationsDescriptor;
	    }

	    public Destinations getDefault() {
	      return Destinations.getDefaultInstance();
	    }

	    /**
	     * Throws if any contained point is missing lng or lat.
	     */
	    public Destinations build() {
	    	Destinations result = buildPartial();
	      if (!result.isInitialized()) {
	        throw newUninitializedMessageException(result);
	      }
	      return result;
	    }
	    
	    /**
	     * In list mode an owned list is wrapped read-only and its ownership bit cleared, so the
	     * next edit copies it first and the built message never sees later changes. Example: after
	     * two addFreeRideDest calls and buildPartial, a third add copies into a new ArrayList
	     * while the message still has two entries.
	     */
	    public Destinations buildPartial() {
	    	Destinations result = new Destinations(this);
	      int from_bitField0_ = bitField0_;
	     if (freeRideDestBuilder_ == null) {
	        if (((bitField0_ & 0x00000001) == 0x00000001)) {
	        	freeRideDest = Collections.unmodifiableList(freeRideDest);
	          bitField0_ = (bitField0_ & ~0x00000001);
	        }
	        result.freeRideDest = freeRideDest;
	      } else {
	        result.freeRideDest = freeRideDestBuilder_.build();
	      }
	     if (emptyCarDestBuilder_ == null) {
	        if (((bitField0_ & 0x00000002) == 0x00000002)) {
	        	emptyCarDest = Collections.unmodifiableList(emptyCarDest);
	          bitField0_ = (bitField0_ & ~0x00000002);
	        }
	        result.emptyCarDest = emptyCarDest;
	      } else {
	        result.emptyCarDest = emptyCarDestBuilder_.build();
	      }
	     if (onboardDestBuilder_ == null) {
	        if (((bitField0_ & 0x00000004) == 0x00000004)) {
	        	onboardDest = Collections.unmodifiableList(onboardDest);
	          bitField0_ = (bitField0_ & ~0x00000004);
	        }
	        result.onboardDest = onboardDest;
	      } else {
	        result.onboardDest = onboardDestBuilder_.build();
	      }
	      onBuilt();
	      return result;
	    }
	    
	    public DestinationsBuilder mergeFrom(Message other) {
	      if (other instanceof Destinations) {
	        return mergeFrom((Destinations)other);
	      } else {
	        super.mergeFrom(other);
	        return this;
	      }
	    }

	    /**
	     * Appends other's lists to this builder's lists. An empty list simply shares other's
	     * read-only list with its ownership bit cleared, so any later edit copies it. An empty
	     * field builder is disposed and replaced the same way, and is recreated only when
	     * alwaysUseFieldBuilders is set.
	     */
	    public DestinationsBuilder mergeFrom(Destinations other) {
	      if (other == Destinations.getDefaultInstance()) return this;
	      if (freeRideDestBuilder_ == null) {
	        if (!other.freeRideDest.isEmpty()) {
	          if (freeRideDest.isEmpty()) {
	        	  freeRideDest = other.freeRideDest;
	            bitField0_ = (bitField0_ & ~0x00000001);
	          } else {
	            // A non-empty list must be a private ArrayList before addAll, since it may still
	            // be a shared read-only list.
	            ensureFreeRideDestIsMutable();
	            freeRideDest.addAll(other.freeRideDest);
	          }
	          onChanged();
	        }
	      } else {
	        if (!other.freeRideDest.isEmpty()) {
	          if (freeRideDestBuilder_.isEmpty()) {
	            freeRideDestBuilder_.dispose();
	            freeRideDestBuilder_ = null;
	            freeRideDest = other.freeRideDest;
	            bitField0_ = (bitField0_ & ~0x00000001);
	            freeRideDestBuilder_ =
	              Destinations.alwaysUseFieldBuilders ?
	                 getFreeRideDestFieldBuilder() : null;
	          } else {
	            freeRideDestBuilder_.addAllMessages(other.freeRideDest);
	          }
	        }
	      }
	      if (emptyCarDestBuilder_ == null) {
	        if (!other.emptyCarDest.isEmpty()) {
	          if (emptyCarDest.isEmpty()) {
	        	  emptyCarDest = other.emptyCarDest;
	            bitField0_ = (bitField0_ & ~0x00000002);
	          } else {
	            ensureEmptyCarDestIsMutable();
	            emptyCarDest.addAll(other.emptyCarDest);
	          }
	          onChanged();
	        }
	      } else {
	        if (!other.emptyCarDest.isEmpty()) {
	          if (emptyCarDestBuilder_.isEmpty()) {
	            emptyCarDestBuilder_.dispose();
	            emptyCarDestBuilder_ = null;
	            emptyCarDest = other.emptyCarDest;
	            bitField0_ = (bitField0_ & ~0x00000002);
	            emptyCarDestBuilder_ =
	              Destinations.alwaysUseFieldBuilders ?
	                 getEmptyCarDestFieldBuilder() : null;
	          } else {
	            emptyCarDestBuilder_.addAllMessages(other.emptyCarDest);
	          }
	        }
	      }
	      if (onboardDestBuilder_ == null) {
	        if (!other.onboardDest.isEmpty()) {
	          if (onboardDest.isEmpty()) {
	        	  onboardDest = other.onboardDest;
	            bitField0_ = (bitField0_ & ~0x00000004);
	          } else {
	            ensureOnboardDestIsMutable();
	            onboardDest.addAll(other.onboardDest);
	          }
	          onChanged();
	        }
	      } else {
	        if (!other.onboardDest.isEmpty()) {
	          if (onboardDestBuilder_.isEmpty()) {
	            onboardDestBuilder_.dispose();
	            onboardDestBuilder_ = null;
	            onboardDest = other.onboardDest;
	            bitField0_ = (bitField0_ & ~0x00000004);
	            onboardDestBuilder_ =
	              Destinations.alwaysUseFieldBuilders ?
	                 getOnboardDestFieldBuilder() : null;
	          } else {
	            onboardDestBuilder_.addAllMessages(other.onboardDest);
	          }
	        }
	      }
	      mergeUnknownFields(other.getUnknownFields());
	      return this;
	    }

	    /**
	     * Not memoized, because the lists can keep changing; it reads through the count and get
	     * accessors, so it works in either list mode.
	     */
	    @Override
	    public final boolean isInitialized() {
	      for (int i = 0; i < getFreeRideDestCount(); i++) {
	        if (!getFreeRideDest(i).isInitialized()) {
	           
	          return false;
	        }
	      }
	      for (int i = 0; i < getEmptyCarDestCount(); i++) {
	        if (!getEmptyCarDest(i).isInitialized()) {
	           
	          return false;
	        }
	      }
	      for (int i = 0; i < getOnboardDestCount(); i++) {
	        if (!getOnboardDest(i).isInitialized()) {
	           
	          return false;
	        }
	      }
	      return true;
	    }

	    /**
	     * As with points, whatever was parsed before a failure is merged before the exception
	     * propagates.
	     */
	    public DestinationsBuilder mergeFrom(
	        CodedInputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws java.io.IOException {
	    	Destinations parsedMessage = null;
	      try {
	        parsedMessage = Destinations.PARSER.parsePartialFrom(input, extensionRegistry);
	      } catch (InvalidProtocolBufferException e) {
	        parsedMessage = (Destinations) e.getUnfinishedMessage();
	        throw e;
	      } finally {
	        if (parsedMessage != null) {
	          mergeFrom(parsedMessage);
	        }
	      }
	      return this;
	    }
	    
	    /**
	     * Bit 0x01, 0x02 or 0x04 set means freeRideDest, emptyCarDest or onboardDest is a mutable
	     * ArrayList owned by this builder.
	     */
	    private int bitField0_;

	    private List<POI> freeRideDest =
	      Collections.emptyList();
	    /**
	     * Copy-on-write: the first edit after sharing or building copies the list, and later edits
	     * reuse that copy until buildPartial clears the bit again.
	     */
	    private void ensureFreeRideDestIsMutable() {
	      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
	    	  freeRideDest = new ArrayList<>(freeRideDest);
	        bitField0_ |= 0x00000001;
	       }
	    }

	    private RepeatedFieldBuilder<
	        POI, POI.Builder, POIOrBuilder> freeRideDestBuilder_;

	    /**
	     * List mode returns a read-only view of the live list, so later edits to the builder show
	     * through it.
	     */
	    public List<POI> getFreeRideDestList() {
	      if (freeRideDestBuilder_ == null) {
	        return Collections.unmodifiableList(freeRideDest);
	      } else {
	        return freeRideDestBuilder_.getMessageList();
	      }
	    }
	    
	    public int getFreeRideDestCount() {
	      if (freeRideDestBuilder_ == null) {
	        return freeRideDest.size();
	      } else {
	        return freeRideDestBuilder_.getCount();
	      }
	    }
	    
	    public POI getFreeRideDest(int index) {
	      if (freeRideDestBuilder_ == null) {
	        return freeRideDest.get(index);
	      } else {
	        return freeRideDestBuilder_.getMessage(index);
	      }
	    }

	    /**
	     * The index must be within 0 to the current size, or List.add throws; the null check runs
	     * only in list mode, while in field-builder mode the value goes straight to addMessage.
	     */
	    public DestinationsBuilder addFreeRideDest(
	        int index, POI value) {
	      if (freeRideDestBuilder_ == null) {
	        if (value == null) {
	          throw new NullPointerException();
	        }
	        ensureFreeRideDestIsMutable();
	        freeRideDest.add(index, value);
	        onChanged();
	      } else {
	        freeRideDestBuilder_.addMessage(index, value);
	      }
	      return this;
	    }
	    
	    /**
	     * Copies the list first if it is still shared, so removing never touches a built message
	     * or another builder's list.
	     */
	    public DestinationsBuilder removeFreeRideDest(int index) {
	      if (freeRideDestBuilder_ == null) {
	        ensureFreeRideDestIsMutable();
	        freeRideDest.remove(index);
	        onChanged();
	      } else {
	        freeRideDestBuilder_.remove(index);
	      }
	      return this;
	    }

	    /**
	     * Hands the current list and its ownership flag to a new RepeatedFieldBuilder, then nulls
	     * the list; from then on every accessor takes the builder branch, because each one checks
	     * freeRideDestBuilder_ first.
	     */
	    private RepeatedFieldBuilder<
	        POI, POI.Builder, POIOrBuilder>
	        getFreeRideDestFieldBuilder() {
	      if (freeRideDestBuilder_ == null) {
	    	  freeRideDestBuilder_ = new RepeatedFieldBuilder<
	            POI, POI.Builder, POIOrBuilder>(
	                freeRideDest,
	                ((bitField0_ & 0x00000001) == 0x00000001),
	                getParentForChildren(),
	                isClean());
	    	  freeRideDest = null;
	      }
	      return freeRideDestBuilder_;
	    }

	    private List<POI> emptyCarDest =
	      Collections.emptyList();
	    /**
	     * Same copy-on-write rule as the free-ride list, using bit 0x02.
	     */
	    private void ensureEmptyCarDestIsMutable() {
	      if (!((bitField0_ & 0x00000002) == 0x00000002)) {
	    	  emptyCarDest = new ArrayList<>(emptyCarDest);
	        bitField0_ |= 0x00000002;
	       }
	    }

	    private RepeatedFieldBuilder<
	        POI, POI.Builder, POIOrBuilder> emptyCarDestBuilder_;

	    public List<POI> getEmptyCarDestList() {
	      if (emptyCarDestBuilder_ == null) {
	        return Collections.unmodifiableList(emptyCarDest);
	      } else {
	        return emptyCarDestBuilder_.getMessageList();
	      }
	    }

	    public int getEmptyCarDestCount() {
	      if (emptyCarDestBuilder_ == null) {
	        return emptyCarDest.size();
	      } else {
	        return emptyCarDestBuilder_.getCount();
	      }
	    }

	    public POI getEmptyCarDest(int index) {
	      if (emptyCarDestBuilder_ == null) {
	        return emptyCarDest.get(index);
	      } else {
	        return emptyCarDestBuilder_.getMessage(index);
	      }
	    }

	    /**
	     * Same index range and null rule as addFreeRideDest.
	     */
	    public DestinationsBuilder addEmptyCarDest(
	        int index, POI value) {
	      if (emptyCarDestBuilder_ == null) {
	        if (value == null) {
	          throw new NullPointerException();
	        }
	        ensureEmptyCarDestIsMutable();
	        emptyCarDest.add(index, value);
	        onChanged();
	      } else {
	        emptyCarDestBuilder_.addMessage(index, value);
	      }
	      return this;
	    }

	    public DestinationsBuilder removeEmptyCarDest(int index) {
	      if (emptyCarDestBuilder_ == null) {
	        ensureEmptyCarDestIsMutable();
	        emptyCarDest.remove(index);
	        onChanged();
	      } else {
	        emptyCarDestBuilder_.remove(index);
	      }
	      return this;
	    }

	    /**
	     * Once this runs, emptyCarDest is null and all access goes through emptyCarDestBuilder_.
	     */
	    private RepeatedFieldBuilder<
	        POI, POI.Builder, POIOrBuilder>
	        getEmptyCarDestFieldBuilder() {
	      if (emptyCarDestBuilder_ == null) {
	    	  emptyCarDestBuilder_ = new RepeatedFieldBuilder<
	            POI, POI.Builder, POIOrBuilder>(
	                emptyCarDest,
	                ((bitField0_ & 0x00000002) == 0x00000002),
	                getParentForChildren(),
	                isClean());
	    	  emptyCarDest = null;
	      }
	      return emptyCarDestBuilder_;
	    }

	    private List<POI> onboardDest =
	      Collections.emptyList();
	    /**
	     * Same copy-on-write rule, using bit 0x04.
	     */
	    private void ensureOnboardDestIsMutable() {
	      if (!((bitField0_ & 0x00000004) == 0x00000004)) {
	    	  onboardDest = new ArrayList<>(onboardDest);
	        bitField0_ |= 0x00000004;
	       }
	    }

	    private RepeatedFieldBuilder<
	        POI, POI.Builder, POIOrBuilder> onboardDestBuilder_;

	    public List<POI> getOnboardDestList() {
	      if (onboardDestBuilder_ == null) {
	        return Collections.unmodifiableList(onboardDest);
	      } else {
	        return onboardDestBuilder_.getMessageList();
	      }
	    }

	    public int getOnboardDestCount() {
	      if (onboardDestBuilder_ == null) {
	        return onboardDest.size();
	      } else {
	        return onboardDestBuilder_.getCount();
	      }
	    }

	    public POI getOnboardDest(int index) {
	      if (onboardDestBuilder_ == null) {
	        return onboardDest.get(index);
	      } else {
	        return onboardDestBuilder_.getMessage(index);
	      }
	    }

	    /**
	     * Same index range and null rule as addFreeRideDest.
	     */
	    public DestinationsBuilder addOnboardDest(
	        int index, POI value) {
	      if (onboardDestBuilder_ == null) {
	        if (value == null) {
	          throw new NullPointerException();
	        }
	        ensureOnboardDestIsMutable();
	        onboardDest.add(index, value);
	        onChanged();
	      } else {
	        onboardDestBuilder_.addMessage(index, value);
	      }
	      return this;
	    }

	    public DestinationsBuilder removeOnboardDest(int index) {
	      if (onboardDestBuilder_ == null) {
	        ensureOnboardDestIsMutable();
	        onboardDest.remove(index);
	        onChanged();
	      } else {
	        onboardDestBuilder_.remove(index);
	      }
	      return this;
	    }

	    /**
	     * Once this runs, onboardDest is null and all access goes through onboardDestBuilder_.
	     */
	    private RepeatedFieldBuilder<
	        POI, POI.Builder, POIOrBuilder>
	        getOnboardDestFieldBuilder() {
	      if (onboardDestBuilder_ == null) {
	    	  onboardDestBuilder_ = new RepeatedFieldBuilder<
	            POI, POI.Builder, POIOrBuilder>(
	                onboardDest,
	                ((bitField0_ & 0x00000004) == 0x00000004),
	                getParentForChildren(),
	                isClean());
	    	  onboardDest = null;
	      }
	      return onboardDestBuilder_;
	    }
	  }
	}

	/**
	 * Shared view type of Destinations and DestinationsBuilder.
	 */
	public interface DestinationsOrBuilder
	      extends MessageOrBuilder {
	  	}
	 
}
