// Stand-in for the support library's view pager: a FrameLayout that shows one adapter page at a time.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {
    private final ArrayList<f> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private int currentItem;
    private Object currentObject;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(f listener) {
        listeners.add(listener);
    }

    /**
     * Drops the shown page and shows page 0 of the new adapter, if it has any.
     */
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null && currentObject != null) {
            this.adapter.a(this, currentItem, currentObject);
        }
        this.adapter = adapter;
        currentItem = 0;
        currentObject = null;
        if (adapter != null && adapter.getCount() > 0) {
            // The adapter adds the page view to this pager itself.
            currentObject = adapter.instantiateItem(this, 0);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Positions out of range, or equal to the current one, are ignored.
     */
    public void setCurrentItem(int item) {
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) {
            return;
        }
        if (currentObject != null) {
            adapter.a(this, currentItem, currentObject);
        }
        currentItem = item;
        currentObject = adapter.instantiateItem(this, item);
        for (f listener : new ArrayList<>(listeners)) {
            listener.a_(item);
        }
    }

    public interface f {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void a_(int position);

        void b(int state);
    }
}
