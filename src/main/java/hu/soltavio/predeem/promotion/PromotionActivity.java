/*
 * Shows the promotional products of one place, grouped by category, and lets the user add them to
 * or remove them from the shared cart. onCreate injects cart and network through
 * DaggerCartComponent and hands network to PromotionViewModel. onResume asks the view model to
 * load the place named in the launching intent and redraws the list whenever the view model posts
 * categories. Product clicks from CategoryAdapter come back through ProductClickListener.
 */
package hu.soltavio.predeem.promotion;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.cart.component.DaggerCartComponent;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.model.Category;
import hu.soltavio.predeem.model.Product;
import hu.soltavio.predeem.place.adapter.CategoryAdapter;
import hu.soltavio.predeem.retrofit.di.singleton.Network;
import hu.soltavio.predeem.utils.ProductClickListener;

import java.util.List;

import javax.inject.Inject;

public class PromotionActivity extends AppCompatActivity implements ProductClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public static final String KEY_PLACE_ID = "key.placeId";

    @Inject
    Cart cart;

    @Inject
    Network network;
    private PromotionViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);

        // Injection must come before setNetwork below, or the view model would be given a null
        // network.
        DaggerCartComponent.builder().
                cartBaseComponent(((PreDeemApplication) getApplication()).getCartBaseComponent())
                .appComponent(((PreDeemApplication) getApplication()).getAppComponent())
                .build().inject(this);

        ButterKnife.bind(this);
        // create() builds the view model directly instead of fetching it from a
        // ViewModelProvider's store, so each onCreate gets a new instance.
        this.viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(PromotionViewModel.class);
        viewModel.setNetwork(network);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The launching intent must carry extras holding the place id under KEY_PLACE_ID; the load
        // starts again on every resume.
        viewModel.getPromotionItems(getIntent().getExtras().getString(KEY_PLACE_ID));
        viewModel.promotionsLiveData.observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(List<Category> categoryList) {
                // Each posted list replaces the adapter with a new CategoryAdapter built from it,
                // with this activity as click listener and the shared cart.
                recyclerView.setAdapter(new CategoryAdapter(categoryList, getResources(), PromotionActivity.this, cart));
            }
        });
    }

    @OnClick(R.id.back_button)
    void onBackClicked() {
        finish();
    }

    /**
     * Next, like back, only closes the screen; products were already put in the cart as they were
     * clicked.
     */
    @OnClick(R.id.next_button)
    void onNextClicked() {
        finish();
    }

    @Override
    public void onAddProductClick(Product product) {
        cart.addItemToCart(product);
    }

    @Override
    public void onRemoveProductClick(Product product) {
        cart.removeItemFromCart(product);
    }

    @Override
    public void onProductInfoClicked(Product product) {
        new AlertDialog.Builder(this)
                .setTitle(product.getName())
                .setMessage(product.getComment())
                .setPositiveButton(R.string.ok, (di, i) -> di.dismiss())
                .create()
                .show();
    }

}
