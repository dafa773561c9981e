/*
 * Robolectric tests of the consent screen as the manifest launches it: a pager whose first page is
 * UserFragment and whose second is PermissionFragment, with buttons to agree, decline and
 * continue. Agreeing swaps the agree and decline buttons for the continue button and moves to the
 * permissions page. Continuing starts CommonMainActivity and finishes the screen, while declining
 * only finishes it. The agreement buttons open their pages in a viewer and leave the screen open.
 */
package com.valvatec.dialog;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dragonest.ba.CommonMainActivity;
import com.dragonest.ba.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
    /** Starts the app as Android does: the manifest's launcher activity. */
    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Takes the launcher activity from the manifest instead of naming a class, so the test
        // follows whatever the manifest declares; setup then runs it through create, start and
        // resume.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Fragment page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager's adapter is the Adapter class, whose getItem returns the listed fragment for
        // a position.
        return ((Adapter) pager.getAdapter()).getItem(position);
    }

    @Test
    public void agreeShowsPermissionsThenKnowStartsTheGame() throws Exception {
        Activity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(page(activity, 0) instanceof UserFragment);
        assertEquals(VISIBLE, activity.findViewById(R.id.agreeOk).getVisibility());
        assertEquals(VISIBLE, activity.findViewById(R.id.agreeNo).getVisibility());
        assertEquals(GONE, activity.findViewById(R.id.know).getVisibility());

        activity.findViewById(R.id.agreeOk).performClick();
        assertEquals(GONE, activity.findViewById(R.id.agreeOk).getVisibility());
        assertEquals(GONE, activity.findViewById(R.id.agreeNo).getVisibility());
        assertEquals(VISIBLE, activity.findViewById(R.id.know).getVisibility());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page(activity, 1) instanceof PermissionFragment);
        // Once it is the current page, the permission page's view is attached to the window.
        assertTrue(page(activity, 1).getView().isAttachedToWindow());

        activity.findViewById(R.id.know).performClick();
        // getNextStartedActivity hands out the intents the activity started, one per call and in
        // order; this one must name CommonMainActivity.
        assertEquals(CommonMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineFinishesAndStartsNothing() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.agreeNo).performClick();
        assertTrue(activity.isFinishing());
        // No intent was started at all, so declining never reaches the game.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreementButtonsOpenTheirAddresses() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("http://www.game-studio.example/Index/privacy_en.html"), privacy.getData());

        activity.findViewById(R.id.user).performClick();
        // The second click's intent comes next, since the earlier call already took the first one
        // off the queue.
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, user.getAction());
        assertEquals(Uri.parse(Const.user), user.getData());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void mainActivityShowsItsPlaceholder() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.agreeOk).performClick();
        activity.findViewById(R.id.know).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();

        // Builds the main activity from the intent the flow started, so it runs as the consent
        // screen opens it; its placeholder view must show the main_placeholder string.
        Activity main = Robolectric.buildActivity(CommonMainActivity.class, started).setup().get();
        TextView placeholder = main.findViewById(R.id.placeholder);
        assertEquals(VISIBLE, placeholder.getVisibility());
        assertEquals(main.getString(R.string.main_placeholder), placeholder.getText().toString());
    }
}
