/*
 * Runs a step-by-step custom order for one place. onCreate injects the cart and network and hands
 * the network to the shared CustomOrderViewModel. It subscribes to the view model's place, price
 * and category data, then requests both place and categories for the id in the KEY_PLACE_ID extra.
 * When categories arrive, createSteps rebuilds the step list and showStep swaps one fragment at a
 * time into step_container. The next and back buttons move currentStep through that list, and the
 * last step puts the view model's product into the cart and closes the activity.
 */
package hu.soltavio.predeem.customorder;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.stepstone.stepper.VerificationError;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.cart.component.DaggerCartComponent;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.model.CustomOrderCategory;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Builds a custom order step by step: one step per custom order category of the place, then the
 * summary. The finished order goes into the cart as one product.
 */
public class CustomOrderActivity extends AppCompatActivity {

    /**
     * Intent extra naming the place; its value is passed unchanged to both view model requests.
     */
    public static final String KEY_PLACE_ID = "key.placeId";

    @Inject
    Cart cart;

    @Inject
    Network network;

    private TextView stepTitle;
    private TextView price;
    private Button nextButton;
    private CustomOrderViewModel viewModel;
    private Place place;
    /**
     * Ordered step list. After createSteps, the category steps come first and the last index
     * always holds the summary.
     */
    private final List<FragmentStep> steps = new ArrayList<>();
    /**
     * Index into steps of the fragment on screen; only showStep changes it.
     */
    private int currentStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_order);

        // Injection must come before the view model gets the network.
        DaggerCartComponent.builder()
                .cartBaseComponent(((PreDeemApplication) getApplication()).getCartBaseComponent())
                .appComponent(((PreDeemApplication) getApplication()).getAppComponent())
                .build().inject(this);
        stepTitle = findViewById(R.id.step_title);
        price = findViewById(R.id.price);
        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(v -> onNextClicked());
        findViewById(R.id.back_button).setOnClickListener(v -> onBackClicked());

        // Activity-scoped, so every step shares this view model.
        viewModel = ViewModelProviders.of(this).get(CustomOrderViewModel.class);
        viewModel.setNetwork(network);
        // The price text needs both place and total. Both observers call showPrice, so whichever
        // value arrives second fills in the text.
        viewModel.placeLiveData.observe(this, place -> {
            this.place = place;
            showPrice();
        });
        viewModel.priceLiveData.observe(this, total -> showPrice());
        viewModel.categoriesLiveData.observe(this, this::createSteps);

        String placeId = getIntent().getStringExtra(KEY_PLACE_ID);
        viewModel.getPlaceInfo(placeId);
        viewModel.getCategories(placeId);
    }

    /**
     * Each new category list rebuilds the steps from scratch and returns to the first one; the old
     * fragment objects and their adapters are discarded. Example: two categories give three steps,
     * with index 0 and 1 for the categories and index 2 for the summary. An empty list leaves only
     * the summary, at index 0.
     */
    private void createSteps(List<CustomOrderCategory> categories) {
        steps.clear();
        for (CustomOrderCategory category : categories) {
            steps.add(CustomOrderStepFragment.newInstance(category));
        }
        steps.add(new CustomOrderSummaryFragment());
        showStep(0);
    }

    private void showStep(int index) {
        currentStep = index;
        FragmentStep step = steps.get(index);
        // commitNow attaches the fragment before the lines below run. getTitle on a step fragment
        // needs this, because it reads string resources through the fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.step_container, (Fragment) step)
                .commitNow();
        stepTitle.setText(step.getTitle());
        // Only the last index, the summary, labels the button add_to_cart; with three steps that
        // is index 2.
        nextButton.setText(index == steps.size() - 1 ? R.string.add_to_cart : R.string.next);
        step.onSelected();
    }

    private void showPrice() {
        Double total = viewModel.priceLiveData.getValue();
        if (place != null && total != null) {
            // The place chooses between the format with decimals and the one without; both formats
            // receive the total and the place's currency.
            price.setText(getString(place.shouldHaveDecimalPlaces() ? R.string.only_price : R.string.only_price_wo_decimals,
                    total, place.getCurrency()));
        }
    }

    /**
     * A step that does not verify keeps the user on it; after the summary the order goes into the
     * cart with the chosen quantity.
     */
    private void onNextClicked() {
        FragmentStep step = steps.get(currentStep);
        VerificationError error = step.verifyStep();
        // A step that fails verification shows its own error, and currentStep stays where it was.
        if (error != null) {
            step.onError(error);
        } else if (currentStep == steps.size() - 1) {
            cart.addItemToCart(viewModel.createCustomOrderProduct(), viewModel.getQuantity());
            finish();
        } else {
            showStep(currentStep + 1);
        }
    }

    /**
     * Back never verifies the current step. Pressed on the first step, it leaves the activity
     * without touching the cart.
     */
    private void onBackClicked() {
        if (currentStep > 0) {
            showStep(currentStep - 1);
        } else {
            finish();
        }
    }
}
