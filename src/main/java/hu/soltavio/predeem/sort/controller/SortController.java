/*
 * Builds the sort drawer: onCreateView injects a Network through DaggerSortComponent on the
 * application's AppComponent, creates a SortView with this controller as its callback, starts the
 * category request and returns SortView's view. The reply's categories become the tags; failures
 * and server errors are only logged. sort and logout forward to the activity, cast on every call.
 */
package hu.soltavio.predeem.sort.controller;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.Controller;

import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.retrofit.callback.ResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.singleton.Network;
import hu.soltavio.predeem.retrofit.response.CategoriesResponse;
import hu.soltavio.predeem.sort.callback.SortActivityCallback;
import hu.soltavio.predeem.sort.callback.SortCallback;
import hu.soltavio.predeem.sort.di.DaggerSortComponent;
import hu.soltavio.predeem.sort.view.SortView;

import java.util.List;

import javax.inject.Inject;

/**
 * The sort drawer. It lists every category from the server and hands the chosen ones, and the
 * log-out request, to the host activity, which must implement SortActivityCallback.
 */
public class SortController extends Controller implements SortCallback {
    private static final String TAG = SortController.class.getName();

    @Inject
    Network network;

    private SortView view;

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Must run before network is used; each call builds a new Network, so a recreated view
        // gets its own client.
        DaggerSortComponent.builder()
                .appComponent(((PreDeemApplication) getActivity().getApplication()).getAppComponent())
                .build().inject(this);
        view = new SortView(inflater, this, container);
        network.getAllCategories(new RetrofitCallback<>(new ResponseListener<CategoriesResponse>() {
            @Override
            public void onSuccess(CategoriesResponse response) {
                view.initTags(response.getCategories());
            }

            @Override
            public void onFailure(Throwable t) {
                // Both error paths only log; initTags is not called.
                Log.d(TAG, "onFailure: " + t.getMessage());
            }

            @Override
            public void onServerError(String message) {
                Log.d(TAG, "onServerError: " + message);
            }
        }));
        return view.getView();
    }

    /**
     * A host activity lacking SortActivityCallback fails here with ClassCastException, not when
     * the drawer is created.
     */
    @Override
    public void sort(List<String> categories) {
        ((SortActivityCallback) getActivity()).sort(categories);
    }

    /**
     * Same cast as sort; the activity decides what logging out does.
     */
    @Override
    public void logout() {
        ((SortActivityCallback) getActivity()).logout();
    }
}
