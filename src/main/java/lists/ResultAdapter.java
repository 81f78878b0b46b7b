package lists;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter of search results.
 */
public abstract class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
