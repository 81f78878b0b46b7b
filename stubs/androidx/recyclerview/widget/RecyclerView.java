/* Stand-in for androidx.recyclerview (served only by Google's registry): a plain vertical container that creates
 * and binds one holder per item, with no recycling and no scrolling of its own. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private boolean preserveFocusAfterLayout;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layout) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        bindAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setPreserveFocusAfterLayout(boolean preserveFocusAfterLayout) {
        this.preserveFocusAfterLayout = preserveFocusAfterLayout;
    }

    // Every item is laid out at once, so there is nothing to scroll.
    public void scrollToPosition(int position) {
    }

    @SuppressWarnings("unchecked")
    void bindAll() {
        int focused = indexOfChild(getFocusedChild());
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
        if (preserveFocusAfterLayout && focused >= 0 && focused < getChildCount()) {
            getChildAt(focused).requestFocus();
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }
}
