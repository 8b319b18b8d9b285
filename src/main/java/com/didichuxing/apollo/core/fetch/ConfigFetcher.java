package com.didichuxing.apollo.core.fetch;

import com.didichuxing.apollo.core.model.ConfigData;

/**
 * Gets the config: a {@link FetchCallback} gets the local copy at once, a
 * {@link FetchResultCallback} the server's, later, on another thread.
 */
public interface ConfigFetcher {

    void fetch(FetchCallback<ConfigData> callback);

    interface FetchCallback<T> {
        void onSuccess(T data);

        void onFailure();
    }

    interface FetchResultCallback<T> extends FetchCallback<T> {
        void onComplete();
    }
}
