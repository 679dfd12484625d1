/*
 * Tests the match list shown without logging in: its cards, the snackbar that sends a card tap to
 * login, the countdown on a rebound card and its clean-up, and the toast when the server cannot be
 * reached.
 */
package ayaz.inside.D11propre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class Skipped_login_activityTest extends ApiTestBase {

    @Test
    public void listsMatchesAndSendsCardTapsToLogin() throws Exception {
        Skipped_login_activity activity = Robolectric.setupActivity(Skipped_login_activity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview_skipped_activity);
        // The cards arrive asynchronously, so the test waits for all four.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("IND vs AUS 1st T20", cardText(list, 0, R.id.textview_match_name).getText().toString());
        // Second and third cards check that team names are bound per card, not only the match
        // name.
        assertEquals("Manchester City", cardText(list, 1, R.id.team1_name).getText().toString());
        assertEquals("New Zealand", cardText(list, 2, R.id.team2_name).getText().toString());

        list.getChildAt(1).performClick();
        // The snackbar is added after the tap, so the test polls until its text view exists; these
        // ids come from the design support library.
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Login to see more details", snackbar.getText().toString());
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recycledCardCountsDownItsNewMatchAndCountdownsStopWithTheScreen() throws Exception {
        // buildActivity keeps the controller, which the helper needs to pause, stop and destroy
        // the screen.
        ActivityController<Skipped_login_activity> screen = Robolectric.buildActivity(Skipped_login_activity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerview_skipped_activity);
        waitFor(() -> list.getChildCount() == 4);
        assertCountdownFollowsRebindAndStopsAtDestroy(screen, list);
    }

    @Test
    public void serverDownShowsErrorToast() throws Exception {
        // Stopping the server before the screen starts makes its request fail, which leads to the
        // error toast.
        api.stop();
        Robolectric.setupActivity(Skipped_login_activity.class);
        waitFor(() -> "Error! try again later!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
