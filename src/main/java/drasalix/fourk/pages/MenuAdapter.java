package drasalix.fourk.pages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import drasalix.fourk.R;

/**
 * Kind 0 shows icon and title, kind 1 the icon only; the selectedTag entry shows its selected icon. listener
 * hears (item, true) on a click and (item, false) when an entry gains focus.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int kind;
    public List<MenuItem> items = new ArrayList<>();
    public String selectedTag;
    public int selectedPosition = 0;
    public BiConsumer<MenuItem, Boolean> listener;

    public MenuAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuItem item = items.get(position);
        boolean selected = item.tag.equals(selectedTag);
        if (selected) {
            selectedPosition = position;
        }
        ((ImageView) holder.itemView.findViewById(R.id.im_icon)).setImageResource(selected ? item.selectedIcon : item.icon);
        TextView name = holder.itemView.findViewById(R.id.txt_name);
        name.setText(item.name);
        name.setVisibility(kind == 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> listener.accept(item, true));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                listener.accept(item, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
