// Stand-in for the support library's linear layout manager: tells RecyclerView to show one column.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
