package com.garvidor.didi.util;

/**
 * Folders of the app on the external storage.
 */
public class AppConstants {

    /** The app's folder under the storage root. */
    public static final String APP_SUBDIR = "DiDiDriver/";

    public static final String appStorageDir = APP_SUBDIR;
}
