package com.didi.sdk.net.rpc;

/**
 * One call of a service method, run by the handler of the URI's scheme.
 */
class RpcServiceInvocation {

    private final RpcServiceInvocationTarget mTarget;

    private final RpcServiceInvocationHandler mHandler;

    RpcServiceInvocation(RpcServiceInvocationTarget target, RpcServiceInvocationHandler handler) {
        mTarget = target;
        mHandler = handler;
    }

    public Object execute() throws Throwable {
        return mHandler.invoke(mTarget);
    }
}
