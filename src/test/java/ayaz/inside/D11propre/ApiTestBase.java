/*
 * Base for the Robolectric tests that need a server: before each test it starts a fresh local HTTP
 * server and points the static CommonString addresses at it, and after each test it stops it. Its
 * helpers fill in and submit the login screen, run the main looper until a network-driven
 * condition holds, and check that a card's countdown follows a rebind and is gone once the screen
 * is destroyed.
 */
package ayaz.inside.D11propre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ayaz.inside.D11propre.Res_package.CommonString;
import standin.ApiStandIn;

/** Starts the API stand-in on 127.0.0.1 and points the app's addresses at it. */
public abstract class ApiTestBase {
    ApiStandIn api;

    @Before
    public void startApi() throws Exception {
        api = new ApiStandIn();
        // The addresses are static, so they must be rewritten before any screen under test builds
        // a request; each test's server has its own port.
        CommonString.SKIP_LOGIN_API = api.address() + "/Set_api/skip_login";
        CommonString.Login_API = api.address() + "/Set_api/login";
        CommonString.MATCH_DETAILS_URL = api.address() + "/Set_api/match_details";
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /**
     * Runs the main looper, where Volley delivers its replies, until done or ten seconds pass. The
     * clock moves on with it, so that delayed messages on other loopers (Picasso's) come due too.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten seconds in nanoseconds; nanoTime does not jump when the wall clock is changed.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep gives the server and the network threads time to answer between
            // looper runs.
            Thread.sleep(20);
        }
    }

    /** Types the user's name and password into LoginActivity and taps Login. */
    static LoginActivity submitLogin(String username, String password) {
        // setupActivity runs create, start and resume, so the fields exist before text is typed
        // into them.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username_edittext)).setText(username);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs a member in and returns the screen that the login opens, set up. */
    ActivityController<MainActivity> logInMember() throws InterruptedException {
        // An expiry 30 days ahead keeps the plan valid on any day the test runs; LoginActivityTest
        // compares the home screen's line with this same value.
        api.addMember("member", "secret", java.time.LocalDate.now().plusDays(30));
        LoginActivity login = submitLogin("member", "secret");
        // A one-element array lets the lambda keep the intent it polls for, since
        // getNextStartedActivity removes each intent it returns and a lambda can capture only
        // effectively final locals.
        Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        // Building MainActivity from the exact intent the login fired carries that intent's extras
        // into the home screen.
        return Robolectric.buildActivity(MainActivity.class, home[0]).setup();
    }

    static TextView cardText(RecyclerView list, int position, int id) {
        // getChildAt counts the views attached right now, so position equals the adapter position
        // only while the list is unscrolled and every card is laid out.
        return (TextView) list.getChildAt(position).findViewById(id);
    }

    /**
     * Binds one card view to the played match 4, then, half a second later, to match 2, which is
     * ahead: the view must show only match 2's countdown. Once the screen is destroyed, no
     * countdown may stay scheduled.
     */
    static void assertCountdownFollowsRebindAndStopsAtDestroy(ActivityController<?> screen, RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder that the list does not own, so only this test's bindings change its views.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        TextView time = holder.itemView.findViewById(R.id.textview_time_available);
        // Positions are zero-based: 3 is match 4 and 1 is match 2.
        adapter.bindViewHolder(holder, 3);
        // 1.5 s of looper time lets anything scheduled for the played match come due before its
        // label is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.INVISIBLE, time.getVisibility());
        adapter.bindViewHolder(holder, 1);
        // 1.7 s after the rebind, any update still tied to match 4 would have had time to run and
        // change the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertEquals(View.VISIBLE, time.getVisibility());
        assertTrue(time.getText().toString(), time.getText().toString().endsWith("s left"));

        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Duration.ZERO here means nothing is left on the main looper's queue, so a countdown
        // still posted after destroy fails this check.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
