/*
 * Runs a request's handler on one executor and passes its Boolean to the subscriber on another,
 * both set through chained calls before subscribe. Nothing runs until subscribe is called, and
 * each call to subscribe runs the request again.
 */
package reactive;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

import request.Request;

/**
 * The Boolean result of a request, run on one executor and handed to the subscriber on another.
 * Both default to the calling thread.
 */
public class Observable {
    private final Request request;
    private Executor workOn = Runnable::run;
    private Executor resultOn = Runnable::run;

    private Observable(Request request) {
        this.request = request;
    }

    public static Observable fromRequest(Request request) {
        return new Observable(request);
    }

    /** Where the request runs. */
    public Observable subscribeOn(Executor executor) {
        workOn = executor;
        return this;
    }

    /** Where the subscriber gets the result. */
    public Observable observeOn(Executor executor) {
        resultOn = executor;
        return this;
    }

    public void subscribe(Consumer<Boolean> subscriber) {
        workOn.execute(() -> {
            Boolean result = request.handler.handle(request);
            // The result is taken on the worker first, then the hand-off is queued on resultOn, so
            // the subscriber runs wherever observeOn chose.
            resultOn.execute(() -> subscriber.accept(result));
        });
    }
}
