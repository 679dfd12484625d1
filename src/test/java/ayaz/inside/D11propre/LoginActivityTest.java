/*
 * Drives LoginActivity: the empty-field errors and a refused password, a member's login through to
 * the home screen's expiry line and match list, and the fixed links to other screens, web pages
 * and mail. Server, submitLogin, logInMember and waitFor come from ApiTestBase.
 */
package ayaz.inside.D11propre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ayaz.inside.D11propre.Res_package.CommonString;

/**
 * A 1000dp-tall screen lets all four match cards lay out at once, so getChildCount and getChildAt
 * reach every one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class LoginActivityTest extends ApiTestBase {

    @Test
    public void emptyFieldsAndRefusalShowTheirErrors() throws Exception {
        // Username is checked before password and both errors appear right after the tap, so these
        // checks need no waiting.
        LoginActivity login = submitLogin("", "");
        TextView error = login.findViewById(R.id.error_textview);
        assertEquals("Enter username", error.getText().toString());

        ((EditText) login.findViewById(R.id.username_edittext)).setText("member");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter Password", error.getText().toString());

        ((EditText) login.findViewById(R.id.password_edittext)).setText("guess");
        login.findViewById(R.id.btn_login).performClick();
        // Only the refusal comes back over the network, hence waitFor; no member was added in this
        // test, so any password is refused.
        waitFor(() -> "Invalid username or password".equals(error.getText().toString()));
        // Null means the refusal opened no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void memberLoginOpensHomeWithExpiryAndMatches() throws Exception {
        MainActivity home = logInMember().get();
        // The expected text uses the date logInMember gave the member, in LocalDate's ISO form.
        assertEquals("Plan valid till " + LocalDate.now().plusDays(30),
                ((TextView) home.findViewById(R.id.expiry_date_textview)).getText().toString());
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // Waiting for four children waits for the whole list to arrive and be laid out.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("AUS vs ENG 5th Test", cardText(list, 3, R.id.textview_match_name).getText().toString());
    }

    @Test
    public void linksOpenTheirScreensPagesAndMail() {
        // These links are fixed in the app, so this test needs no server reply.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        First_ActivityTest.assertOpens(login, R.id.skip_login_txt, Skipped_login_activity.class);
        First_ActivityTest.assertOpens(login, R.id.join_now_txt, Package_Activity.class);
        assertOpensPage(login, R.id.btn_result, CommonString.PRIME_RESULT_URL, "Prime Result");
        assertOpensPage(login, R.id.contact_layout, CommonString.CONTACT_US_url, "Contact us");
        assertOpensPage(login, R.id.about_layout, CommonString.ABOUT_US_url, "About us");
        assertOpensPage(login, R.id.web_layout, CommonString.WEBSITE_URL, "Website");

        login.findViewById(R.id.text_url).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does, so the
        // mail intent is read from there.
        Intent mail = shadowOf(login).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());
    }

    private static void assertOpensPage(LoginActivity login, int viewId, String url, String title) {
        // Adds to assertOpens the two extras that Web_ACTIVITY reads.
        Intent page = First_ActivityTest.assertOpens(login, viewId, Web_ACTIVITY.class);
        assertEquals(url, page.getStringExtra("url"));
        assertEquals(title, page.getStringExtra("name"));
    }
}
