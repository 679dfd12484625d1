/*
 * Match list screen shown after login: it binds CommonString.match_arrayList, filled by
 * LoginActivity, into a one-column grid and shows CommonString.expiry above it. Each card shows
 * the names and team icons, colours its time line by the match count and runs a countdown once a
 * second. Tapping a card calls getDetails, which posts the match id and refills three shared
 * CommonString lists before moveTODetails opens Selected_match_details_Activity. If the match
 * isn't available, it shows a dialog instead. The menu offers website, logout with confirmation
 * and share, and leaving with Back takes two presses within two seconds.
 */
package ayaz.inside.D11propre;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ayaz.inside.D11propre.Helper_package.DateDifferent;
import ayaz.inside.D11propre.Helper_package.DelayedProgressDialog;
import ayaz.inside.D11propre.Model.Match_details_model;
import ayaz.inside.D11propre.Model.Match_main_model;
import ayaz.inside.D11propre.Model.Selected_match_update_model;
import ayaz.inside.D11propre.Model.Team_name_model;
import ayaz.inside.D11propre.Res_package.CommonString;
import ayaz.inside.D11propre.Volley_package.AppController;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView expiry_textview;
    Button btn_renew;
    /**
     * Shared by getDetails and the two move methods; one instance is shown for each details
     * request and cancelled in onDestroy.
     */
    DelayedProgressDialog delayedProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        delayedProgressDialog = new DelayedProgressDialog();
        expiry_textview = findViewById(R.id.expiry_date_textview);
        btn_renew = findViewById(R.id.renew_btn);
        recyclerView = findViewById(R.id.recyclerview);
        // A span count of 1 lays the cards out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Read once when the screen is created, so the label keeps the value it had then.
        expiry_textview.setText(CommonString.expiry);
        btn_renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Package_Activity.class));
            }
        });


        // SlimAdapter binds each Match_main_model in the shared list to a match_card layout,
        // calling onInject each time a card is bound or rebound while scrolling.
        SlimAdapter.create().register(R.layout.match_card, new SlimInjector<Match_main_model>() {

            @Override
            public void onInject(final Match_main_model data, IViewInjector injector) {
                injector.text(R.id.textview_match_name, data.getName())
                        .text(R.id.team1_name, data.getTeam1())
                        .text(R.id.team2_name, data.getTeam2())
                        .clicked(R.id.match_card,
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The listener is created on each bind and captures that
                                        // bind's data, so a recycled card requests its current
                                        // match's id and passes its name as the title.
                                        getDetails(data.getId(),data.getName());
                                    }

                                });


                // The fresh tag marks this bind as the card view's owner, so a countdown from an
                // earlier bind of a recycled view stops instead of writing its own match's time.
                final View time_view = injector.findViewById(R.id.textview_time_available);
                final Object bind_tag = new Object();
                time_view.setTag(bind_tag);

                try {
                    // The loading drawable shows while each team icon downloads.
                    Picasso.with(MainActivity.this).load(data.getImage_1())
                            .placeholder(R.drawable.loading)
                            .into(( ImageView) injector.findViewById(R.id.img_first));

                    Picasso.with(MainActivity.this).load(data.getImage_2())
                            .placeholder(R.drawable.loading)
                            .into(( ImageView) injector.findViewById(R.id.img_second));



                    // The count sets the colour of the countdown: 3 gives blue, while 0 or a
                    // negative gives red. A count that isn't an integer throws
                    // NumberFormatException, caught below, which also skips starting the countdown
                    // for that card.
                    if(Integer.parseInt(data.getCount())>=1) {
                        injector.textColor(R.id.textview_time_available, Color.BLUE);
                    }else {
                        injector.textColor(R.id.textview_time_available, Color.RED);
                    }
                    // Refreshes the remaining time every second
                    final Handler handler = new Handler();
                    // The first update comes after 1000 ms, and the runnable then re-posts itself
                    // every second for this card until the view is bound again or the screen is
                    // destroyed.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (time_view.getTag() != bind_tag || isDestroyed()) {
                                return;
                            }
                            // Date and time are joined with a single space before they reach
                            // DateDifferent. An empty result hides the countdown instead of
                            // showing blank text; a time left shows it again on a recycled view.
                            String time = DateDifferent.getDiffernce(data.getMatch_date()+" "+data.getMatch_time());

                            if(!time.equals("")) {
                                injector.text(R.id.textview_time_available, time);
                                time_view.setVisibility(View.VISIBLE);
                            }else {
                                injector.findViewById(R.id.textview_time_available).setVisibility(View.INVISIBLE);
                            }

                            handler.postDelayed(this, 1000);
                        }
                    }, 1000);
                } catch (Exception e)
                {
                    // Failures in the image loads or in parsing the count are only logged; the
                    // card keeps whatever text and colour were set before the failure.
                    e.printStackTrace();

                }


            }

        }).updateData(CommonString.match_arrayList)
                .attachTo(recyclerView);
    }

    /**
     * Set by the first Back press and reset by a delayed runnable; see onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Shows the progress dialog and queues a POST that sends only match_id; the listener then
     * chooses between the details screen, the not-available dialog and an error toast.
     */
    public void getDetails(final String id, final String name)
    {
        delayedProgressDialog.show(getFragmentManager(), "tag");
        // The reply has the same shape as the login reply: Message and Status are both required,
        // and a missing one ends in the catch.
        StringRequest sr = new StringRequest(Request.Method.POST, CommonString.MATCH_DETAILS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("app_log", response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("Message");
                    Boolean status = jsonObject.getBoolean("Status");

                    // The message check ignores case, so Not Available or NOT AVAILABLE is treated
                    // like a false status and shows the not-available dialog.
                    if(status==true && !message.toLowerCase().equals("not available"))
                    {
                        // All three shared lists are emptied before parsing, so entries from the
                        // previously opened match don't remain; if parsing then fails, they stay
                        // empty or partly filled.
                        CommonString.match_update_models.clear();
                        CommonString.team_details.clear();
                        CommonString.match_details_models.clear();

                        // A missing or non-object "data" throws JSONException; the catch below
                        // hides the progress dialog and shows an error toast.
                        JSONObject jsonObject_data = jsonObject.getJSONObject("data");

                        // As with match_team below, a boolean or absent match_update is skipped,
                        // leaving its list empty while the other section can still load.
                        if (jsonObject_data.has("match_update") && !(jsonObject_data.get("match_update") instanceof Boolean))
                        {
                            JSONArray jsonArray_update = jsonObject_data.getJSONArray("match_update");

                            for (int i=0;i<jsonArray_update.length();i++)
                            {
                                JSONObject update_object = jsonArray_update.getJSONObject(i);

                                String update_name=update_object.getString("update_name");
                                String update_details=update_object.getString("update_details");

                                CommonString.match_update_models.add(new Selected_match_update_model(update_name,update_details));

                            }

                        }

                        if (jsonObject_data.has("match_team") && !(jsonObject_data.get("match_team") instanceof Boolean))
                        {
                            JSONArray jsonArray_team = jsonObject_data.getJSONArray("match_team");

                            for(int i=0;i<jsonArray_team.length();i++)
                            {
                                JSONObject team_object = jsonArray_team.getJSONObject(i);

                                String name=team_object.getString("team_name");
                                String details=team_object.getString("team_details");
                                String image=team_object.getString("team_pic");

                                // Each team goes into two lists: the full model with its picture,
                                // and a name:details label; team A with details B gives the label
                                // A:B.
                                CommonString.match_details_models.add(new Match_details_model(name,details,image));
                                CommonString.team_details.add(new Team_name_model(name+":"+details));
                            }
                        }

                        // This is reached even when both sections were skipped, so the details
                        // screen can open with all three lists empty.
                        moveTODetails(name);
                    } else {
                        moveTOBlankDetails();
                        delayedProgressDialog.cancel();
                    }
                } catch (JSONException e) {
                    delayedProgressDialog.cancel();
                    Toast.makeText(MainActivity.this, "Error! try again later!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("app_log", "Error: " + error.toString());
                // A network failure keeps the user on the list with a toast and leaves the shared
                // lists as they were.
                Toast.makeText(MainActivity.this, "Error! try again later!", Toast.LENGTH_SHORT).show();
                delayedProgressDialog.cancel();
            }
        })

        {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("match_id", id);

                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(sr,"json_obj_req");
    }

    /**
     * Cancels the dialog and shows a notice with one button; the Ok listener is empty because an
     * AlertDialog button dismisses the dialog by itself.
     */
    private void moveTOBlankDetails() {
        delayedProgressDialog.cancel();

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };

        builder.setIcon(R.drawable.avail_icn).setTitle("Data not available").setMessage("Team will be updated soon.").setPositiveButton("Ok", dialogClickListener).show();
    }
    /**
     * The match name from the tapped card becomes the title extra of the details screen.
     */
    private void moveTODetails(String name) {
        delayedProgressDialog.cancel();
        startActivity(new Intent(MainActivity.this, Selected_match_details_Activity.class).putExtra("title",name));
    }

    /**
     * Two presses within 2000 ms exit. The first press sets the flag and shows a toast, and a
     * second press before the delayed reset runs the normal back handling. A press at 2.5 s counts
     * as a first press again.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        }else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);

        // The ImageSpan over index 0 to 1 draws the web icon in place of the leading asterisk, so
        // the title shows the icon followed by Web.
        MenuItem item2 = menu.findItem(R.id.website);
        SpannableStringBuilder builder2 = new SpannableStringBuilder("* Web");
        builder2.setSpan(new ImageSpan(this,R.drawable.web_icn),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item2.setTitle(builder2);

        // The share item uses the same technique with its own icon.
        MenuItem item3 = menu.findItem(R.id.share);
        SpannableStringBuilder builder3 = new SpannableStringBuilder("* Share");
        builder3.setSpan(new ImageSpan(this,R.drawable.share_icn),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item3.setTitle(builder3);
        // Returning true makes the inflated menu visible.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to return true, so each selection, ids not listed included,
        // is reported as handled.
        switch (item.getItemId()) {
            case R.id.website:
                startActivity(new Intent(MainActivity.this, Web_ACTIVITY.class).putExtra("url", CommonString.WEBSITE_URL).putExtra("name","Home"));
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;

            case R.id.logout:
                // One listener serves both buttons and tells them apart by which; only Yes acts.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked

                                Toast.makeText(MainActivity.this,"Logout successful",Toast.LENGTH_SHORT).show();

                                // NEW_TASK with CLEAR_TASK removes this screen and everything
                                // under it, so Back from the login screen can't reach the match
                                // list.
                                final Intent launchNextActivity = new Intent(MainActivity.this, LoginActivity.class);
                                launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                                startActivity(launchNextActivity);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("This will log you out.\n Are you sure?")
                        .setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();

                break;


            case R.id.share:
                try {
                    // A plain-text SEND intent through a chooser lets the user pick any sharing
                    // app; a failure to start it is swallowed without logging.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Dream11 Prime");
                    String sAux = "\nLet me recommend you this awesome application\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=example.app.prime \n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));


            } catch(Exception e)
            {
            }
    }
        return true;

}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // cancel is wrapped so an exception from it is logged instead of escaping onDestroy;
            // pending countdown runnables see isDestroyed and stop on their next tick.
            delayedProgressDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
