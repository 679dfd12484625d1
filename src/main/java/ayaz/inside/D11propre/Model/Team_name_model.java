/*
 * Wraps one team name in a public field that also has a getter.
 */
package ayaz.inside.D11propre.Model;

public class Team_name_model {
    public String team_string;

    public Team_name_model(String team_name) {
        this.team_string = team_name;
    }

    public String getTeam_string() {
        return team_string;
    }
}
