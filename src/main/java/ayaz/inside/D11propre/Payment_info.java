/*
 * Displays the plan chosen on the previous screen and offers a button that launches an installed
 * payment app. onCreate reads the "price", "number" and "data" extras and writes them into the
 * labels. It then attaches a click listener that asks the package manager for the app's launch
 * intent and shows a short toast when none is found.
 */
package ayaz.inside.D11propre;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class Payment_info extends AppCompatActivity {
    Toolbar toolbar;
    RelativeLayout paytm_open;
    TextView plan_price,textview_number;
    TextView features;
    ScrollView features_view;

    /**
     * Package name passed to getLaunchIntentForPackage, which returns null when no launchable app
     * with this name is installed.
     */
    String paytm_package="net.one97.paytm";
    String data="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_info);
        toolbar=findViewById(R.id.toolbar_payment);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        plan_price=findViewById(R.id.plan_price);
        paytm_open=findViewById(R.id.open_paytm);
        features=findViewById(R.id.features_txt);
        features_view=findViewById(R.id.scroll_features);
        textview_number=findViewById(R.id.number_textview);

        Intent i1=getIntent();
        String price=i1.getStringExtra("price");
        String number=i1.getStringExtra("number");
        // The number is wrapped in single quotes inside the label text.
        textview_number.setText(" Enter the payment number '"+number+"'");
        try {
             data=i1.getStringExtra("data");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Whatever the try block left in data is shown as the feature list, so the text depends on
        // which price branch the previous screen took.
        features.setText(data);

        // A non-empty price replaces the layout's label text; for the price "200" the label reads
        // Enter the plan amount 'Rs.200'.
        if(price.equals("")==false){
            plan_price.setText(" Enter the plan amount 'Rs."+price+"'");
        }

        paytm_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup happens on each click rather than once, so an app installed while
                // this screen is open is found on the next tap.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(paytm_package);
                if (launchIntent != null) {
                    startActivity(launchIntent);//null pointer check in case package name was not found
                }else {
                    Toast.makeText(Payment_info.this,"Paytm app not installed",Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            // The up arrow closes the screen through finishAfterTransition, and the item still
            // goes on to the superclass.
            finishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try{
            finishAfterTransition();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
