package com.garvidor.didi.protobuf;

import android.os.Parcel;
import android.os.Parcelable;

import com.a.b.aa;
import com.a.b.ag;
import com.a.b.h;
import com.a.b.j;
import com.a.b.k;
import com.a.b.m;
import com.a.b.p;
import com.a.b.u;
import com.a.b.v;
import com.a.b.x;
import com.a.b.y;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalUseProtobuf {

	private static h.a_2 poiDescriptor;
	private static m.f poiFieldAccessorTable;
	private static h.a_2 destinationsDescriptor;
	private static m.f destinationsFieldAccessorTable;
	private static h.g descriptor;
	
	public static h.g getDescriptor() {
		return descriptor;
	}

	static {
		String[] descriptorData = {"",
			""};
		
		// Fills in the message descriptors once the file descriptor is built
		h.g.a_2 assigner= new h.g.a_2(){

			@Override
			public j a(h.g root) {
				descriptor = root;
				poiDescriptor = (h.a_2) LocalUseProtobuf.getDescriptor().d().get(0);
		          poiFieldAccessorTable = new m.f(
		        		  poiDescriptor, 
		        		  new String[] { "Name", "City", "Lng", "Lat", "", "Address", "UseTime", "FetchType" });
					destinationsDescriptor = (h.a_2) LocalUseProtobuf.getDescriptor().d().get(1);
		          destinationsFieldAccessorTable = new m.f(
		        		  destinationsDescriptor, 
		        		  new String[] { "FreeRideDest", "EmptyCarDest", "OnboardDest" });
				return null;
			}
		};

	    h.g.a(descriptorData, new h.g[] {}, assigner);
	}
	
	public static final class POI extends m implements POIOrBuilder, Parcelable {
	    public static y<POI> PARSER =
	        new com.a.b.c() {
	      @Override
	      public Object b(
	          com.a.b.e input, 
	          k extensionRegistry)
	          throws p {
	        return parsePartialFrom(input, extensionRegistry);
	      }

	      public POI parsePartialFrom(
	          com.a.b.e input, 
	          k extensionRegistry)
	          throws p {
	        return new POI(input, extensionRegistry);
	      }
	    };

	    private static final POI defaultInstance = new POI(true);

	    static {
	      defaultInstance.initFields();
	    }

	    @Override
	    public u.a_2 A() {
	      return toBuilder();
	    }

	    @Override
	    protected u.a_2 b(m.b parent) {
	      return createBuilder(parent);
	    }

	    @Override
	    public v.a_2 x() {
	      return toBuilderCopy();
	    }

	    @Override
	    public u.a_2 y() {
	      return toBuilderCopy();
	    }

		private POI(m.a_2<?> builder) {
			super(builder);
			this.unknownFields = builder.h();
		}
	    
	    private POI(boolean noInit) { this.unknownFields = ag.e(); }
	    
	    public static POI getDefaultInstance() { return defaultInstance; }
	    
	    public POI getDefault() {
	      return defaultInstance;
	    }

	    @Override
		public u z() {
			return getDefault();
		}
	    
	    private final ag unknownFields;

	    @Override
	    public final ag h() {
	      return unknownFields;
	    }
	    
	    private POI(com.a.b.e input, k extensionRegistry) throws p {
	      initFields();
	      ag.a_2 unknownFields =
	          ag.c();
	      try {
	        boolean done = false;
	        while (!done) {
	          int tag = input.a();
	          switch (tag) {
	            case 0:
	              done = true;
	              break;
	            default: {
	              if (!a(input, unknownFields,
	                                     extensionRegistry, tag)) {
	                done = true;
	              }
	              break;
	            }
	            case 10: {
	              bitField0_ |= 0x00000001;
	              name = input.l();
	              break;
	            }
	            case 18: {
	              bitField0_ |= 0x00000002;
	              city = input.l();
	              break;
	            }
	            case 25: {
	              bitField0_ |= 0x00000004;
	              lng = input.c();
	              break;
	            }
	            case 33: {
	              bitField0_ |= 0x00000008;
	              lat = input.c();
	              break;
	            }
	            case 40: {
	              bitField0_ |= 0x00000010;
	              rank = input.g();
	              break;
	            }
	            case 50: {
	              bitField0_ |= 0x00000020;
	              address = input.l();
	              break;
	            }
	            case 56: {
	              bitField0_ |= 0x00000040;
	              useTime = input.f();
	              break;
	            }
	            case 64: {
	              bitField0_ |= 0x00000080;
	              fetchType = input.g();
	              break;
	            }
	          }
	        }
	      } catch (p e) {
	        throw e.a(this);
	      } catch (java.io.IOException e) {
	        throw new p(
	            e.getMessage()).a(this);
	      } finally {
	        this.unknownFields = unknownFields.b();
	        M();
	      }
	    }
	    
	    @Override
		protected f O_() {
	    	return LocalUseProtobuf.poiFieldAccessorTable.a(POI.class, POIBuilder.class);
	    }
	    
	    @Override
		public y<POI> j() {
	      return PARSER;
	    }
	    
	    private int bitField0_;
	    
	    private Object name;
	    
	    public boolean hasName() {
	        return ((bitField0_ & 0x00000001) == 0x00000001);
	     }
	    
	    public String getName() {
	        Object ref = name;
	        if (ref instanceof String) {
	          return (String) ref;
	        } else {
	            com.a.b.d bs = 
	                (com.a.b.d) ref;
	          String s = bs.e();
	            if (bs.f()) {
	                name = s;
	            }
	            return s;
	        }
	    }
	    
	    public com.a.b.d getNameBytes() {
	        Object ref = name;
	        if (ref instanceof String) {
	        	com.a.b.d b = 
	            com.a.b.d.a((String) ref);
	          name = b;
	            return b;
	        } else {
	            return (com.a.b.d) ref;
	        }
	    }
	 
	    private Object city;
	    
	    public boolean hasCity() {
	       return ((bitField0_ & 0x00000002) == 0x00000002);
	     }
	   
	    public com.a.b.d getCityBytes() {
	        Object ref = city;
	        if (ref instanceof String) {
	        	com.a.b.d b = 
	        			com.a.b.d.a((String) ref);
	          city = b;
	            return b;
	        } else {
	            return (com.a.b.d) ref;
	        }
	    }
	    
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
	            com.a.b.d bs = 
	                (com.a.b.d) ref;
	          String s = bs.e();
	            if (bs.f()) {
	            	address = s;
	            }
	            return s;
	        }
	    }
	    
	    public com.a.b.d getAddressBytes() {
	        Object ref = address;
	        if (ref instanceof String) {
	        	com.a.b.d b = 
	            com.a.b.d.a((String) ref);
	          address = b;
	            return b;
	        } else {
	            return (com.a.b.d) ref;
	        }
	    }
	    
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
	    
	    private byte memoizedIsInitialized = -1;
	    @Override
	    public final boolean a() {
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
	    
	    @Override
	    public void a(com.a.b.f output)
	                        throws java.io.IOException {
	      b();
	      if (((bitField0_ & 0x00000001) == 0x00000001)) {
	        output.a(1, getNameBytes());
	      }
	      if (((bitField0_ & 0x00000002) == 0x00000002)) {
	        output.a(2, getCityBytes());
	      }
	      if (((bitField0_ & 0x00000004) == 0x00000004)) {
	        output.a(3, lng);
	      }
	      if (((bitField0_ & 0x00000008) == 0x00000008)) {
	        output.a(4, lat);
	      }
	      if (((bitField0_ & 0x00000010) == 0x00000010)) {
	        output.a(5, rank);
	      }
	      if (((bitField0_ & 0x00000020) == 0x00000020)) {
	        output.a(6, getAddressBytes());
	      }
	      if (((bitField0_ & 0x00000040) == 0x00000040)) {
	        output.b(7, useTime);
	      }
	      if (((bitField0_ & 0x00000080) == 0x00000080)) {
	        output.a(8, fetchType);
	      }
	      h().a(output);
	    }
	    
	    private int memoizedSerializedSize = -1;
	    @Override
	    public int b() {
	      int size = memoizedSerializedSize;
	      if (size != -1) return size;

	      size = 0;
	      if (((bitField0_ & 0x00000001) == 0x00000001)) {
	        size += com.a.b.f
	          .c(1, getNameBytes());
	      }
	      if (((bitField0_ & 0x00000002) == 0x00000002)) {
	        size += com.a.b.f
	          .c(2, getCityBytes());
	      }
	      if (((bitField0_ & 0x00000004) == 0x00000004)) {
	        size += com.a.b.f
	          .b(3, lng);
	      }
	      if (((bitField0_ & 0x00000008) == 0x00000008)) {
	        size += com.a.b.f
	          .b(4, lat);
	      }
	      if (((bitField0_ & 0x00000010) == 0x00000010)) {
	        size += com.a.b.f
	          .e(5, rank);
	      }
	      if (((bitField0_ & 0x00000020) == 0x00000020)) {
	        size += com.a.b.f
	          .c(6, getAddressBytes());
	      }
	      if (((bitField0_ & 0x00000040) == 0x00000040)) {
	        size += com.a.b.f
	          .e(7, useTime);
	      }
	      if (((bitField0_ & 0x00000080) == 0x00000080)) {
	        size += com.a.b.f
	          .e(8, fetchType);
	      }
	      size += h().b();
	      memoizedSerializedSize = size;
	      return size; 
	    }
	    
	    public static POIBuilder newBuilder() { return POIBuilder.create(); }
	    public POIBuilder toBuilder() { return newBuilder(); }
	    public static POIBuilder newBuilder(POI prototype) {
	    	return newBuilder().mergeFrom(prototype);
	    }
	    
	    public POIBuilder toBuilderCopy() { return newBuilder(this); }
		protected POIBuilder createBuilder(m.b parent) {
	      POIBuilder builder = new POIBuilder(parent);
	      return builder;
	    }
	    
	    public static final class POIBuilder extends m.a_2
	       implements POIOrBuilder {

	        @Override
	        public com.a.b.a_2.a_3 a(com.a.b.e input, k extensionRegistry) throws IOException {
	          return mergeFrom(input, extensionRegistry);
	        }

	        @Override
	        public com.a.b.a_2.a_3 a(u other) {
	          return mergeFrom(other);
	        }

	        @Override
	        public v.a_2 b(com.a.b.e input, k extensionRegistry) throws IOException {
	          return mergeFrom(input, extensionRegistry);
	        }

	        @Override
	        public u.a_2 c(u other) {
	          return mergeFrom(other);
	        }

	        @Override
	        public u r() {
	          return buildPartial();
	        }

	        @Override
	        public m.a_2 s() {
	          return cloneBuilder();
	        }

	        @Override
	        public v t() {
	          return build();
	        }

	        @Override
	        public u u() {
	          return build();
	        }

	        @Override
	        public u z() {
	          return getDefault();
	        }

	        @Override
	        protected f e() {
	          return LocalUseProtobuf.poiFieldAccessorTable.a(POI.class, POIBuilder.class);
	        }

	        private POIBuilder() {
	          maybeForceBuilderInitialization();
	        }

	        private POIBuilder(
	        		m.b parent) {
	          super(parent);
	          maybeForceBuilderInitialization();
	        }
	        
	        private void maybeForceBuilderInitialization() {
	          if (m.b_3) {
	          }
	        }
	        
	        private static POIBuilder create() {
	          return new POIBuilder();
	        }

	        public POIBuilder cloneBuilder() {
	          return create().mergeFrom(buildPartial());
	        }

	        @Override
	        public h.a_2
	            P_() {
	          return LocalUseProtobuf.poiDescriptor;
	        }

	        public POI getDefault() {
	          return POI.getDefaultInstance();
	        }

	        public POI build() {
	        	POI result = buildPartial();
	          if (!result.a()) {
	            throw b(result);
	          }
	          return result;
	        }
	        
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
	          w();
	          return result;
	        }
	        
	        public POIBuilder mergeFrom(u other) {
	          if (other instanceof POI) {
	            return mergeFrom((POI)other);
	          } else {
	            super.a(other);
	            return this;
	          }
	        }
	        
	        public POIBuilder mergeFrom(POI other) {
	          if (other == POI.getDefaultInstance()) return this;
	          if (other.hasName()) {
	            bitField0_ |= 0x00000001;
	            name = other.name;
	            B();
	          }
	          if (other.hasCity()) {
	            bitField0_ |= 0x00000002;
	            city = other.city;
	            B();
	          }
	          if (other.hasLng()) {
	            setLng(other.getLng());
	          }
	          if (other.hasLat()) {
	            setLat(other.getLat());
	          }
	          if (other.hasRank()) {
	            setRank(other.getRank());
	          }
	          if (other.hasAddress()) {
	            bitField0_ |= 0x00000020;
	            address = other.address;
	            B();
	          }
	          if (other.hasUseTime()) {
	            setUseTime(other.getUseTime());
	          }
	          if (other.hasFetchType()) {
	            setFetchType(other.getFetchType());
	          }
	          c(other.h());
	          return this;
	        }

	        @Override
	        public final boolean a() {
	          if (!hasLng()) {
	            
	            return false;
	          }
	          if (!hasLat()) {
	            
	            return false;
	          }
	          return true;
	        }
	        
	        public POIBuilder mergeFrom(
	            com.a.b.e input,
	            k extensionRegistry)
	            throws java.io.IOException {
	        	POI parsedMessage = null;
	          try {
	            parsedMessage = POI.PARSER.b(input, extensionRegistry);
	          } catch (p e) {
	            parsedMessage = (POI) e.a();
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
	        public String getName() {
	          Object ref = name;
	          if (!(ref instanceof String)) {
	        	String s = ((com.a.b.d) ref).e();
	            name = s;
	            return s;
	          } else {
	            return (String) ref;
	          }
	        }

	        public POIBuilder setName(String value) {
	          if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000001;
	          name = value;
	          B();
	          return this;
	        }
	       
	        
	        private Object city = "";

	        public POIBuilder setCity(String value) {
	          if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000002;
	          city = value;
	          B();
	          return this;
	        }

	        
	        private double lng;
	        public boolean hasLng() {
	          return ((bitField0_ & 0x00000004) == 0x00000004);
	        }
	        
	        public double getLng() {
	          return lng;
	        }
	        
	        public POIBuilder setLng(double value) {
	          bitField0_ |= 0x00000004;
	          lng = value;
	          B();
	          return this;
	        }
	        
	        private double lat;

	        public boolean hasLat() {
	          return ((bitField0_ & 0x00000008) == 0x00000008);
	        }

	        public double getLat() {
	          return lat;
	        }

	        public POIBuilder setLat(double value) {
	          bitField0_ |= 0x00000008;
	          lat = value;
	          B();
	          return this;
	        }

	    
	    	 private int rank;
	        
	        public POIBuilder setRank(int value) {
	          bitField0_ |= 0x00000010;
	          rank = value;
	          B();
	          return this;
	        }
	        
	        private Object address = "";
	        public String getAddress() {
	          Object ref = address;
	          if (!(ref instanceof String)) {
	        	  String s = ((com.a.b.d) ref).e();
	        	  address = s;
	            return s;
	          } else {
	            return (String) ref;
	          }
	        }

	        public POIBuilder setAddress(String value) {
	          if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000020;
	          address = value;
	          B();
	          return this;
	        }
	       
	       
	        private long useTime;
	        
	        public POIBuilder setUseTime(long value) {
	          bitField0_ |= 0x00000040;
	          useTime = value;
	          B();
	          return this;
	        } 

	    	private int fetchType;

	        public POIBuilder setFetchType(int value) {
	          bitField0_ |= 0x00000080;
	          fetchType = value;
	          B();
	          return this;
	        }
	        
	      
	    }

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
		}
	}
	
	public interface POIOrBuilder
	      extends x {
	 
	  }
	
	public static final class Destinations extends m
    implements DestinationsOrBuilder {
	  public static y<Destinations> PARSER =
	      new com.a.b.c() {
	    @Override
	    public Object b(
	        com.a.b.e input,
	        k extensionRegistry)
	        throws p {
	      return parsePartialFrom(input, extensionRegistry);
	    }

	    public Destinations parsePartialFrom(
	        com.a.b.e input,
	        k extensionRegistry)
	        throws p {
	      return new Destinations(input, extensionRegistry);
	    }
	  };

	  private static final Destinations defaultInstance = new Destinations(true);

	  static {
	    defaultInstance.initFields();
	  }

	  @Override
	  public u.a_2 A() {
	    return toBuilder();
	  }

	  @Override
	  protected u.a_2 b(m.b parent) {
	    return newBuilderForParent(parent);
	  }

	  @Override
	  public v.a_2 x() {
	    return toBuilderCopy();
	  }

	  @Override
	  public u.a_2 y() {
	    return toBuilderCopy();
	  }

	  @Override
	  public u z() {
	    return getDefault();
	  }

	  private Destinations(m.a_2<?> builder) {
	      super(builder);
	      this.unknownFields = builder.h();
	  }
	  
	  private Destinations(boolean noInit) { this.unknownFields = ag.e(); }
	  
	  public static Destinations getDefaultInstance() { return defaultInstance; }

	  public Destinations getDefault() {
	    return defaultInstance;
	  }

	  private final ag unknownFields;

	  @Override
	  public final ag h() {
	    return this.unknownFields;
	  }
	  
	  private Destinations(com.a.b.e input,
	                       k extensionRegistry)
	      throws p {
	    initFields();
	    int mutable_bitField0_ = 0;
	    ag.a_2 unknownFields =
	        ag.c();
	    try {
	      boolean done = false;
	      while (!done) {
	        int tag = input.a();
	        switch (tag) {
	          case 0:
	            done = true;
	            break;
	          default: {
	            if (!a(input, unknownFields,
	                                        extensionRegistry, tag)) {
	              done = true;
	            }
	            break;
	          }
	          case 10: {
	            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
	            	freeRideDest = new ArrayList<>();
	              mutable_bitField0_ |= 0x00000001;
	            }
	            freeRideDest.add(input.a(POI.PARSER, extensionRegistry));
	            break;
	          }
	          case 18: {
	            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
	            	emptyCarDest = new ArrayList<>();
	              mutable_bitField0_ |= 0x00000002;
	            }
	            emptyCarDest.add(input.a(POI.PARSER, extensionRegistry));
	            break;
	          }
	          case 26: {
	            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
	            	onboardDest = new ArrayList<>();
	              mutable_bitField0_ |= 0x00000004;
	            }
	            onboardDest.add(input.a(POI.PARSER, extensionRegistry));
	            break;
	          }
	        }
	      }
	    } catch (p e) {
	      throw e.a(this);
	    } catch (java.io.IOException e) {
	      throw new p(
	          e.getMessage()).a(this);
	    } finally {
	      if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
	    	freeRideDest = Collections.unmodifiableList(freeRideDest);
	      }
	      if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
	    	emptyCarDest = Collections.unmodifiableList(emptyCarDest);
	      }
	      if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
	    	onboardDest = Collections.unmodifiableList(onboardDest);
	      }
	      this.unknownFields = unknownFields.b();
	      M();
	    }
	  }
	  
	  
	  
	  @Override
		protected f O_() {
	    return LocalUseProtobuf.destinationsFieldAccessorTable.a(Destinations.class, DestinationsBuilder.class);
	  }

	  @Override
		public y<Destinations> j() {
	    return PARSER;
	  }
	  
	  private List<POI> freeRideDest;
	  private List<POI> emptyCarDest;
	  private List<POI> onboardDest;
	  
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
	  public final boolean a() {
	    byte isInitialized = memoizedIsInitialized;
	    if (isInitialized != -1) return isInitialized == 1;

	    for (int i = 0; i < getFreeRideDestCount(); i++) {
	      if (!getFreeRideDest(i).a()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	    }
	    for (int i = 0; i < getEmptyCarDestCount(); i++) {
	      if (!getEmptyCarDest(i).a()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	    }
	    for (int i = 0; i < getOnboardDestCount(); i++) {
	      if (!getOnboardDest(i).a()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	    }
	    memoizedIsInitialized = 1;
	    return true;
	  }
	  
	  @Override
	  public void a(com.a.b.f output)
	                      throws java.io.IOException {
	    b();
	    for (int i = 0; i < freeRideDest.size(); i++) {
	      output.b(1, freeRideDest.get(i));
	    }
	    for (int i = 0; i < emptyCarDest.size(); i++) {
	      output.b(2, emptyCarDest.get(i));
	    }
	    for (int i = 0; i < onboardDest.size(); i++) {
	      output.b(3, onboardDest.get(i));
	    }
	    h().a(output);
	  }
	  
	  private int memoizedSerializedSize = -1;
	  @Override
	  public int b() {
	    int size = memoizedSerializedSize;
	    if (size != -1) return size;

	    size = 0;
	    for (int i = 0; i < freeRideDest.size(); i++) {
	      size += com.a.b.f
	        .e(1, freeRideDest.get(i));
	    }
	    for (int i = 0; i < emptyCarDest.size(); i++) {
	      size += com.a.b.f
	        .e(2, emptyCarDest.get(i));
	    }
	    for (int i = 0; i < onboardDest.size(); i++) {
	      size += com.a.b.f
	        .e(3, onboardDest.get(i));
	    }
	    size += h().b();
	    memoizedSerializedSize = size;
	    return size;
	  }
	  
	  public static Destinations parseFrom(
	      InputStream input)
	      throws java.io.IOException {
	    return PARSER.b(input);
	  }
	  
	  public static DestinationsBuilder newBuilder() { return DestinationsBuilder.create(); }
	  public DestinationsBuilder toBuilder() { return newBuilder(); }
	  public static DestinationsBuilder createBuilder(Destinations prototype) {
	    return newBuilder().mergeFrom(prototype);
	  }
	  public DestinationsBuilder toBuilderCopy() { return createBuilder(this); }
		protected DestinationsBuilder newBuilderForParent(
	      m.b parent) {
	    DestinationsBuilder builder = new DestinationsBuilder(parent);
	    return builder;
	  }
	  public static final class DestinationsBuilder extends m.a_2
	      implements DestinationsOrBuilder {

	    @Override
	    public com.a.b.a_2.a_3 a(com.a.b.e input, k extensionRegistry) throws IOException {
	      return mergeFrom(input, extensionRegistry);
	    }

	    @Override
	    public com.a.b.a_2.a_3 a(u other) {
	      return mergeFrom(other);
	    }

	    @Override
	    public v.a_2 b(com.a.b.e input, k extensionRegistry) throws IOException {
	      return mergeFrom(input, extensionRegistry);
	    }

	    @Override
	    public u.a_2 c(u other) {
	      return mergeFrom(other);
	    }

	    @Override
	    public u r() {
	      return buildPartial();
	    }

	    @Override
	    public m.a_2 s() {
	      return cloneBuilder();
	    }

	    @Override
	    public v t() {
	      return build();
	    }

	    @Override
	    public u u() {
	      return build();
	    }

	    @Override
	    public u z() {
	      return getDefault();
	    }
	     
		  @Override
			protected f e() {
	      return LocalUseProtobuf.destinationsFieldAccessorTable.a(Destinations.class, DestinationsBuilder.class);
	    }
	    
	    private DestinationsBuilder() {
	      maybeForceBuilderInitialization();
	    }

	    private DestinationsBuilder(
	        m.b parent) {
	      super(parent);
	      maybeForceBuilderInitialization();
	    }
	    private void maybeForceBuilderInitialization() {
	      if (m.b_3) {
	        getFreeRideDestFieldBuilder();
	        getEmptyCarDestFieldBuilder();
	        getOnboardDestFieldBuilder();
	      }
	    }
	    private static DestinationsBuilder create() {
	      return new DestinationsBuilder();
	    }

	    public DestinationsBuilder cloneBuilder() {
	      return create().mergeFrom(buildPartial());
	    }

	    @Override
		public h.a_2
	        P_() {
	      return LocalUseProtobuf.destinationsDescriptor;
	    }

	    public Destinations getDefault() {
	      return Destinations.getDefaultInstance();
	    }

	    public Destinations build() {
	    	Destinations result = buildPartial();
	      if (!result.a()) {
	        throw b(result);
	      }
	      return result;
	    }
	    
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
	        result.freeRideDest = freeRideDestBuilder_.e();
	      }
	     if (emptyCarDestBuilder_ == null) {
	        if (((bitField0_ & 0x00000002) == 0x00000002)) {
	        	emptyCarDest = Collections.unmodifiableList(emptyCarDest);
	          bitField0_ = (bitField0_ & ~0x00000002);
	        }
	        result.emptyCarDest = emptyCarDest;
	      } else {
	        result.emptyCarDest = emptyCarDestBuilder_.e();
	      }
	     if (onboardDestBuilder_ == null) {
	        if (((bitField0_ & 0x00000004) == 0x00000004)) {
	        	onboardDest = Collections.unmodifiableList(onboardDest);
	          bitField0_ = (bitField0_ & ~0x00000004);
	        }
	        result.onboardDest = onboardDest;
	      } else {
	        result.onboardDest = onboardDestBuilder_.e();
	      }
	      w();
	      return result;
	    }
	    
	    public DestinationsBuilder mergeFrom(u other) {
	      if (other instanceof Destinations) {
	        return mergeFrom((Destinations)other);
	      } else {
	        super.a(other);
	        return this;
	      }
	    }

	    public DestinationsBuilder mergeFrom(Destinations other) {
	      if (other == Destinations.getDefaultInstance()) return this;
	      if (freeRideDestBuilder_ == null) {
	        if (!other.freeRideDest.isEmpty()) {
	          if (freeRideDest.isEmpty()) {
	        	  freeRideDest = other.freeRideDest;
	            bitField0_ = (bitField0_ & ~0x00000001);
	          } else {
	            ensureFreeRideDestIsMutable();
	            freeRideDest.addAll(other.freeRideDest);
	          }
	          B();
	        }
	      } else {
	        if (!other.freeRideDest.isEmpty()) {
	          if (freeRideDestBuilder_.d()) {
	            freeRideDestBuilder_.b();
	            freeRideDestBuilder_ = null;
	            freeRideDest = other.freeRideDest;
	            bitField0_ = (bitField0_ & ~0x00000001);
	            freeRideDestBuilder_ =
	              Destinations.b_3 ?
	                 getFreeRideDestFieldBuilder() : null;
	          } else {
	            freeRideDestBuilder_.a(other.freeRideDest);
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
	          B();
	        }
	      } else {
	        if (!other.emptyCarDest.isEmpty()) {
	          if (emptyCarDestBuilder_.d()) {
	            emptyCarDestBuilder_.b();
	            emptyCarDestBuilder_ = null;
	            emptyCarDest = other.emptyCarDest;
	            bitField0_ = (bitField0_ & ~0x00000002);
	            emptyCarDestBuilder_ =
	              Destinations.b_3 ?
	                 getEmptyCarDestFieldBuilder() : null;
	          } else {
	            emptyCarDestBuilder_.a(other.emptyCarDest);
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
	          B();
	        }
	      } else {
	        if (!other.onboardDest.isEmpty()) {
	          if (onboardDestBuilder_.d()) {
	            onboardDestBuilder_.b();
	            onboardDestBuilder_ = null;
	            onboardDest = other.onboardDest;
	            bitField0_ = (bitField0_ & ~0x00000004);
	            onboardDestBuilder_ =
	              Destinations.b_3 ?
	                 getOnboardDestFieldBuilder() : null;
	          } else {
	            onboardDestBuilder_.a(other.onboardDest);
	          }
	        }
	      }
	      c(other.h());
	      return this;
	    }

	    @Override
	    public final boolean a() {
	      for (int i = 0; i < getFreeRideDestCount(); i++) {
	        if (!getFreeRideDest(i).a()) {
	           
	          return false;
	        }
	      }
	      for (int i = 0; i < getEmptyCarDestCount(); i++) {
	        if (!getEmptyCarDest(i).a()) {
	           
	          return false;
	        }
	      }
	      for (int i = 0; i < getOnboardDestCount(); i++) {
	        if (!getOnboardDest(i).a()) {
	           
	          return false;
	        }
	      }
	      return true;
	    }

	    public DestinationsBuilder mergeFrom(
	        com.a.b.e input,
	        k extensionRegistry)
	        throws java.io.IOException {
	    	Destinations parsedMessage = null;
	      try {
	        parsedMessage = Destinations.PARSER.b(input, extensionRegistry);
	      } catch (p e) {
	        parsedMessage = (Destinations) e.a();
	        throw e;
	      } finally {
	        if (parsedMessage != null) {
	          mergeFrom(parsedMessage);
	        }
	      }
	      return this;
	    }
	    
	    private int bitField0_;

	    private List<POI> freeRideDest =
	      Collections.emptyList();
	    private void ensureFreeRideDestIsMutable() {
	      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
	    	  freeRideDest = new ArrayList<>(freeRideDest);
	        bitField0_ |= 0x00000001;
	       }
	    }

	    private aa<
	        POI, POI.POIBuilder, POIOrBuilder> freeRideDestBuilder_;

	    public List<POI> getFreeRideDestList() {
	      if (freeRideDestBuilder_ == null) {
	        return Collections.unmodifiableList(freeRideDest);
	      } else {
	        return freeRideDestBuilder_.f();
	      }
	    }
	    
	    public int getFreeRideDestCount() {
	      if (freeRideDestBuilder_ == null) {
	        return freeRideDest.size();
	      } else {
	        return freeRideDestBuilder_.c();
	      }
	    }
	    
	    public POI getFreeRideDest(int index) {
	      if (freeRideDestBuilder_ == null) {
	        return freeRideDest.get(index);
	      } else {
	        return freeRideDestBuilder_.a(index);
	      }
	    }

	    public DestinationsBuilder addFreeRideDest(
	        int index, POI value) {
	      if (freeRideDestBuilder_ == null) {
	        if (value == null) {
	          throw new NullPointerException();
	        }
	        ensureFreeRideDestIsMutable();
	        freeRideDest.add(index, value);
	        B();
	      } else {
	        freeRideDestBuilder_.a(index, value);
	      }
	      return this;
	    }
	    
	    public DestinationsBuilder removeFreeRideDest(int index) {
	      if (freeRideDestBuilder_ == null) {
	        ensureFreeRideDestIsMutable();
	        freeRideDest.remove(index);
	        B();
	      } else {
	        freeRideDestBuilder_.d(index);
	      }
	      return this;
	    }

	    private aa<
	        POI, POI.POIBuilder, POIOrBuilder>
	        getFreeRideDestFieldBuilder() {
	      if (freeRideDestBuilder_ == null) {
	    	  freeRideDestBuilder_ = new aa<
	            POI, POI.POIBuilder, POIOrBuilder>(
	                freeRideDest,
	                ((bitField0_ & 0x00000001) == 0x00000001),
	                A(),
	                y());
	    	  freeRideDest = null;
	      }
	      return freeRideDestBuilder_;
	    }

	    private List<POI> emptyCarDest =
	      Collections.emptyList();
	    private void ensureEmptyCarDestIsMutable() {
	      if (!((bitField0_ & 0x00000002) == 0x00000002)) {
	    	  emptyCarDest = new ArrayList<>(emptyCarDest);
	        bitField0_ |= 0x00000002;
	       }
	    }

	    private aa<
	        POI, POI.POIBuilder, POIOrBuilder> emptyCarDestBuilder_;

	    public List<POI> getEmptyCarDestList() {
	      if (emptyCarDestBuilder_ == null) {
	        return Collections.unmodifiableList(emptyCarDest);
	      } else {
	        return emptyCarDestBuilder_.f();
	      }
	    }

	    public int getEmptyCarDestCount() {
	      if (emptyCarDestBuilder_ == null) {
	        return emptyCarDest.size();
	      } else {
	        return emptyCarDestBuilder_.c();
	      }
	    }

	    public POI getEmptyCarDest(int index) {
	      if (emptyCarDestBuilder_ == null) {
	        return emptyCarDest.get(index);
	      } else {
	        return emptyCarDestBuilder_.a(index);
	      }
	    }

	    public DestinationsBuilder addEmptyCarDest(
	        int index, POI value) {
	      if (emptyCarDestBuilder_ == null) {
	        if (value == null) {
	          throw new NullPointerException();
	        }
	        ensureEmptyCarDestIsMutable();
	        emptyCarDest.add(index, value);
	        B();
	      } else {
	        emptyCarDestBuilder_.a(index, value);
	      }
	      return this;
	    }

	    public DestinationsBuilder removeEmptyCarDest(int index) {
	      if (emptyCarDestBuilder_ == null) {
	        ensureEmptyCarDestIsMutable();
	        emptyCarDest.remove(index);
	        B();
	      } else {
	        emptyCarDestBuilder_.d(index);
	      }
	      return this;
	    }

	    private aa<
	        POI, POI.POIBuilder, POIOrBuilder>
	        getEmptyCarDestFieldBuilder() {
	      if (emptyCarDestBuilder_ == null) {
	    	  emptyCarDestBuilder_ = new aa<
	            POI, POI.POIBuilder, POIOrBuilder>(
	                emptyCarDest,
	                ((bitField0_ & 0x00000002) == 0x00000002),
	                A(),
	                y());
	    	  emptyCarDest = null;
	      }
	      return emptyCarDestBuilder_;
	    }

	    private List<POI> onboardDest =
	      Collections.emptyList();
	    private void ensureOnboardDestIsMutable() {
	      if (!((bitField0_ & 0x00000004) == 0x00000004)) {
	    	  onboardDest = new ArrayList<>(onboardDest);
	        bitField0_ |= 0x00000004;
	       }
	    }

	    private aa<
	        POI, POI.POIBuilder, POIOrBuilder> onboardDestBuilder_;

	    public List<POI> getOnboardDestList() {
	      if (onboardDestBuilder_ == null) {
	        return Collections.unmodifiableList(onboardDest);
	      } else {
	        return onboardDestBuilder_.f();
	      }
	    }

	    public int getOnboardDestCount() {
	      if (onboardDestBuilder_ == null) {
	        return onboardDest.size();
	      } else {
	        return onboardDestBuilder_.c();
	      }
	    }

	    public POI getOnboardDest(int index) {
	      if (onboardDestBuilder_ == null) {
	        return onboardDest.get(index);
	      } else {
	        return onboardDestBuilder_.a(index);
	      }
	    }

	    public DestinationsBuilder addOnboardDest(
	        int index, POI value) {
	      if (onboardDestBuilder_ == null) {
	        if (value == null) {
	          throw new NullPointerException();
	        }
	        ensureOnboardDestIsMutable();
	        onboardDest.add(index, value);
	        B();
	      } else {
	        onboardDestBuilder_.a(index, value);
	      }
	      return this;
	    }

	    public DestinationsBuilder removeOnboardDest(int index) {
	      if (onboardDestBuilder_ == null) {
	        ensureOnboardDestIsMutable();
	        onboardDest.remove(index);
	        B();
	      } else {
	        onboardDestBuilder_.d(index);
	      }
	      return this;
	    }

	    private aa<
	        POI, POI.POIBuilder, POIOrBuilder>
	        getOnboardDestFieldBuilder() {
	      if (onboardDestBuilder_ == null) {
	    	  onboardDestBuilder_ = new aa<
	            POI, POI.POIBuilder, POIOrBuilder>(
	                onboardDest,
	                ((bitField0_ & 0x00000004) == 0x00000004),
	                A(),
	                y());
	    	  onboardDest = null;
	      }
	      return onboardDestBuilder_;
	    }
	  }
	}

	public interface DestinationsOrBuilder
	      extends x {
	  	}
	 
}
