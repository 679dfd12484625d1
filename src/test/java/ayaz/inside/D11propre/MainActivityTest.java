/*
 * Exercises the logged-in home screen: opening a match's details with its updates, team lines and
 * team pictures, the dialog for a match without details, the countdown label's text, visibility
 * and colour, a recycled card, the menu items, logout confirmation and the double back press.
 * Tests that need match data log in through logInMember; the menu and back tests start
 * MainActivity without logging in.
 */
package ayaz.inside.D11propre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ayaz.inside.D11propre.Res_package.CommonString;

/**
 * A 1000dp-tall screen keeps all four cards laid out, so getChildAt reaches each by position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MainActivityTest extends ApiTestBase {

    /**
     * Waits for all four cards before any test touches one, since the list fills asynchronously
     * after the screen starts.
     */
    private RecyclerView matches(MainActivity home) throws InterruptedException {
        RecyclerView list = home.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 4);
        return list;
    }

    @Test
    public void matchWithDetailsOpensItsUpdatesAndTeams() throws Exception {
        MainActivity home = logInMember().get();
        // Card 0 is a match that has details.
        matches(home).getChildAt(0).performClick();
        Intent[] next = new Intent[1];
        // The details screen starts only after a reply arrives, so the started intent is polled
        // for rather than read at once.
        waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        Selected_match_details_Activity details =
                Robolectric.buildActivity(Selected_match_details_Activity.class, next[0]).setup().get();
        assertEquals("IND vs AUS 1st T20", details.getSupportActionBar().getTitle());

        RecyclerView updates = details.findViewById(R.id.recyclerview_match_updates);
        RecyclerView lines = details.findViewById(R.id.recyclerview_match_team_name);
        RecyclerView teams = details.findViewById(R.id.recyclerview_match_team);
        // The three lists fill separately, so all three are awaited before any assertion.
        waitFor(() -> updates.getChildCount() == 2 && lines.getChildCount() == 2 && teams.getChildCount() == 2);
        assertEquals("Weather", cardText(updates, 1, R.id.team_name_updates).getText().toString());
        assertEquals("Clear sky, no rain", cardText(updates, 1, R.id.team_news_updates).getText().toString());
        assertEquals("Grand league:Captain A. Batter, vice captain B. Bowler",
                cardText(lines, 0, R.id.textView_match_team_name).getText().toString());
        assertEquals("Small league", cardText(teams, 1, R.id.textView_team_name).getText().toString());
        // small_team.png from the stand-in is 96 pixels wide; the placeholder is 48
        ImageView picture = teams.getChildAt(1).findViewById(R.id.image_team);
        // The picture loads on another thread; the cast holds because Picasso's drawable is a
        // BitmapDrawable subclass, for the placeholder and the final picture alike.
        waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 96);
    }

    @Test
    public void matchWithoutDetailsShowsDialog() throws Exception {
        MainActivity home = logInMember().get();
        // Card 2 is the match with no details.
        matches(home).getChildAt(2).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Data not available", shadowOf(dialog).getTitle().toString());
        // Besides the dialog, the tap must start no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void timeLabelCountsDownForMatchAheadAndHidesForPlayedOne() throws Exception {
        RecyclerView list = matches(logInMember().get());
        // One second of looper time lets the first countdown update run before the labels are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a count of 1 is the least that shows blue
        TextView ahead = cardText(list, 1, R.id.textview_time_available);
        TextView played = cardText(list, 3, R.id.textview_time_available);

        // Whole days by truncation from now to the match start the test hard-codes, the same way
        // the label's leading number is formed.
        long days = Duration.between(LocalDateTime.now(), LocalDateTime.of(2030, 4, 2, 17, 0)).toDays();
        // Hours, minutes and seconds must be two digits each, matching the %02d fields; the day
        // count is unpadded.
        assertTrue(ahead.getText().toString(), ahead.getText().toString().matches(days + "d \\d\\dh \\d\\dm \\d\\ds left"));
        assertEquals(View.VISIBLE, ahead.getVisibility());
        assertEquals(Color.BLUE, ahead.getCurrentTextColor());
        // INVISIBLE, not GONE, so the played match's label still takes up its space in the card.
        assertEquals(View.INVISIBLE, played.getVisibility());
        assertEquals(Color.RED, played.getCurrentTextColor());
    }

    @Test
    public void recycledCardCountsDownItsNewMatchAndCountdownsStopWithTheScreen() throws Exception {
        ActivityController<MainActivity> screen = logInMember();
        assertCountdownFollowsRebindAndStopsAtDestroy(screen, matches(screen.get()));
    }

    @Test
    public void renewWebShareAndLogout() {
        // Started without a login intent, since these checks need no match data.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        First_ActivityTest.assertOpens(home, R.id.renew_btn, Package_Activity.class);

        shadowOf(home).clickMenuItem(R.id.website);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Web_ACTIVITY.class.getName(), web.getComponent().getClassName());
        assertEquals(CommonString.WEBSITE_URL, web.getStringExtra("url"));
        // The website menu item sends "Home" as the title, where the login screen's website link
        // sends "Website".
        assertEquals("Home", web.getStringExtra("name"));

        shadowOf(home).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("Let me recommend you this awesome application"));

        shadowOf(home).clickMenuItem(R.id.logout);
        // The negative button keeps the user logged in, so nothing may start.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click posted before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(home).clickMenuItem(R.id.logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Logout successful", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2001 ms is one past the two-second window, so the next press counts as a first press
        // again and only the press after it finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
