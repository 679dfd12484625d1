/*
 * Shows the details of one match from three lists that earlier code left in CommonString: updates,
 * team name lines and team entries with images. onCreate gives each RecyclerView a one-column grid
 * and sets the action bar title from the "title" extra. It then hides or shows the headings by
 * list size and binds each list through its own SlimAdapter. All of this runs inside one try
 * block, so an exception at any step is logged and the steps after it are skipped.
 */
package ayaz.inside.D11propre;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ayaz.inside.D11propre.Model.Match_details_model;
import ayaz.inside.D11propre.Model.Selected_match_update_model;
import ayaz.inside.D11propre.Model.Team_name_model;
import ayaz.inside.D11propre.Res_package.CommonString;

import com.squareup.picasso.Picasso;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class Selected_match_details_Activity extends AppCompatActivity {

    RecyclerView recyclerView_name,recyclerView_teams,recyclerView_updates;
    RelativeLayout heading_updates,heading_teams;
    ActionBar actionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_match_details_);

        recyclerView_name=findViewById(R.id.recyclerview_match_team_name);
        recyclerView_teams=findViewById(R.id.recyclerview_match_team);
        recyclerView_updates=findViewById(R.id.recyclerview_match_updates);
        heading_updates=findViewById(R.id.heading_updates);
        heading_teams=findViewById(R.id.heading_teams);
        // Each of the three lists gets its own one-column grid manager, because a layout manager
        // cannot be shared between RecyclerViews.
        recyclerView_name.setLayoutManager(new GridLayoutManager(this,1));
        recyclerView_teams.setLayoutManager(new GridLayoutManager(this,1));
        recyclerView_updates.setLayoutManager(new GridLayoutManager(this,1));

        Intent intent=getIntent();
        try{
            // The title comes only from the launching Intent, so a launch without "title" leaves
            // the action bar title empty.
            String title=intent.getStringExtra("title");
            actionBar=getSupportActionBar();
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // With no updates, both the heading and the list are set to GONE and take no space;
            // otherwise both are shown again.
            if(CommonString.match_update_models.size()==0){
                heading_updates.setVisibility(View.GONE);
                recyclerView_updates.setVisibility(View.GONE);
            }else {
                heading_updates.setVisibility(View.VISIBLE);
                recyclerView_updates.setVisibility(View.VISIBLE);
            }
            // Unlike the updates case, the team heading uses INVISIBLE and keeps its space. Its
            // visibility follows team_details, which is the list bound to recyclerView_name, not
            // the list bound to recyclerView_teams.
            if(CommonString.team_details.size()==0){
                heading_teams.setVisibility(View.INVISIBLE);
            }else {
                heading_teams.setVisibility(View.VISIBLE);
            }




            // Each adapter is bound to a shared static list, so the rows show whatever those lists
            // hold when this screen is created.
            SlimAdapter.create().register(R.layout.match_update_layout, new SlimInjector<Selected_match_update_model>() {
                @Override
                public void onInject(Selected_match_update_model data, IViewInjector injector) {
                    injector.text(R.id.team_name_updates,data.getUpdate_name())
                            .text(R.id.team_news_updates,data.getUpdate_detail());
                }
            }).updateData(CommonString.match_update_models).attachTo(recyclerView_updates);


            SlimAdapter.create().register(R.layout.textview_layout, new SlimInjector<Team_name_model>() {
                @Override
                public void onInject(Team_name_model data, IViewInjector injector) {
                    injector.text(R.id.textView_match_team_name,data.getTeam_string());
                }
            }).updateData(CommonString.team_details).attachTo(recyclerView_name);


                SlimAdapter.create().register(R.layout.match_teams_layout, new SlimInjector<Match_details_model>() {
                    @Override
                    public void onInject(Match_details_model data, IViewInjector injector) {
                        injector.text(R.id.textView_team_name,data.getName());
                        // Picasso shows the loading drawable until the image from getImage()
                        // arrives, and it cancels an earlier request into the same ImageView when
                        // the row is rebound.
                        Picasso.with(Selected_match_details_Activity.this).load(data.getImage()).placeholder(R.drawable.loading).into((ImageView)injector.findViewById(R.id.image_team));

                    }
                }).updateData(CommonString.match_details_models).attachTo(recyclerView_teams);


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The method returns true when the up arrow was handled here; for any other item it
        // returns the superclass's result.
        boolean b=false;
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                b=true;
                break;

            default:
                b=super.onOptionsItemSelected(item);

        }
        return b;
    }
}
