/*
 * Runs the summary step of a stepper flow for a custom order. It shows the order quantity with add
 * and remove buttons, a text list of the chosen sub-products and an image. It shares the
 * activity-scoped CustomOrderViewModel, so it reads the cart that earlier steps filled. Quantity
 * changes go through the view model, which posts to quantityLiveData, and an observer updates the
 * label. onSelected uses getViewLifecycleOwner and getView, so it must run only after onCreateView
 * has returned a view.
 */
package hu.soltavio.predeem.customorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.stepstone.stepper.VerificationError;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.model.Product;

import java.util.Locale;

public class CustomOrderSummaryFragment extends Fragment implements FragmentStep {

    @BindView(R.id.quantity) TextView quantity;
    @BindView(R.id.remove_button) View removeButton;
    @BindView(R.id.custom_order_details) TextView details;
    @BindView(R.id.image) ImageView image;

    private CustomOrderViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_custom_order_summary, container, false);
        ButterKnife.bind(this, v);
        // Scoping to the activity rather than the fragment gives every step the same instance, and
        // with it the same cart and quantity.
        viewModel = ViewModelProviders.of(requireActivity()).get(CustomOrderViewModel.class);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.add_button)
    public void onAddClicked() {
        viewModel.setQuantity(viewModel.getQuantity() + 1);
    }

    @OnClick(R.id.remove_button)
    public void onRemoveClicked() {
        // setQuantity ignores zero, so this call cannot drop the quantity below 1; the button is
        // also hidden at 1.
        viewModel.setQuantity(viewModel.getQuantity() - 1);
    }

    @Override
    public VerificationError verifyStep() {
        // A null result reports no verification error, so the stepper always lets this step pass.
        return null;
    }

    @Override
    public void onSelected() {
        // Sets the label at once, because the LiveData may not have a value yet if the quantity
        // was never changed.
        quantity.setText(String.format(Locale.getDefault(), "%dx", viewModel.getQuantity()));
        // Binding the observer to the view lifecycle stops updates after the view is destroyed.
        viewModel.quantityLiveData.observe(getViewLifecycleOwner(), quantity -> {
            this.quantity.setText(String.format(Locale.getDefault(), "%dx", quantity));
            // At quantity 1 the remove button is hidden, so decrementing is only offered from 2
            // upward.
            removeButton.setVisibility(quantity == 1 ? View.GONE : View.VISIBLE);
        });
        // A new product is built from the current cart each time the step is selected, so the
        // details text reflects the latest selection.
        Product product = viewModel.createCustomOrderProduct();
        this.details.setText(product.subProductsListText());
        Glide.with(getView()).load(viewModel.getImage()).centerCrop().into(this.image);
    }

    @Override
    public void onError(VerificationError error) {

    }

    @Override
    public String getTitle() {
        return getString(R.string.summary);
    }

    @Override
    public int getMaxSelected() {
        return 0;
    }
}
