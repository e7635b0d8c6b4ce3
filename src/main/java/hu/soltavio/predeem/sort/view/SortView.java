/*
 * Inflates the sort screen, shows a list of strings as tags in a flow layout, narrows them by a
 * case-insensitive substring as the user types, and sends the adapter's selected items to the
 * callback on sort or clear. initTags must run before any typing or tapping, because it creates
 * the adapter that every handler uses. SortView_ViewBinding connects the clicks and the text
 * watcher to these methods. originalItems keeps the full list and sortedItems holds the list
 * currently shown.
 */
package hu.soltavio.predeem.sort.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.sort.adapter.TagAdapter;
import hu.soltavio.predeem.sort.callback.SortCallback;

import java.util.ArrayList;
import java.util.List;

public class SortView {

    private List<String> originalItems;
    private List<String> sortedItems;
    private final SortCallback callback;
    private TagAdapter adapter;
    private View view;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Inflates without attaching to parent, so the caller adds getView() itself. Binding has to
     * follow inflation because it looks the views up inside the inflated layout.
     */
    public SortView(LayoutInflater inflater, SortCallback callback, ViewGroup parent) {
        this.view = inflater.inflate(R.layout.controller_sort, parent, false);
        this.callback = callback;
        ButterKnife.bind(this, view);
    }

    public View getView() {
        return view;
    }

    @OnTextChanged(value = R.id.sort_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSortTextChanged(CharSequence sequence) {
        // Clearing the text puts back the full list object itself, rather than building a filtered
        // copy.
        if (sequence.length() > 0) {
            sortItems(sequence.toString());
        } else {
            sortedItems = originalItems;
            adapter.setListItems(sortedItems);
            setupTags();
        }
    }

    /**
     * Runs after every list change and installs a new layout manager and animator each time.
     */
    private void setupTags() {
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Keeps the items whose lowercased text contains the lowercased query, in their original
     * order. For example, the query "CA" keeps "Cafe" and "Local" but drops "Bar". When nothing
     * matches, the adapter gets an empty list.
     */
    private void sortItems(String sequence) {
        sortedItems = new ArrayList<>();

        for (String item : originalItems) {
            if (item.toLowerCase().contains(sequence.toLowerCase())) {
                sortedItems.add(item);
            }
        }

        adapter.setListItems(sortedItems);
        setupTags();
    }

    /**
     * Both list fields point at the same object until a filter runs. Each call builds a new
     * TagAdapter, which replaces any earlier adapter together with its selection.
     */
    public void initTags(List<String> items) {
        this.originalItems = items;
        sortedItems = items;

        adapter = new TagAdapter(sortedItems);
        recyclerView.setAdapter(adapter);
        setupTags();
    }

    @OnClick(R.id.sort)
    public void onSortClick() {
        List<String> selectedStrings = adapter.getSelectedItems();
        callback.sort(selectedStrings);
    }

    @OnClick(R.id.clear_sort)
    public void onClearSortClick() {
        // The selection is cleared first, so the callback receives whatever the adapter reports
        // after clearing.
        adapter.clearSelection();
        callback.sort(adapter.getSelectedItems());
    }

    @OnClick(R.id.logout)
    public void onLogoutClick() {
        callback.logout();
    }
}
