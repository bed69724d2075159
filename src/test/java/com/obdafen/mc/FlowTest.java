/*
 * Robolectric checks of how the flow moves between screens: which activity the launcher opens, the
 * splash timer, and where each continue card leads. The main looper is paused, so time passes only
 * through ShadowLooper.idleMainLooper. Each started intent is read with getNextStartedActivity,
 * which hands back each recorded intent once and then null.
 */
package com.obdafen.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    @Test
    public void launcherStartsTheSplashWhichHidesItsCardAndOpensMineCONTAfterFiveSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry comes from the manifest and must name MineINIT2.
        assertEquals(MineINIT2.class.getName(), launch.getComponent().getClassName());

        MineINIT2 splash = Robolectric.buildActivity(MineINIT2.class, launch).create().get();
        // The splash layout shares the continue card id, and the card must be hidden there.
        assertEquals(View.GONE, splash.findViewById(R.id.dfj373836457235326).getVisibility());

        // Advancing 4999 ms, then 1 ms more, pins the delay at exactly 5000 ms.
        ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MineCONT.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftOrRotatedWithinFiveSecondsOpensMineCONTOnlyFromTheScreenStillShown() {
        ActivityController<MineINIT2> left = Robolectric.buildActivity(MineINIT2.class).create();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // The splash is destroyed one second in, and the next five seconds must start nothing, so
        // the pending start has to be dropped on destroy.
        left.destroy();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        ActivityController<MineINIT2> rotated = Robolectric.buildActivity(MineINIT2.class).setup();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // Recreated at 1000 ms. Another 4000 ms brings it to 5000 ms after the first create, and
        // nothing starts. After 1000 ms more, 5000 ms after the recreate, MineCONT starts, so the
        // timer restarts with the new instance.
        rotated.recreate();
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(rotated.get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(MineCONT.class.getName(), shadowOf(rotated.get()).getNextStartedActivity().getComponent().getClassName());
        // A second read gives null: only one start was recorded.
        assertNull(shadowOf(rotated.get()).getNextStartedActivity());
    }

    @Test
    public void continueCardsLeadThroughMineCONTAndMinePHOTToMineDOWN() {
        assertEquals(MinePHOT.class.getName(), tapContinue(MineCONT.class));
        assertEquals(MineDOWN.class.getName(), tapContinue(MinePHOT.class));
    }

    private static String tapContinue(Class<? extends Activity> screen) {
        // setup() takes the activity through create, start and resume, so the card can be clicked.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(R.id.dfj373836457235326).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
