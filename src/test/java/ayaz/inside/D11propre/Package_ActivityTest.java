/*
 * Checks the plans list and the payment screen with no server: Package_Activity shows three plans,
 * Buy passes the plan's price and a number to Payment_info and saves the price in the amount
 * preferences, and Payment_info opens the payment app only when the package manager can resolve
 * its launcher.
 */
package ayaz.inside.D11propre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The plans, and the payment screen that Buy opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class Package_ActivityTest {

    /**
     * Takes any view reference and casts it, so a wrong id fails with a ClassCastException.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps Buy on the first plan and returns what it opens. */
    private static Intent buyFirstPlan(Package_Activity plans) {
        // Lets the list lay out its cards on the main looper before the first one is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) plans.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.buy_btn).performClick();
        return shadowOf(plans).getNextStartedActivity();
    }

    @Test
    public void listsThreePlansAndBuyOpensPayment() {
        Package_Activity plans = Robolectric.setupActivity(Package_Activity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        // All three plans fit on the tall screen, so the child count is the full list.
        assertEquals(3, list.getChildCount());
        assertEquals("3-Month Plan", text(list.getChildAt(1).findViewById(R.id.name_txt)));
        assertEquals("3 Month", text(list.getChildAt(1).findViewById(R.id.validity_txt)));
        assertEquals("Cricket,Football (All matches)", text(list.getChildAt(1).findViewById(R.id.team_txt)));
        // The price field holds the bare number, with no currency text.
        assertEquals("1200", text(list.getChildAt(2).findViewById(R.id.price_txt)));

        Intent payment = buyFirstPlan(plans);
        assertEquals(Payment_info.class.getName(), payment.getComponent().getClassName());
        assertEquals("200", payment.getStringExtra("price"));
        assertEquals("9000000001", payment.getStringExtra("number"));
        // The price is also saved under the key amount in the preferences file of the same name.
        assertEquals("200", plans.getSharedPreferences("amount", Context.MODE_PRIVATE).getString("amount", null));
    }

    @Test
    public void paymentShowsPlanAndOpensPaytmOnlyWhenInstalled() {
        // Buy is tapped on a fresh plans screen, and the intent it fires carries the extras into
        // Payment_info.
        Intent intent = buyFirstPlan(Robolectric.setupActivity(Package_Activity.class));
        Payment_info payment = Robolectric.buildActivity(Payment_info.class, intent).setup().get();
        // The expected text includes the leading space and the quotes around the value.
        assertEquals(" Enter the plan amount 'Rs.200'", text(payment.findViewById(R.id.plan_price)));
        assertEquals(" Enter the payment number '9000000001'", text(payment.findViewById(R.id.number_textview)));
        assertTrue(text(payment.findViewById(R.id.features_txt)).contains("* cricket tips"));

        payment.findViewById(R.id.open_paytm).performClick();
        // Robolectric's package manager starts with nothing installed, so the tap can only show
        // the toast.
        assertEquals("Paytm app not installed", ShadowToast.getTextOfLatestToast());

        // Registers a launcher activity for the app's package, so the launch intent that
        // Payment_info asks for resolves on the second tap.
        ResolveInfo paytm = new ResolveInfo();
        paytm.activityInfo = new ActivityInfo();
        paytm.activityInfo.packageName = "net.one97.paytm";
        paytm.activityInfo.name = "net.one97.paytm.Landing";
        shadowOf(payment.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("net.one97.paytm"), paytm);
        payment.findViewById(R.id.open_paytm).performClick();
        // The started intent points into the registered package, which shows the app built it from
        // the resolved launcher.
        assertEquals("net.one97.paytm", shadowOf(payment).getNextStartedActivity().getComponent().getPackageName());
    }
}
