/*
 * Holds the place screen's widgets, bound by ButterKnife from the inflated layout, and fills them
 * from a Place: header, opening and takeaway times, image, and a price bar computed from the cart.
 * The category menu sits in a bottom sheet whose peek height comes from the app bar once it has
 * been laid out; sliding the sheet fades in the tag list, and selecting tags filters the
 * categories shown. Product taps go back through PlaceCallback, while the custom order and
 * promotion buttons start activities directly with the place id. The controller calls init,
 * initList and updateCartView after the details arrive, and the view then rebuilds its category
 * adapter on every cart update.
 */
package hu.soltavio.predeem.place;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.cart.utils.CartUpdateListener;
import hu.soltavio.predeem.customorder.CustomOrderActivity;
import hu.soltavio.predeem.model.Category;
import hu.soltavio.predeem.model.OrderItem;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.model.Product;
import hu.soltavio.predeem.place.adapter.CategoryAdapter;
import hu.soltavio.predeem.promotion.PromotionActivity;
import hu.soltavio.predeem.sort.adapter.TagAdapter;
import hu.soltavio.predeem.utils.PlaceUtils;
import hu.soltavio.predeem.utils.PriceUtils;
import hu.soltavio.predeem.utils.ProductClickListener;
import hu.soltavio.predeem.utils.TagSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class PlaceView implements TagSelectedListener, CartUpdateListener {
    /**
     * Taken from the inflater; used for strings, Glide, dialogs and starting activities.
     */
    private Context context;

    @BindView(R.id.cart_button_bar)
    View cartButtonBar;

    @BindView(R.id.bottomSheetLayout)
    View bottomSheet;

    @BindView(R.id.bottom_sheet_content)
    View content;

    @BindView(R.id.appbar)
    View appbar;

    @BindView(R.id.dot)
    View dot;

    @BindView(R.id.distance)
    TextView distance;

    @BindView(R.id.order_time)
    TextView orderTime;

    @BindView(R.id.ratingbar)
    RatingBar ratingBar;

    @BindView(R.id.rating_count)
    TextView ratingCount;

    @BindView(R.id.place_name)
    TextView placeName;

    @BindView(R.id.place_type)
    TextView placeType;

    @BindView(R.id.take_out_time)
    TextView takeoutTime;

    @BindView(R.id.image_grid)
    ImageView image;

    @BindView(R.id.collapsing_layout)
    View collapsingView;

    @BindView(R.id.price)
    TextView priceText;

    @BindView(R.id.tags_recycler_view)
    RecyclerView tagsRecyclerView;

    @BindView(R.id.category_recycler_view)
    RecyclerView categoryRecyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.show_menu_button)
    Button showMenuButton;

    /**
     * Both are 0 until the first layout pass, when the one-shot layout listeners fill them from
     * the measured views.
     */
    int peekHeight;
    int imageHeight;

    private View view;

    private PlaceCallback callback;
    private BottomSheetBehavior behavior;
    private TagAdapter tagAdapter;
    private CategoryAdapter categoryAdapter;
    private final Resources resources;
    private final Cart cart;

    /**
     * Tag names, one per category in the place's order; duplicate names are kept.
     */
    private List<String> categories;
    /**
     * The list the category adapter shows: a copy of all the place's categories, or the subset
     * picked by tags.
     */
    private List<Category> selectedCategories;
    /**
     * Set by initList; the tag filter and the custom order and promotion buttons read its items or
     * id, so they rely on initList having run.
     */
    private Place place;

    public PlaceView(LayoutInflater inflater, PlaceCallback callback, ViewGroup parent, Resources resources, Cart cart) {
        // Not attached to the parent here; the controller returns this view from onCreateView.
        this.view = inflater.inflate(R.layout.controller_place, parent, false);
        this.callback = callback;
        this.context = inflater.getContext();
        this.resources = resources;
        this.cart = cart;
        selectedCategories = new ArrayList<>();
        // Binding must happen before the height listeners and the bottom sheet setup below, which
        // all use bound views.
        ButterKnife.bind(this, view);

        // The listeners fire after layout, so initBottomSheet first runs with peekHeight 0 and
        // runs again once each height is known.
        getPeekHeight();
        getCollapsibleLayoutHeight();
        initBottomSheet();
    }

    /**
     * Can run up to three times; each run takes the behavior from the same sheet view, sets the
     * current peekHeight and installs a fresh callback.
     */
    private void initBottomSheet() {
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(peekHeight);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the fully expanded state shows the hide label; collapsed, dragging and
                // settling all show the show label.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    showMenuButton.setText(R.string.hide_menu);
                } else {
                    showMenuButton.setText(R.string.show_menu);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The tag list's alpha follows the sheet position, for example 0.5 halfway between
                // collapsed and expanded.
                tagsRecyclerView.setVisibility(View.VISIBLE);
                tagsRecyclerView.setAlpha(slideOffset);
            }
        });
    }

    /**
     * Returns nothing; it registers a listener that runs once after layout, stores the app bar
     * height as peekHeight (an app bar 240 px tall gives a 240 px peek) and reapplies the sheet
     * setup.
     */
    private void getPeekHeight() {
        ViewTreeObserver viewTreeObserver = appbar.getViewTreeObserver();
        // A dead observer cannot take listeners, and in that case peekHeight stays 0.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing itself first keeps the listener from running again on later layout
                    // passes.
                    appbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    PlaceView.this.peekHeight = appbar.getHeight();
                    initBottomSheet();
                }
            });
        }
    }

    /**
     * Same one-shot pattern as getPeekHeight, but it records the collapsing layout's height in
     * imageHeight.
     */
    private void getCollapsibleLayoutHeight() {
        ViewTreeObserver viewTreeObserver = collapsingView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    collapsingView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    PlaceView.this.imageHeight = collapsingView.getHeight();
                    initBottomSheet();
                }
            });
        }
    }

    public View getView() {
        return view;
    }

    @OnClick(R.id.cart_button_bar)
    public void onCartClick() {
        callback.onCartClick();
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        callback.close();
    }

    @OnClick(R.id.show_menu_button)
    public void onShowMenuClick() {
        // Toggles the sheet: expanded collapses, and any other state expands.
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void changeCollapsibleLayoutHeight(int height) {

        if (collapsingView.getLayoutParams().height != 0 ||
                collapsingView.getLayoutParams().height != height) {
            collapsingView.getLayoutParams().height = height;
            // Changing the LayoutParams alone does not re-measure the view; requestLayout applies
            // the new height on the next pass.
            collapsingView.requestLayout();
        }
    }

    /**
     * Fills the header from a fetched Place, then swaps the progress bar for the app bar.
     */
    public void init(Place place) {
        placeName.setText(place.getName());
        ratingBar.setRating(place.getRating());
        ratingCount.setText(context.getString(R.string.rating_count, place.getRatingNumber()));

        // With no readable order time today, the text reports a closure, either today only or
        // today and tomorrow depending on tomorrow's order time, in the accent color with the dot
        // hidden; takeoutTime is left unchanged on this path.
        if (place.getOrderTimeReadable() == null) {
            if (place.getTomorrowOrderTimeReadable() == null) {
                orderTime.setText(context.getString(R.string.shop_closed_today_and_tomorrow));
            } else {
                orderTime.setText(context.getString(R.string.shop_closed_today));
            }
            orderTime.setTextColor(context.getResources().getColor(R.color.colorAccent));
            dot.setVisibility(View.GONE);
        } else {
            // An opening-hours title from the place is prefixed to the time; otherwise a formatted
            // string wraps it.
            if (place.getOpeningHoursTitle() != null) {
                orderTime.setText(place.getOpeningHoursTitle() + " " + place.getOrderTimeReadable());
            } else {
                orderTime.setText(context.getString(R.string.order_time, place.getOrderTimeReadable()));
            }

            // Takeaway times are shown only when both start and end exist; with either one
            // missing, the takeout text reports today's closure.
            if (place.getTakeoverStart() != null && place.getTakeoverEnd() != null) {
                if (place.getTakeawayHoursTitle() != null) {
                    takeoutTime.setText(place.getTakeawayHoursTitle() + " " + place.getTakeoverTimeReadable());
                } else {
                    takeoutTime.setText(context.getString(R.string.takeout_time, place.getTakeoverTimeReadable()));
                }
            } else {
                takeoutTime.setText(context.getString(R.string.shop_closed_today));
            }
        }
        // getType must be non-null, since a switch on a null String throws; only "restaurant" sets
        // a label, and any other type leaves the layout's text.
        switch (place.getType()) {
            case "restaurant":
                placeType.setText(context.getString(R.string.place_type_restaurant));
                break;
        }
        distance.setText(PlaceUtils.getDistanceText(place));
        Glide.with(context)
                .load(Uri.parse(place.getImageUrl()))
                .into(image);

        appbar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // Places that cannot take orders lose the cart bar; nothing in this class makes it visible
        // again.
        if (!place.canOrder()) {
            cartButtonBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the total, currency and item count; cart.getPlace() must already be set, because it
     * chooses the decimal format and the currency.
     */
    public void updateCartView(Cart cart) {
        double price;
        // A null item list counts as 0; otherwise the total is taken over the items including the
        // extra fee.
        if (cart.getItemsAsList() == null) {
            price = 0;
        } else {
            price = calculatePrice(cart.getItemsAsListWithExtraFee());
        }
        priceText.setText(context.getString(
                cart.getPlace().shouldHaveDecimalPlaces() ? R.string.price : R.string.price_wo_decimals,
                PriceUtils.floorToCents(price),
                cart.getPlace().getCurrency(),
                cart.getNumberOfItems()
        ));
    }

    /**
     * Sums number times price for each item, so an empty list gives 0. For example, 2 × 450 plus 1
     * × 100 gives 1000.
     */
    private double calculatePrice(List<OrderItem> orderItemList) {
        double price = 0;
        for (OrderItem orderItem : orderItemList) {
            price += orderItem.getNumber() * orderItem.getPrice();
        }
        return price;
    }

    /**
     * Builds one tag per category and lays the tags out in a horizontal staggered grid two rows
     * high.
     */
    public void initTags(Place place) {
        categories = new ArrayList<>();
        for (Category category : place.getItems()) {
            categories.add(category.getCategory());
        }
        tagAdapter = new TagAdapter(categories, this);
        tagsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        tagsRecyclerView.setAdapter(tagAdapter);
    }

    public void initList(Place place) {
        this.place = place;
        initTags(place);
        // A copy, so filtering by tags clears and refills this list without touching the place's
        // own items.
        this.selectedCategories = new ArrayList<>(place.getItems());
        // Registers the view so that cart changes rebuild the category adapter; the controller
        // also registers itself on the same cart.
        cart.setListener(this);
        addCategoryAdapter();
    }

    private void addCategoryAdapter() {
        // Rebuilt on every cart update using the current selectedCategories, so an active tag
        // filter survives the rebuild. The adapter gets the cart as well, and add and remove taps
        // go to the controller.
        categoryAdapter = new CategoryAdapter(selectedCategories, resources, new ProductClickListener() {
            @Override
            public void onAddProductClick(Product product) {
                callback.addItemToCart(product);
            }

            @Override
            public void onRemoveProductClick(Product product) {
                callback.removeItemFromCart(product);
            }

            @Override
            public void onProductInfoClicked(Product product) {
                // The info dialog shows the product's name as its title and its comment as the
                // message.
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setTitle(product.getName())
                        .setMessage(product.getComment())
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                alertDialog.show();
            }
        }, cart);
        categoryRecyclerView.setAdapter(categoryAdapter);
    }

    @Override
    public void onTagSelected(List<String> tags) {
        // Each matching category is inserted at index 0, so the result runs in reverse tag order:
        // tags [A, B] give [B, A]. Several categories with the same name are all added.
        if (tags.size() > 0) {
            selectedCategories.clear();

            for (String tag : tags) {
                for (Category category : place.getItems()) {
                    if (category.getCategory().equals(tag)) {
                        selectedCategories.add(0, category);
                    }
                }
            }
        } else {
            // With no tags, the full list comes back as a new copy, so later clears leave the
            // place's items intact.
            selectedCategories = new ArrayList<>(place.getItems());
        }

        categoryAdapter.setItems(selectedCategories);
    }

    @OnClick(R.id.custom_order_button)
    public void onCustomOrderClicked() {
        Intent i = new Intent(context, CustomOrderActivity.class);
        // The place id goes to CustomOrderActivity under its own key; onPromotionClicked below
        // does the same for PromotionActivity.
        i.putExtra(CustomOrderActivity.KEY_PLACE_ID, place.getId());
        context.startActivity(i);
    }

    @OnClick(R.id.promotion_button)
    public void onPromotionClicked() {
        Intent i = new Intent(context, PromotionActivity.class);
        i.putExtra(PromotionActivity.KEY_PLACE_ID, place.getId());
        context.startActivity(i);
    }

    @Override
    public void onCartUpdated() {
        // A new adapter, rather than a notify call, redraws the product rows against the cart's
        // new state.
        addCategoryAdapter();
    }
}
