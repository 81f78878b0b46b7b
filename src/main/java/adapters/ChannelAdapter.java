/*
 * Binds EPGChannel rows from an untyped list to plain TextViews built in code. It marks one
 * position as selected and forwards each click to an EventConsumer.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import drasalix.fourk.models.EPGChannel;
import events.EventConsumer;
import lists.ResultAdapter;

/**
 * One row per channel; the row at position selected is marked selected. A click hands the channel to listener.
 */
public final class ChannelAdapter extends ResultAdapter {
    public final Context context;
    public final List results;
    public final int selected;
    public final EventConsumer listener;

    public ChannelAdapter(Context context, List results, int selected, EventConsumer listener) {
        this.context = context;
        this.results = results;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // Focusable so a remote's arrow keys can move between rows; setSelected below only changes
        // the drawn state, not focus.
        row.setFocusable(true);
        row.setPadding(16, 16, 16, 16);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EPGChannel channel = (EPGChannel) results.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(channel.getName());
        row.setSelected(position == selected);
        // A new listener is set on every bind because holders are reused; capturing channel makes
        // a click report the row's current item.
        row.setOnClickListener(v -> listener.accept(channel));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing; results must hold EPGChannel objects or
        // the cast in onBindViewHolder fails.
        return results == null ? 0 : results.size();
    }
}
