/*
 * Loads a place through Network and publishes only its promotional products, grouped by category,
 * in promotionsLiveData. setNetwork must be called before getPromotionItems, which otherwise fails
 * on a null network.
 */
package hu.soltavio.predeem.promotion;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import hu.soltavio.predeem.model.Category;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.model.Product;
import hu.soltavio.predeem.retrofit.callback.ResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.singleton.Network;

import java.util.ArrayList;
import java.util.List;

public class PromotionViewModel extends AndroidViewModel {
    public MutableLiveData<List<Category>> promotionsLiveData = new MutableLiveData<>();

    private Network network;

    public PromotionViewModel(Application application) {
        super(application);
    }

    void getPromotionItems(String placeId) {
        // Results arrive through RetrofitCallback; only onSuccess posts a value, so after a server
        // error or failure, observers keep whatever was posted before.
        this.network.getPlaceById(placeId, new RetrofitCallback<>(new ResponseListener<Place>() {
            @Override
            public void onSuccess(Place place) {
                // Group the promo products of the place under copies of their categories
                List<Category> promos = new ArrayList<>();
                for(Category category : place.getItems()) {
                    for(Product product : category.getProducts()) {
                        if(product.isPromo()) {
                            // contains and indexOf search with the original category while the
                            // list holds copies, so they rely on Category.equals matching a copy
                            // to its original. Example: A with p1 (promo), p2, p3 (promo) and B
                            // with no promo gives [copy of A with p1, p3], and B is left out.
                            if(!promos.contains(category)) {
                                Category promoCategory = new Category();
                                promoCategory.setCategory(category.getCategory());
                                promoCategory.setProducts(new ArrayList<>());
                                promos.add(promoCategory);
                            }
                            promos.get(promos.indexOf(category)).getProducts().add(product);
                        }
                    }
                }
                // postValue may be called off the main thread; an empty list is posted when no
                // product is a promo.
                promotionsLiveData.postValue(promos);
            }

            @Override
            public void onServerError(String message) {

            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }
}
