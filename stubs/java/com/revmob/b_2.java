// Stand-in for the RevMob ad listener: every callback does nothing unless overridden.
package com.revmob;

public abstract class b_2 {

    public void a() {
    }

    public void a(String message) {
    }

    /**
     * The ad was received.
     */
    public void b() {
    }

    public void b(String message) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
