// Stand-in for the support library's pager adapter: supplies the pages a ViewPager shows.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * Destroys the page at position, given the object instantiateItem returned for it.
     */
    public abstract void a(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);
}
