// Stand-in for the image loader's lifecycle: tells the loader once its fragment is destroyed.
package com.a.a.e;

public class a_2 {
    private volatile boolean destroyed;

    public void a() {
    }

    public void b() {
    }

    public void c() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
