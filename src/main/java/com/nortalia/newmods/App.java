/*
 * Application subclass holding the app-wide AppComponent, which stays null until setComponent is
 * called.
 */
package com.nortalia.newmods;

import android.app.Application;

import com.nortalia.newmods.model.AppComponent;

public class App extends Application {
    AppComponent component;

    public AppComponent getComponent() {
        return component;
    }

    public void setComponent(AppComponent component) {
        this.component = component;
    }
}
