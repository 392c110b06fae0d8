/*
 * Holds up to three packs for one display row. A slot that is never set stays null, and that is
 * how TitleListPresenter represents a final row with fewer than three packs.
 */
package com.nortalia.newmods.model;

public class PackRow {

    private Pack first;
    private Pack second;
    private Pack third;

    public Pack getFirst() {
        return first;
    }

    public void setFirst(Pack first) {
        this.first = first;
    }

    public Pack getSecond() {
        return second;
    }

    public void setSecond(Pack second) {
        this.second = second;
    }

    public Pack getThird() {
        return third;
    }

    public void setThird(Pack third) {
        this.third = third;
    }
}
