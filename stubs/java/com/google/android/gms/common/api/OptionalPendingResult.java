// Stand-in for Google Play services' pending result: done when a signed-in account is at hand.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> {

    private final boolean done;

    public OptionalPendingResult(boolean done) {
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }
}
