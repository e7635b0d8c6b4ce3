/*
 * Shows one category's products in a RecyclerView and, when asked, checks that at least one was
 * picked. newInstance stores the category in the arguments, and onCreate reads it back.
 * onCreateView builds the adapter once, with the activity's CustomOrderViewModel as observer and
 * the category maximum as limit. Later views reuse that adapter, and verifyStep reads its selected
 * count.
 */
package hu.soltavio.predeem.customorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.stepstone.stepper.VerificationError;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.model.CustomOrderCategory;

/**
 * One custom order step: the products of a category, of which at least one and at most the
 * category's maximum are picked.
 */
public class CustomOrderStepFragment extends Fragment implements FragmentStep {

    private static final String CATEGORY = "CATEGORY";

    private CustomOrderCategory category;

    /**
     * Kept with the fragment, so the picks survive moving between steps.
     */
    private CustomOrderProductAdapter adapter;

    public static CustomOrderStepFragment newInstance(CustomOrderCategory category) {
        Bundle args = new Bundle();
        args.putSerializable(CATEGORY, category);
        CustomOrderStepFragment fragment = new CustomOrderStepFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments, so the category is still available when the system recreates
        // the fragment.
        category = (CustomOrderCategory) requireArguments().getSerializable(CATEGORY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_custom_order_step, container, false);
        // The activity keeps this same fragment object in its step list. When the user comes back,
        // the view is rebuilt but the existing adapter, with its counts, is reused.
        if (adapter == null) {
            adapter = new CustomOrderProductAdapter(ViewModelProviders.of(requireActivity()).get(CustomOrderViewModel.class),
                    getMaxSelected());
            adapter.setItems(category.getProducts());
        }
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public VerificationError verifyStep() {
        // Needs onCreateView to have run, since adapter is only set there. A null result means the
        // step passes.
        return adapter.getSelectedCount() > 0 ? null : new VerificationError(getString(R.string.custom_order_pick_one));
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onError(VerificationError error) {
        Toast.makeText(getContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getTitle() {
        return getString(R.string.custom_order_step_title, category.getName(), getMaxSelected());
    }

    @Override
    public int getMaxSelected() {
        return category.getMaxSelected();
    }
}
