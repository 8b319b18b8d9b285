/*
 * A base afinal callback whose final, empty onStart and onLoading stop subclasses from reacting to
 * start and progress events.
 */
package com.garvidor.didi.net;

import net.tsz.afinal.http.AjaxCallBack;

public abstract class HttpResponse<R> extends AjaxCallBack<R> {

    public HttpResponse() {
        super();
    }

    @Override
    public final void onLoading(long count, long current) {
        // 不进行任何处理
    }

    @Override
    public final void onStart() {

    }
}
