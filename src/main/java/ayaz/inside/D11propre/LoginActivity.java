/*
 * Login screen that checks the two fields, posts them to the login endpoint and, on success, fills
 * the shared match list in CommonString before replacing the task with MainActivity. The login
 * button's listener checks the fields and calls check_login. The Volley callbacks then parse the
 * reply, store the expiry message and the matches, and either call moveToHOME or show an error.
 * The progress dialog is shown at the start of check_login and cancelled in each outcome of the
 * callbacks. The other listeners open other screens, mostly Web_ACTIVITY with a url and a name
 * extra.
 */
package ayaz.inside.D11propre;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ayaz.inside.D11propre.Helper_package.DelayedProgressDialog;
import ayaz.inside.D11propre.Model.Match_main_model;
import ayaz.inside.D11propre.Res_package.CommonString;
import ayaz.inside.D11propre.Volley_package.AppController;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * Hold the last values read from the fields; both are refreshed on each login tap before the
     * checks run.
     */
    String username_txt = "", password_txt = "";
    EditText username, password;
    TextView error_textview;
    TextView skip_now_txt, join_now_txt;
    CardView btn_login, btn_result, login_content_card;
    TextView text_url;
    LinearLayout contact_lay, about_lay, website_lay;
    /**
     * One dialog instance serves every login attempt and is cancelled again in onDestroy.
     */
    DelayedProgressDialog delayedProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        delayedProgressDialog = new DelayedProgressDialog();


        username = findViewById(R.id.username_edittext);
        password = findViewById(R.id.password_edittext);
        error_textview = findViewById(R.id.error_textview);
        skip_now_txt = findViewById(R.id.skip_login_txt);
        join_now_txt = findViewById(R.id.join_now_txt);
        btn_login = findViewById(R.id.btn_login);
        login_content_card = findViewById(R.id.card_login);
        text_url = findViewById(R.id.text_url);
        contact_lay = findViewById(R.id.contact_layout);
        about_lay = findViewById(R.id.about_layout);
        website_lay = findViewById(R.id.web_layout);
        btn_result = findViewById(R.id.btn_result);


        skip_now_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, Skipped_login_activity.class));
            }
        });

        btn_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each Web_ACTIVITY launch here passes a url extra and a display-name extra; the
                // contact, about and website layouts below follow the same pattern.
                startActivity(new Intent(LoginActivity.this, Web_ACTIVITY.class).putExtra("url", CommonString.PRIME_RESULT_URL).putExtra("name", "Prime Result"));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username_txt = username.getText().toString();
                password_txt = password.getText().toString();

                // The username is checked first, so with both fields empty only the username
                // message shows; text is not trimmed, so a single space passes the check.
                if (username_txt.equals("")) {
                    error_textview.setVisibility(View.VISIBLE);
                    error_textview.setText("Enter username");
                } else if (password_txt.equals("")) {
                    error_textview.setVisibility(View.VISIBLE);
                    error_textview.setText("Enter Password");
                } else {
                    // INVISIBLE keeps the space the error line takes in the layout.
                    error_textview.setVisibility(View.INVISIBLE);
                    check_login(username_txt, password_txt);
                }
            }
        });

        join_now_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, Package_Activity.class));
            }
        });

        // The underline runs from index 0 to the full length of the text, so the whole label looks
        // clickable.
        SpannableString content = new SpannableString("contact@mail.example");
        content.setSpan(new UnderlineSpan(), 0, "contact@mail.example".length(), 0);
        text_url.setText(content);

        text_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A mailto SENDTO intent limits the chooser to mail apps; the try block logs a
                    // failure to start it instead of letting it crash the screen.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@mail.example", null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mail to Admin");
                    startActivity(Intent.createChooser(emailIntent, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        contact_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, Web_ACTIVITY.class).putExtra("url", CommonString.CONTACT_US_url).putExtra("name", "Contact us"));
            }
        });

        about_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, Web_ACTIVITY.class).putExtra("url", CommonString.ABOUT_US_url).putExtra("name", "About us"));
            }
        });



        website_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, Web_ACTIVITY.class).putExtra("url", CommonString.WEBSITE_URL).putExtra("name", "Website"));
            }
        });
    }

    /**
     * Shows the progress dialog, then queues a POST whose form body holds the username and
     * password; the reply is handled later on the main thread by the listeners below, so this
     * method returns before any result.
     */
    public void check_login(final String username, final String password)
    {
        delayedProgressDialog.show(getFragmentManager(), "tag");

        StringRequest sr = new StringRequest(Request.Method.POST, CommonString.Login_API, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("app_log", response);
                JSONObject jsonObject = null;
                String message = "";
                Boolean status = null;
                try {
                    // Both keys are required: a reply without Message or Status throws
                    // JSONException and ends in the catch below.
                    jsonObject = new JSONObject(response);
                    message = jsonObject.getString("Message");
                    status = jsonObject.getBoolean("Status");

                    if(status==true)
                    {
                        // The Message text of a successful reply becomes the expiry label that
                        // MainActivity shows; it is set before the data check, so it changes even
                        // when no matches follow.
                        CommonString.expiry = message;

                        // A boolean data value, like a missing key, shows No data available and
                        // keeps the user here. For example, {Status:true, data:false} sets the
                        // expiry, cancels the dialog and shows the toast. A data value that is
                        // neither a boolean nor an array throws in getJSONArray and ends in the
                        // catch.
                        if (jsonObject.has("data") && !(jsonObject.get("data") instanceof Boolean))
                        {
                            JSONArray jsonArray_data = jsonObject.getJSONArray("data");

                            // The shared list is cleared only once data is known to be an array,
                            // so the earlier matches survive a no-data reply; a missing key in any
                            // element throws, and the list keeps only the entries added before it.
                            CommonString.match_arrayList.clear();

                            for (int i = 0; i < jsonArray_data.length(); i++) {
                                JSONObject data_object = jsonArray_data.getJSONObject(i);
                                String id=data_object.getString("id");
                                String name=data_object.getString("name");
                                String team_1=data_object.getString("team1");
                                String team_2=data_object.getString("team2");
                                String match_date=data_object.getString("match_date");
                                String match_time=data_object.getString("match_time");
                                String match_details=data_object.getString("details");
                                String match_type=data_object.getString("type");
                                String img_1=data_object.getString("icon_img_team1");
                                String img_2=data_object.getString("icon_img_team2");
                                String match_count=data_object.getString("match_team_count");

                                // The argument order differs from the read order: match_count is
                                // passed before the two image strings.
                                CommonString.match_arrayList.add(new Match_main_model(id,name,team_1,team_2,match_date,match_time,match_details,match_type,match_count,img_1,img_2));
                            }

                            // Navigation happens only after every element has been parsed.
                            moveToHOME();
                        } else {
                            delayedProgressDialog.cancel();
                            Toast.makeText(LoginActivity.this, "No data available", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A refused login shows the server's own message in the error line, not a
                        // fixed string.
                        error_textview.setVisibility(View.VISIBLE);
                        error_textview.setText(message);
                        delayedProgressDialog.cancel();
                    }

                } catch (JSONException e) {
                    // A malformed reply hides the progress dialog and tells the user.
                    delayedProgressDialog.cancel();
                    Toast.makeText(LoginActivity.this, "Error! try again later!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("app_log", "Error: " + error.toString());
                // Network and HTTP failures land here; cancelling the dialog lets the user try
                // again.
                Toast.makeText(LoginActivity.this, "Error! try again later!", Toast.LENGTH_SHORT).show();
                delayedProgressDialog.cancel();
            }
        })

        {
            @Override
            protected Map<String, String> getParams() {

                // Volley sends these as form-encoded POST fields.
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(sr,"json_obj_req");
    }

    /**
     * Cancels the dialog, then starts MainActivity with NEW_TASK and CLEAR_TASK, so the back
     * stack, this screen included, is discarded and Back from the match list can't return to
     * login.
     */
    private void moveToHOME() {
        delayedProgressDialog.cancel();
        final Intent launchNextActivity = new Intent(this, MainActivity.class);
        launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(launchNextActivity);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    private void progressConfigurations() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel can run here even if no request was made; any exception it raises is logged
        // rather than thrown out of onDestroy.
        try {
            delayedProgressDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The annotation marks this override as needing API 21, the level that added
     * finishAfterTransition; that call follows the normal back handling.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            finishAfterTransition();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
