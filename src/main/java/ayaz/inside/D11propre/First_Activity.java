/*
 * Start screen that sends the user down one of three paths: a skipped-login screen, login, or
 * package selection. onCreate binds the views and gives each one click listener. Nothing is loaded
 * or stored here; each listener only starts the next activity and sets its transition.
 */
package ayaz.inside.D11propre;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class First_Activity extends AppCompatActivity {
    Button login_btn, register_btn;
    LinearLayout layout;
    TextView skip_textview;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private static final String TAG = MainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_);
        login_btn = findViewById(R.id.login_btn);
        register_btn = findViewById(R.id.register_btn);
        layout = findViewById(R.id.linear_lay);
        skip_textview = findViewById(R.id.shimmer_tv);

        // Skipping uses the custom slide animations, while the two buttons below use the platform
        // fade pair; overridePendingTransition must follow startActivity to apply to that launch.
        skip_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(First_Activity.this, Skipped_login_activity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(First_Activity.this, LoginActivity.class));
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });
        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The register button opens Package_Activity, the same screen LoginActivity's join
                // link opens.
                startActivity(new Intent(First_Activity.this, Package_Activity.class));
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
