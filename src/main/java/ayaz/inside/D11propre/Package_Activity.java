/*
 * Shows a fixed list of three subscription plans and hands the chosen one to the payment screen.
 * onCreate opens a progress dialog, fills the plan prices and the contact number, and then calls
 * proceed. proceed rebuilds the shared CommonString.arrayList from those prices, binds it to the
 * grid through SlimAdapter and dismisses the dialog. Each card's buy button passes its price
 * string to buy_clicked. buy_clicked records the price in the static field, in the "amount"
 * preferences file and in the Intent extras, then starts Payment_info. The prices must be set
 * before proceed runs, because the plan models are built from them there.
 */
package ayaz.inside.D11propre;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import ayaz.inside.D11propre.Helper_package.DelayedProgressDialog;
import ayaz.inside.D11propre.Model.Pack_model;
import ayaz.inside.D11propre.Res_package.CommonString;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class Package_Activity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    DelayedProgressDialog delayedProgressDialog;
    /**
     * Four slots, but onCreate fills only indices 0 to 2, and proceed reads only those three.
     */
    String plans[] = new String[4];
    /**
     * Static, so getPrice returns the last price bought through any instance of this screen until
     * another buy replaces it, and null before the first buy.
     */
    static String price ;
    /**
     * Sent to Payment_info as the "number" extra; onCreate sets it before proceed, so every card
     * click sees the final value.
     */
    String number="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_);
        toolbar=findViewById(R.id.toolbar);
        recyclerView=findViewById(R.id.recycler_view);
        delayedProgressDialog=new DelayedProgressDialog();
        delayedProgressDialog.show(getFragmentManager(),"tag");
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
        // A single column makes the grid behave as a vertical list of plan cards.
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        plans[0]="200";
        plans[1]="450";
        plans[2]="1200";
        number="9000000001";
        proceed();
    }

    private void proceed() {
        Pack_model pack_model1=new Pack_model("1-Month Plan",plans[0],"Cricket,Football (All matches)","1 Month");
        Pack_model pack_model2=new Pack_model("3-Month Plan",plans[1],"Cricket,Football (All matches)","3 Month");
        Pack_model pack_model3=new Pack_model("1-Year Plan",plans[2],"Cricket,Football (All matches)","1 Year");
        // The list is static and shared, so clearing it first keeps repeated visits from stacking
        // duplicate plans; after this step it holds exactly these three models.
        CommonString.arrayList.clear();
        CommonString.arrayList.add(pack_model1);
        CommonString.arrayList.add(pack_model2);
        CommonString.arrayList.add(pack_model3);

        // The injector runs each time a card is bound, and data is final so the click listener
        // reports the price of the card it was bound for.
        SlimAdapter.create().register(R.layout.pack_card, new SlimInjector<Pack_model>() {
            @Override
            public void onInject(final Pack_model data, IViewInjector injector) {
                injector.text(R.id.name_txt,data.getName())
                        .text(R.id.validity_txt,data.getValidity())
                        .text(R.id.team_txt,data.getTeams())
                        .text(R.id.price_txt,data.getPrice())
                        .clicked(R.id.buy_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                buy_clicked(data.getPrice());
                            }
                        });


            }
        }).updateData(CommonString.arrayList).attachTo(recyclerView);
        // Nothing here waits on the network, so the dialog opened in onCreate is dismissed before
        // onCreate returns.
        delayedProgressDialog.cancel();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and the call still falls through to the
        // superclass.
        if(item.getItemId()==android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void buy_clicked(String price2){

        // The price is stored three ways: in the static field for getPrice, in preferences and in
        // the Intent.
        price=price2;
        Intent intent=new Intent(Package_Activity.this,Payment_info.class);
        SharedPreferences sharedPreferences=getSharedPreferences("amount",MODE_PRIVATE);
        sharedPreferences.edit().putString("amount",price2).apply();
        // Feature text is chosen by exact string match on the price. With the plans built here,
        // "200" gets the short list, while "450" and "1200" match no branch, so no "data" extra is
        // added for them.
        if(price2.equals("350")){
            String data = "features : \n" +
                    "* small and grand leauges teams \n" +
                    "* cricket + football + NBA \n" +
                    "* cricket tips with probable \n" +
                    "* football line up with perfect news \n" +
                    "* 24/7 live WhatsApp support \n" +
                    "* daily send notification all matches";
            intent.putExtra("data",data);
        }else   if(price2.equals("1000")){
            String data = "features : \n" +
                    "* small and grand leauges teams \n" +
                    "* cricket + football + NBA \n" +
                    "* cricket tips with probable \n" +
                    "* football line up with perfect news\n" +
                    "* 24/7 live WhatsApp support \n" +
                    "* daily send notification all matches \n" +
                    "*  grand leauge expert teams \n" +
                    "* small leauge expert teams";
            intent.putExtra("data",data);

        }
        else   if(price2.equals("200")){
            String data = "features : \n" +
                    "* small and grand leauges teams \n" +
                    "* cricket + football + NBA \n" +
                    "* cricket tips\n" +
                    "* 24/7 WhatsApp live support";
            intent.putExtra("data",data);

        }


        // Price and number are added in every case, after any feature text.
        intent.putExtra("price",price2);
        intent.putExtra("number",number);

        startActivity(intent);
        // Replaces the default transition for this launch with a fade, and it has to follow
        // startActivity to apply.
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);


    }

    /**
     * Package-private and static, so other classes in this package can read the last chosen price
     * without holding an instance.
     */
    static String getPrice() {
        return price;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAfterTransition needs API 21, as the annotation marks; any exception it throws is
        // logged and ignored.
        try{
            finishAfterTransition();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
