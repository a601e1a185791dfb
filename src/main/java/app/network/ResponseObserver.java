/*
 * Adapts RxJava's Observer to two callbacks for a single API answer. onNext forwards the data to
 * onSuccess, and onError forwards the exception together with its message.
 */
package app.network;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the answer to one API request on the main thread: the parsed data, or the cause of the
 * failure with the server's message.
 */
public abstract class ResponseObserver<T> implements Observer<T> {
    public final Context context;

    public ResponseObserver(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T data);

    public abstract void onError(Throwable e, String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        // For server errors raised in VideoApi the message is the server's msg; other failures
        // pass their own message, which may be null.
        onError(e, e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
