/*
 * Callbacks telling whether an invitation was accepted or refused.
 */
package com.didi.sdk.numsecurity.callback;

public interface AVInviationLisenter {
    void  onInvitationAccepted();
    void onInvitationRefused();

}
