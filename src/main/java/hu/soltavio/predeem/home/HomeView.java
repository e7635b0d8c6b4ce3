/*
 * Holds the home layout: it inflates the layout, binds its views and click handlers, and drives a
 * bottom sheet that holds the VIP code field. While the sheet slides, the toggle arrow rotates and
 * a dim overlay fades in step with the slide offset. The send button passes the field's text to
 * the HomeCallback, and the arrow button switches the sheet between collapsed and expanded.
 */
package hu.soltavio.predeem.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import hu.soltavio.predeem.R;

public class HomeView {

    @BindView(R.id.bottomSheetLayout)
    View bottomSheet;

    @BindView(R.id.collapse_expand_bottom_sheet)
    ImageButton collapseExpand;

    @BindView(R.id.dim_layout)
    View dimLayout;

    @BindView(R.id.vip_code)
    EditText vipCode;

    private View view;

    private HomeCallback callback;

    private BottomSheetBehavior bottomSheetBehavior;

    public HomeView(LayoutInflater inflater, HomeCallback callback, ViewGroup container) {
        this.callback = callback;
        this.view = inflater.inflate(R.layout.controller_home, container, false);
        // Binding must come before initBottomSheet, which reads the bound bottomSheet view.
        ButterKnife.bind(this, view);
        this.initBottomSheet();
    }

    private void initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Between collapsed (offset 0) and expanded (offset 1), the arrow turns from 180
                // to 0 degrees. For example, 0.25 gives 135.
                collapseExpand.setRotation(180f - (180f * slideOffset));
                collapseExpand.invalidate();
                showDimLayout(slideOffset);
            }
        });
        // The sheet starts hidden. A tap on the arrow, or a successful send, brings it to
        // collapsed.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void showDimLayout(float value) {
        // Visibility changes only at the edges: the overlay appears on the first positive offset
        // and goes away at exactly 0. In between, alpha follows the offset, so 0.5 gives half
        // opacity.
        if (value > 0f && dimLayout.getVisibility() == View.GONE) {
            dimLayout.setVisibility(View.VISIBLE);
        }
        if (value == 0f && dimLayout.getVisibility() == View.VISIBLE) {
            dimLayout.setVisibility(View.GONE);
        }
        dimLayout.setAlpha(value);
    }

    public void collapseBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public View getView() {
        return view;
    }

    @OnClick(R.id.send_vip_code)
    public void onSendVipCodeClicked() {
        callback.sendVipCode(vipCode.getText().toString());
    }

    @OnClick(R.id.collapse_expand_bottom_sheet)
    public void onCollapseExpandClicked() {
        // Any state other than collapsed, including hidden, leads to collapsed, so two taps from
        // hidden give collapsed and then expanded.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
