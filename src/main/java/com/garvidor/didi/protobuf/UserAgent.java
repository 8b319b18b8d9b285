package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * Describes the client when the push connection opens.
 */
public final class UserAgent extends Message<UserAgent> {

  public static final ProtoAdapter<UserAgent> ADAPTER = ProtoAdapter.newMessageAdapter(UserAgent.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_OS_TYPE = "";

  public static final String DEFAULT_OS_VER = "";

  public static final String DEFAULT_MODEL = "";

  public static final String DEFAULT_CLIENT_VER = "";

  public static final String DEFAULT_NETWORK = "";

  public static final String DEFAULT_CARRIER_OPERATOR = "";

  public static final String DEFAULT_LOCATION = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String os_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String os_ver;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String model;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String client_ver;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String network;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String carrier_operator;

  /**
   * "type,lng,lat" with five decimals
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String location;

  public UserAgent(String os_type, String os_ver, String model, String client_ver, String network, String carrier_operator, String location) {
    this.os_type = os_type;
    this.os_ver = os_ver;
    this.model = model;
    this.client_ver = client_ver;
    this.network = network;
    this.carrier_operator = carrier_operator;
    this.location = location;
  }

  private UserAgent(Builder builder) {
    this(builder.os_type, builder.os_ver, builder.model, builder.client_ver, builder.network, builder.carrier_operator, builder.location);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserAgent)) return false;
    UserAgent o = (UserAgent) other;
    return equals(os_type, o.os_type)
        && equals(os_ver, o.os_ver)
        && equals(model, o.model)
        && equals(client_ver, o.client_ver)
        && equals(network, o.network)
        && equals(carrier_operator, o.carrier_operator)
        && equals(location, o.location);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = os_type != null ? os_type.hashCode() : 0;
      result = result * 37 + (os_ver != null ? os_ver.hashCode() : 0);
      result = result * 37 + (model != null ? model.hashCode() : 0);
      result = result * 37 + (client_ver != null ? client_ver.hashCode() : 0);
      result = result * 37 + (network != null ? network.hashCode() : 0);
      result = result * 37 + (carrier_operator != null ? carrier_operator.hashCode() : 0);
      result = result * 37 + (location != null ? location.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserAgent, Builder> {
    public String os_type;

    public String os_ver;

    public String model;

    public String client_ver;

    public String network;

    public String carrier_operator;

    public String location;

    public Builder() {
    }

    public Builder(UserAgent message) {
      super(message);
      if (message == null) return;
      this.os_type = message.os_type;
      this.os_ver = message.os_ver;
      this.model = message.model;
      this.client_ver = message.client_ver;
      this.network = message.network;
      this.carrier_operator = message.carrier_operator;
      this.location = message.location;
    }

    public Builder os_type(String os_type) {
      this.os_type = os_type;
      return this;
    }

    public Builder os_ver(String os_ver) {
      this.os_ver = os_ver;
      return this;
    }

    public Builder model(String model) {
      this.model = model;
      return this;
    }

    public Builder client_ver(String client_ver) {
      this.client_ver = client_ver;
      return this;
    }

    public Builder network(String network) {
      this.network = network;
      return this;
    }

    public Builder carrier_operator(String carrier_operator) {
      this.carrier_operator = carrier_operator;
      return this;
    }

    public Builder location(String location) {
      this.location = location;
      return this;
    }

    @Override
    public UserAgent build() {
      return new UserAgent(this);
    }
  }
}
