/*
 * Holds app-wide state as public static fields: four lists of model objects and a set of endpoint
 * strings. Each list is created once when the class loads and is shared by every caller, so adding
 * to or clearing it in one place is seen everywhere, and none of them is synchronized.
 */
package ayaz.inside.D11propre.Res_package;

import ayaz.inside.D11propre.Model.Match_details_model;
import ayaz.inside.D11propre.Model.Match_main_model;
import ayaz.inside.D11propre.Model.Pack_model;
import ayaz.inside.D11propre.Model.Selected_match_update_model;
import ayaz.inside.D11propre.Model.Team_name_model;

import java.util.ArrayList;

public class CommonString {
    public static ArrayList<Pack_model> arrayList = new ArrayList<>();
    public static ArrayList<Match_main_model> match_arrayList = new ArrayList<>();
    public static ArrayList<Selected_match_update_model> match_update_models = new ArrayList<>();
    public static ArrayList<Match_details_model> match_details_models = new ArrayList<>();


    public static ArrayList<Team_name_model> team_details = new ArrayList<>();

    /**
     * None of these strings is final, so any code may reassign them at run time.
     */
    public static String Login_API="https://api.example/Set_api/login";
    public static String expiry="";
    public static String SKIP_LOGIN_API="http://api.example/Set_api/skip_login";
    public static String CONTACT_US_url="";
    public static String ABOUT_US_url="";

    public static String WEBSITE_URL="http://site.example/premium-login/";
    public static String MATCH_DETAILS_URL="http://api.example/Set_api/match_details";
    public static String PRIME_RESULT_URL="http://results.example/prime-results/";
}
