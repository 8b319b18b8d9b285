/*
 * Contract for checking, reading, naming from a picker result, and uploading an emergency contact.
 */
package com.didi.sdk.onealarm;

import android.content.Intent;

public interface IEmergencyContactDelegate {
    boolean hasEmergencyContact();
    String getEmergencyContact();
    String getEmcNmae(Intent data);
    void uploadEmergencyContact(Intent data);
}
