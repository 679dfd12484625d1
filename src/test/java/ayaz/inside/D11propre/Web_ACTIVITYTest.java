/*
 * Opens Web_ACTIVITY with url and name extras and checks the action bar title, the url the WebView
 * last loaded, and that Up finishes the screen.
 */
package ayaz.inside.D11propre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ayaz.inside.D11propre.Res_package.CommonString;

@RunWith(RobolectricTestRunner.class)
public class Web_ACTIVITYTest {

    @Test
    public void loadsGivenPageUnderGivenTitleAndUpCloses() {
        Web_ACTIVITY web = Robolectric.buildActivity(Web_ACTIVITY.class, new Intent()
                .putExtra("url", CommonString.PRIME_RESULT_URL).putExtra("name", "Prime Result")).setup().get();
        assertEquals("Prime Result", web.getSupportActionBar().getTitle());
        // Reads the package-private webView field, which the test can reach only because it sits
        // in the same package.
        assertEquals(CommonString.PRIME_RESULT_URL, shadowOf(web.webView).getLastLoadedUrl());
        // clickMenuItem with android.R.id.home goes through onOptionsItemSelected the way the Up
        // arrow does.
        shadowOf(web).clickMenuItem(android.R.id.home);
        assertTrue(web.isFinishing());
    }
}
