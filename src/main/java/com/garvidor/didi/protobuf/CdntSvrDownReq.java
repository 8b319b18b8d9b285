/*
 * Wire protobuf message carrying a repeated list of PeerCoordinateInfo entries under tag 1, each
 * encoded by that type's own adapter. The constructor stores the list as an immutable copy, so a
 * built message cannot change. The Builder keeps a mutable list that is copied from a message or
 * set directly, and build wraps it into a new message.
 */
package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.Collections;
import java.util.List;

public final class CdntSvrDownReq extends Message<CdntSvrDownReq> {
  public static final ProtoAdapter<CdntSvrDownReq> ADAPTER = ProtoAdapter.newMessageAdapter(CdntSvrDownReq.class);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.garvidor.didi.protobuf.PeerCoordinateInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PeerCoordinateInfo> peer_coordinate_infos;

  public CdntSvrDownReq(List<PeerCoordinateInfo> peer_coordinate_infos) {
    // immutableCopyOf stores a read-only copy, so later edits to the caller's list do not change
    // this message.
    this.peer_coordinate_infos = immutableCopyOf(peer_coordinate_infos);
  }

  private CdntSvrDownReq(Builder builder) {
    this(builder.peer_coordinate_infos);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CdntSvrDownReq)) return false;
    CdntSvrDownReq o = (CdntSvrDownReq) other;
    return equals(peer_coordinate_infos, o.peer_coordinate_infos);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // An empty list hashes to 1 under the List contract, so the cache is filled even when there
      // are no peers.
      result = peer_coordinate_infos != null ? peer_coordinate_infos.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<CdntSvrDownReq, Builder> {
    /**
     * Starts as an empty list so build works even when no peers are set.
     */
    public List<PeerCoordinateInfo> peer_coordinate_infos = Collections.emptyList();

    public Builder() {
    }

    public Builder(CdntSvrDownReq message) {
      super(message);
      if (message == null) return;
      // copyOf gives the builder its own editable list rather than the message's read-only one.
      this.peer_coordinate_infos = copyOf(message.peer_coordinate_infos);
    }

    public Builder peer_coordinate_infos(List<PeerCoordinateInfo> peer_coordinate_infos) {
      this.peer_coordinate_infos = canonicalizeList(peer_coordinate_infos);
      return this;
    }

    @Override public CdntSvrDownReq build() {
      return new CdntSvrDownReq(this);
    }
  }
}
