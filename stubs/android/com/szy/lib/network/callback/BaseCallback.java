// Stand-in for the szy network library's BaseCallback: an rx.Subscriber that turns onNext into
// onSuccess, onCompleted into onFinish and onError into onFailure(message) followed by onFinish.
package com.szy.lib.network.callback;

import rx.Subscriber;

public abstract class BaseCallback<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage());
        onFinish();
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg);

    public void onFinish() {
    }
}
