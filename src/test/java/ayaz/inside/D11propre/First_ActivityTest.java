/*
 * Checks that First_Activity's banner, login button and register button each start their screen,
 * through a helper that the other test classes reuse for any tap that should open an activity.
 */
package ayaz.inside.D11propre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's three routes. */
@RunWith(RobolectricTestRunner.class)
public class First_ActivityTest {

    @Test
    public void bannerLoginAndRegisterOpenTheirScreens() {
        First_Activity activity = Robolectric.setupActivity(First_Activity.class);
        assertOpens(activity, R.id.shimmer_tv, Skipped_login_activity.class);
        assertOpens(activity, R.id.login_btn, LoginActivity.class);
        assertOpens(activity, R.id.register_btn, Package_Activity.class);
    }

    /** Taps the view and returns what it opens, after checking that it is the given screen. */
    static Intent assertOpens(Activity activity, int viewId, Class<?> screen) {
        activity.findViewById(viewId).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap is compared with its
        // own intent; a tap that starts nothing gives null and fails on getComponent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
