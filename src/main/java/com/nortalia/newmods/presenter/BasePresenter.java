/*
 * A shared base for presenters, holding the Context used for strings, dialogs and activity
 * launches.
 */
package com.nortalia.newmods.presenter;

import android.content.Context;
import android.content.Intent;

import com.nortalia.newmods.R;

abstract class BasePresenter {

    Context context;

    BasePresenter(Context context) {
        this.context = context;
    }

    String getString(int id) {
        return context.getString(id);
    }

    /**
     * The shared text is the share message, then a newline, then the store URL resource with this
     * app's package name appended. The intent is opened through a chooser.
     */
    public void shareApp() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        final String packageName = context.getPackageName();
        final String text = getString(R.string.share_message)
                + "\n" + getString(R.string.market_url) + packageName;

        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_message));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_intent_text)));
    }

}
