// Stand-in for the image loader's lifecycle: records whether its fragment is started, stopped or destroyed.
package com.a.a.e;

public class a_2 {
    private static final int CREATED = 0;
    private static final int STARTED = 1;
    private static final int STOPPED = 2;
    private static final int DESTROYED = 3;

    private volatile int state = CREATED;

    public void a() {
        state = STARTED;
    }

    public void b() {
        state = STOPPED;
    }

    public void c() {
        state = DESTROYED;
    }

    public boolean isDestroyed() {
        return state == DESTROYED;
    }
}
