/*
 * Robolectric checks of MineDOWN. Five step cards unlock one after another, and each opens a
 * download dialog that ticks its checkbox after 2500 ms. A Continue card waits for all five, and
 * there are also a rate card and a back card. Each test gets a freshly resumed MineDOWN from the
 * @Before method. Tests that reach an ad round first call IronSource.init; in the ad stub its key
 * decides whether loads succeed or fail, and either way the flow must go on.
 */
package com.obdafen.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MineDOWNTest {

    /**
     * Step cards in the order they unlock; the loop in the Continue test clicks them in this
     * order.
     */
    private static final int[] STEP_CARDS = {R.id.sdq43987654, R.id.jdh784tycwe, R.id.dfgh35678,
            R.id.fhw53468266, R.id.dfgw3546756};

    private MineDOWN down;

    @Before
    public void openDownloadScreen() {
        down = Robolectric.buildActivity(MineDOWN.class).setup().get();
    }

    @Test
    public void stepOneDownloadsThroughItsDialogAndStepTwoFollowsAnAdRound() {
        // The ad SDK with its key, as the splash screen starts it: ad rounds run to onAdClosed.
        Robolectric.buildActivity(MineINIT2.class).setup();

        // Step one has no earlier step, so it opens its dialog at once.
        down.findViewById(R.id.sdq43987654).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Download Mod", text(dialog, R.id.sfdh6u56576));
        assertEquals("Download the mod to continue", text(dialog, R.id.fh658752));
        assertEquals("Download", text(dialog, R.id.jh11111));

        // Download switches the same dialog to its downloading state and shows the ht6522 view.
        dialog.findViewById(R.id.jh11111).performClick();
        assertEquals("Downloading...", text(dialog, R.id.sfdh6u56576));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ht6522).getVisibility());
        CheckBox first = down.findViewById(R.id.er436436);
        // Splitting 2500 ms into 2499 and 1 pins the tick at exactly 2500 ms, when the dialog also
        // switches to its completed texts.
        ShadowLooper.idleMainLooper(2499, TimeUnit.MILLISECONDS);
        assertFalse(first.isChecked());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(first.isChecked());
        assertEquals("Completed", text(dialog, R.id.sfdh6u56576));
        assertEquals("The download has been completed", text(dialog, R.id.fh658752));
        assertEquals("Ok", text(dialog, R.id.jh11111));

        // Ok on the completed dialog closes it.
        dialog.findViewById(R.id.jh11111).performClick();
        assertFalse(dialog.isShowing());

        down.findViewById(R.id.jdh784tycwe).performClick();
        // Step two, now unlocked, must build a new dialog rather than show the first one again.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aStepWhosePreviousStepIsNotDoneShowsTheSnackbarAndNoDialog() {
        // Step two before step one: no dialog may be shown, so the latest dialog stays null within
        // this test.
        down.findViewById(R.id.jdh784tycwe).performClick();
        assertEquals("Complete all downloads", snackbarText());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void continueWaitsForAllFiveStepsThenStartsMineINST() {
        // No app key: every ad round fails to load and goes on all the same.
        IronSource.init(down, null, () -> { });

        // Continue before any step is done must warn and start nothing.
        down.findViewById(R.id.dfj373836457235326).performClick();
        assertEquals("Complete all downloads", snackbarText());
        assertNull(shadowOf(down).getNextStartedActivity());

        for (int card : STEP_CARDS) {
            // For each step: open it, tap Download, wait the full 2500 ms, then tap Ok to close
            // the dialog before the next card.
            down.findViewById(card).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.jh11111).performClick();
            ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
            dialog.findViewById(R.id.jh11111).performClick();
        }
        down.findViewById(R.id.dfj373836457235326).performClick();
        assertEquals(MineINST.class.getName(), shadowOf(down).getNextStartedActivity().getComponent().getClassName());
        assertTrue(down.isFinishing());
    }

    @Test
    public void rateOpensTheStoreAppAndIsTickedAfterASecond() {
        down.findViewById(R.id.dsg47221211).performClick();
        // The first try is the store app's market scheme intent.
        assertEquals("market://details?id=com.obdafen.mc", shadowOf(down).getNextStartedActivity().getDataString());

        CheckBox rate = down.findViewById(R.id.dsf43443);
        // The rate box ticks one second after the click: not at 999 ms, but at 1000 ms.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertFalse(rate.isChecked());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(rate.isChecked());
    }

    @Test
    public void rateWithoutAStoreAppOpensTheStoreWebPage() {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. Only an http VIEW browser is registered, so the market intent
        // fails and the test expects the web page intent instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);

        down.findViewById(R.id.dsg47221211).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.obdafen.mc",
                shadowOf(down).getNextStartedActivity().getDataString());
    }

    @Test
    public void backStartsMinePHOTAndLeaves() {
        down.findViewById(R.id.istenbyfindistener).performClick();
        assertEquals(MinePHOT.class.getName(), shadowOf(down).getNextStartedActivity().getComponent().getClassName());
        assertTrue(down.isFinishing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String snackbarText() {
        // Lets the Snackbar's posted show run before its text view is looked up; null means no
        // snackbar was added to the activity.
        ShadowLooper.idleMainLooper();
        TextView text = down.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
