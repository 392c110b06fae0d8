// Stand-in for the support library's recycler view: a vertical LinearLayout that creates and binds every item.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Nothing is recycled: the whole list is rebuilt on setAdapter, setLayoutManager and on item
 * removal, so holder positions always match the adapter.
 */
public class RecyclerView extends LinearLayout {
    private LinearLayoutManager layoutManager;
    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        // Like the real view, nothing is shown until both an adapter and a layout manager are set.
        if (adapter == null || layoutManager == null) {
            return;
        }
        int count = adapter.getItemCount();
        int span = layoutManager instanceof GridLayoutManager
                ? Math.max(1, ((GridLayoutManager) layoutManager).spanCount) : 1;
        if (!(layoutManager instanceof GridLayoutManager)) {
            for (int position = 0; position < count; position++) {
                addView(adapter.createItem(this, position));
            }
            return;
        }
        LinearLayout row = null;
        for (int position = 0; position < count; position++) {
            if (position % span == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                // The weight sum keeps each cell at 1/span of the width, even in a short last row.
                row.setWeightSum(span);
                addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            View item = adapter.createItem(this, position);
            // Items are inflated with this LinearLayout as parent, so they carry its params.
            LinearLayout.LayoutParams cellParams = (LinearLayout.LayoutParams) item.getLayoutParams();
            cellParams.width = 0;
            cellParams.weight = 1;
            row.addView(item, cellParams);
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public Adapter() {
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /**
         * The item at position has been removed; the attached view shows the shorter list.
         */
        public final void c(int position) {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        private View createItem(RecyclerView parent, int position) {
            VH holder = onCreateViewHolder(parent, getItemViewType(position));
            // Set through the base type: a private field is not reachable through VH.
            ((ViewHolder) holder).position = position;
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * The holder's current adapter position, or -1 before it is bound.
         */
        public final int e() {
            return position;
        }
    }
}
