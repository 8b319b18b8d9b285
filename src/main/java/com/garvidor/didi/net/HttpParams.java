/*
 * A request-parameter set for afinal HTTP calls. Instances come only from newInstance, because the
 * constructor is private.
 */
package com.garvidor.didi.net;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.http.AjaxParams;

public class HttpParams extends AjaxParams {

    private HttpParams() {
        super();
    }

    public static HttpParams newInstance() {
        return new HttpParams();
    }

    /**
     * Catches any Exception thrown by the parent put, so a missing or null file never reaches the
     * caller as an exception.
     */
    @Override
    public void put(String key, File files) {
        try{
            super.put(key, files);
        }
        catch (FileNotFoundException e) {}
        catch (NullPointerException np) {}
        catch (Exception e) {}
    }
}
