/*
 * Tests the sort drawer on the map screen: filtering the category list, limiting the markers to
 * one category, clearing the filter, and logging out from the drawer. openDrawer signs up, opens
 * the map and then the drawer, and keeps the drawer view in a field that tags() reads.
 */
package hu.soltavio.predeem.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;

import hu.soltavio.predeem.AppTest;
import hu.soltavio.predeem.R;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SortControllerTest extends AppTest {

    private View drawer;

    private MapsActivity openDrawer() throws Exception {
        signUp();
        MapsActivity maps = startMaps();
        waitUntil(() -> markers(maps).size() == 4);
        click(maps.findViewById(R.id.sort));
        drawer = maps.findViewById(R.id.drawer);
        // Six categories are expected in the unfiltered list, so later counts start from a known
        // full list.
        waitUntil(() -> tags().getAdapter() != null && tags().getAdapter().getItemCount() == 6);
        return maps;
    }

    private RecyclerView tags() {
        return drawer.findViewById(R.id.recycler_view);
    }

    @Test
    public void aChosenCategoryLeavesOnlyItsPlacesAndClearBringsAllBack() throws Exception {
        MapsActivity maps = openDrawer();
        ((EditText) drawer.findViewById(R.id.sort_text)).setText("bre");
        settle();
        // Typing "bre" must leave one category, which the test then picks by its text "Bread".
        assertEquals(1, tags().getAdapter().getItemCount());
        click(withText(tags(), "Bread"));
        click(drawer.findViewById(R.id.sort));
        waitUntil(() -> markers(maps).size() == 1);
        assertNotNull(marker(maps, "p-bakery"));

        click(drawer.findViewById(R.id.clear_sort));
        waitUntil(() -> markers(maps).size() == 4);
    }

    @Test
    public void logoutAfterConfirmationGoesBackToTheStart() throws Exception {
        FirebaseApp.initializeApp(app());
        MapsActivity maps = openDrawer();
        click(drawer.findViewById(R.id.logout));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button confirms the logout. The test then expects the splash screen to start
        // next and the login state to be cleared.
        click(confirm.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals(SplashActivity.class.getName(), shadowOf(maps).getNextStartedActivity().getComponent().getClassName());
        assertFalse(preferences().isLoggedIn());
    }
}
