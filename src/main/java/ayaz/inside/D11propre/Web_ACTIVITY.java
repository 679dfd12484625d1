/*
 * Builds a WebView in code instead of from a layout, titles the action bar from the intent's name
 * extra, and loads its url extra; the Up arrow finishes the activity.
 */
package ayaz.inside.D11propre;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page given as the "url" extra, under the title given as the "name" extra.
 */
public class Web_ACTIVITY extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // Keeps the page and its links in this screen instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // A theme without an action bar makes this null, so title and Up arrow are set only when
        // one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks Up as handled, so the superclass does not act on it too.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
