/*
 * Binds a list of strings to tag_item TextViews whose selected state mirrors a set of selected tag
 * texts. A tap in a row's ViewHolder toggles that row's text in the set, redraws the row and hands
 * the listener a copy of the set. Because the set holds text, not positions, duplicate strings
 * share one state, and setListItems keeps tags selected even when they are missing from the new
 * list, so getSelectedItems can return tags no row shows.
 */
package hu.soltavio.predeem.sort.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.utils.TagSelectedListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tags that a tap selects or deselects. The selection is kept, in the order of selection, when
 * the listed items change.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {

    private List<String> items;
    private final TagSelectedListener listener;
    /**
     * LinkedHashSet keeps tap order for getSelectedItems and stores each text once.
     */
    private final Set<String> selected = new LinkedHashSet<>();

    public TagAdapter(List<String> items) {
        this(items, null);
    }

    /**
     * The listener, when given, is told the whole selection after every tap.
     */
    public TagAdapter(List<String> items, TagSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String tag = items.get(position);
        holder.tag.setText(tag);
        holder.tag.setSelected(selected.contains(tag));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<String> getSelectedItems() {
        // A copy: changing it does not change the selection.
        return new ArrayList<>(selected);
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tag;

        ViewHolder(TextView tag) {
            super(tag);
            this.tag = tag;
            tag.setOnClickListener(v -> {
                String item = items.get(getAdapterPosition());
                // remove returns false only when the tag was not selected, so one call both
                // deselects and decides whether to add.
                if (!selected.remove(item)) {
                    selected.add(item);
                }
                notifyItemChanged(getAdapterPosition());
                if (listener != null) {
                    listener.onTagSelected(getSelectedItems());
                }
            });
        }
    }
}
