/*
 * Shows places in a RecyclerView and forwards taps to a ShopListActionClickListener set by the
 * host. The adapter is created with the fragment, so setPlaces works before onCreateView, and the
 * list appears once the view binds that adapter. Row, sort and map taps all go through the one
 * listener field, which is read at the moment of each tap.
 */
package hu.soltavio.predeem.maps.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.utils.PlaceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The places as a list beside the map. Places may be set before the view exists; they are shown
 * once it does.
 */
public class ShopListFragment extends Fragment {

    /**
     * ButterKnife.bind in onCreateView fills this field, which stays null until then; ButterKnife
     * needs it to be non-private.
     */
    @BindView(R.id.shopRecyclerView)
    RecyclerView shopRecyclerView;

    private final ShopAdapter adapter = new ShopAdapter();

    private ShopListActionClickListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_list, container, false);
        // Binding must come before setAdapter, because it is what assigns shopRecyclerView and
        // wires the two @OnClick methods.
        ButterKnife.bind(this, view);
        shopRecyclerView.setAdapter(adapter);
        return view;
    }

    public void setOnClickListener(ShopListActionClickListener listener) {
        this.listener = listener;
    }

    public void setPlaces(List<Place> places) {
        // The adapter keeps this list itself, so later changes by the caller show after the next
        // notify; notifyDataSetChanged redraws every row.
        adapter.places = places;
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.sort)
    void onSortClicked() {
        listener.onSortClicked();
    }

    @OnClick(R.id.mapButton)
    void onMapClicked() {
        listener.onMapClicked();
    }

    private class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {

        private List<Place> places = new ArrayList<>();

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Place place = places.get(position);
            holder.name.setText(place.getName());
            holder.distance.setText(PlaceUtils.getDistanceText(place));
        }

        @Override
        public int getItemCount() {
            return places.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView distance;

            ViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.place_name);
                distance = view.findViewById(R.id.distance);
                // The tap handler reads places and the position when the tap happens, so a click
                // maps to the row's current entry even after setPlaces has swapped the list.
                view.setOnClickListener(v -> listener.onItemClicked(places.get(getAdapterPosition())));
            }
        }
    }
}
