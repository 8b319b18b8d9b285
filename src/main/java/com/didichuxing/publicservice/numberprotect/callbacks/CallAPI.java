/*
 * Contract for starting a call from a token and a Call, returning a string.
 */
package com.didichuxing.publicservice.numberprotect.callbacks;

import com.didichuxing.publicservice.numberprotect.pojo.Call;

public interface CallAPI {
    public String makeCall(String token, Call call);
}
