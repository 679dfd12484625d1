/*
 * Lists matches for a user who skipped login, fetched with a POST request to the server. onCreate
 * sets up the toolbar and the one-column grid, and then getDATA shows a progress dialog and queues
 * the request on the app's Volley queue. On success the JSON array replaces
 * CommonString.match_arrayList and sets CommonString.expiry, and setValue binds that list, with
 * each card running its own one-second countdown. The dialog is dismissed after binding, on a
 * false status, on bad JSON and on a network error. Tapping a card only offers a snackbar that
 * leads to LoginActivity.
 */
package ayaz.inside.D11propre;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import ayaz.inside.D11propre.Helper_package.DateDifferent;
import ayaz.inside.D11propre.Helper_package.DelayedProgressDialog;
import ayaz.inside.D11propre.Model.Match_main_model;
import ayaz.inside.D11propre.Res_package.CommonString;
import ayaz.inside.D11propre.Volley_package.AppController;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Skipped_login_activity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Opened when the request starts, and closed on each handled outcome of that request.
     */
    DelayedProgressDialog progressDialog;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skipped_login_activity);
        progressDialog=new DelayedProgressDialog();
        toolbar=findViewById(R.id.toolbar);
        recyclerView=findViewById(R.id.recyclerview_skipped_activity);
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        // Toolbar setup and the request share one try block, so a failure in setup also skips the
        // fetch.
        try{
            setSupportActionBar(toolbar);
            if(getSupportActionBar()!=null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            getDATA();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Volley delivers both listeners on the main thread, so they can update views and the shared
     * list directly.
     */
    private void getDATA() {
        progressDialog.show(getFragmentManager(),"tag");
        StringRequest stringRequest=new StringRequest(Request.Method.POST, CommonString.SKIP_LOGIN_API, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("devlog",response);

                try{
                    JSONObject jsonObject=new JSONObject(response);
                    // getString and getBoolean throw JSONException when a key is missing or has
                    // the wrong type, and the catch below turns that into a toast.
                    String message=jsonObject.getString("Message");
                    boolean status=jsonObject.getBoolean("Status");

                    // On a true status, the Message text is kept as the shared expiry string; on a
                    // false status nothing is shown and only the dialog closes.
                    if(status){
                              CommonString.expiry=message;
                              JSONArray jsonArray=jsonObject.getJSONArray("data");
                              // The list is cleared before refilling, so it holds only this
                              // response's matches. Every element of "data" must carry all eleven
                              // keys read below, or parsing stops at that element and leaves only
                              // the matches read before it.
                              CommonString.match_arrayList.clear();

                              for(int i=0;i<jsonArray.length();i++){
                                  JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                  String match_id=jsonObject1.getString("id");
                                  String match_name=jsonObject1.getString("name");
                                  String match_team1=jsonObject1.getString("team1");
                                  String match_team2 = jsonObject1.getString("team2");
                                  String match_date=jsonObject1.getString("match_date");
                                  String match_time=jsonObject1.getString("match_time");
                                  String details=jsonObject1.getString("details");
                                  String type=jsonObject1.getString("type");
                                  String team1_img=jsonObject1.getString("icon_img_team1");
                                  String team2_img=jsonObject1.getString("icon_img_team2");
                                  String match_team_count=jsonObject1.getString("match_team_count");

                                  // The constructor takes the team count before the two image
                                  // URLs, which differs from the order the fields are read.
                                  Match_main_model match_main_model=new Match_main_model(match_id,match_name,match_team1,
                                          match_team2,match_date,match_time,details,type,match_team_count,team1_img,team2_img);
                                  CommonString.match_arrayList.add(match_main_model);
                              }
                              // Binding waits until the loop ends, so the adapter receives the
                              // complete list.
                              setValue();

                    }else{
                        progressDialog.cancel();

                    }


                } catch (JSONException e) {
                    // Bad JSON closes the dialog here because setValue, which closes it on
                    // success, is never reached.
                    progressDialog.cancel();
                    Toast.makeText(Skipped_login_activity.this, "Error! try again later!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("devlog","Error: " + error.toString());
                Toast.makeText(Skipped_login_activity.this, "Error! try again later!", Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
            }
        });
        // Queued on the shared queue from AppController; the listeners above run later, after this
        // method has returned.
        AppController.getInstance().addToRequestQueue(stringRequest, "json_obj_req");
    }

    private void setValue() {
        // onInject runs on every bind, including when a recycled card is rebound to a different
        // match.
        SlimAdapter.create().register(R.layout.match_card, new SlimInjector<Match_main_model>() {
            @Override
            public void onInject(final Match_main_model data, final IViewInjector injector) {
                injector.text(R.id.textview_match_name,data.getName())
                        .text(R.id.team1_name,data.getTeam1())
                        .text(R.id.team2_name,data.getTeam2())
                        .clicked(R.id.match_card, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String id=data.getId();
                                clicked_card(id);
                            }
                        });

                // The fresh tag marks this bind as the card view's owner, so a countdown from an
                // earlier bind of a recycled view stops instead of writing its own match's time.
                final View time_view=injector.findViewById(R.id.textview_time_available);
                final Object bind_tag=new Object();
                time_view.setTag(bind_tag);

                try{

                    // A team count of one or more colours the countdown blue, and zero or less
                    // colours it red. A count that is not a number throws here, which skips both
                    // images and the countdown for that card.
                    if(Integer.parseInt(data.getCount())>=1){
                        injector.textColor(R.id.textview_time_available, Color.BLUE);
                    }else{
                        injector.textColor(R.id.textview_time_available,Color.RED);
                    }


                    // The two team images load from their own URLs, with the loading drawable
                    // shown until each arrives.
                    Picasso.with(Skipped_login_activity.this).load(data.getImage_1()).placeholder(R.drawable.loading).into((ImageView)injector.findViewById(R.id.img_first));
                    Picasso.with(Skipped_login_activity.this).load(data.getImage_2()).placeholder(R.drawable.loading).into((ImageView)injector.findViewById(R.id.img_second));

                    // refresh the countdown text every second
                    final Handler handler=new Handler();
                    Runnable runnable=new Runnable() {
                        @Override
                        public void run() {
                            if(time_view.getTag()!=bind_tag || isDestroyed()){
                                return;
                            }
                            // The countdown input is the date and time joined by a single space.
                            // An empty result hides the label with INVISIBLE, so the card keeps
                            // its layout space; a time left shows it again on a recycled view.
                            String time_left= DateDifferent.getDiffernce(data.getMatch_date()+" "+data.getMatch_time());
                            if(time_left.equals("")==false){
                                injector.text(R.id.textview_time_available,time_left);
                                time_view.setVisibility(View.VISIBLE);

                            }else {
                                injector.findViewById(R.id.textview_time_available).setVisibility(View.INVISIBLE);
                            }
                            // Reposting from inside run is what repeats the update once per
                            // second. Each bind posts its own runnable, and the first update comes
                            // one second after binding; the check above ends it once the view is
                            // bound again or the screen is destroyed.
                            handler.postDelayed(this,1000);
                        }
                    };
                    handler.postDelayed(runnable,1000);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).updateData(CommonString.match_arrayList).attachTo(recyclerView);

        // Reached only on the true-status path, after the adapter is attached.
        progressDialog.cancel();

    }

    private void clicked_card(String id) {
        // The snackbar is anchored on the root layout, and its action button is the only route
        // from a card to the login screen.
        Snackbar snackbar=Snackbar.make(findViewById(R.id.skipped_layout),"Login to see more details", Snackbar.LENGTH_LONG).
                setAction("OKAY", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         // Login opens on top of this screen without finishing it, so Back returns
                         // to the match list.
                         startActivity(new Intent(Skipped_login_activity.this,LoginActivity.class));
                    }
                });
        snackbar.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen. Every item, up or not, is reported as handled by returning true,
        // so the superclass never receives it.
        if(item.getItemId()==android.R.id.home){
            finish();
        }

        return true;
    }
}
