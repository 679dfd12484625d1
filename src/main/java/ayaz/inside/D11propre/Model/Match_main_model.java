/*
 * Holds one match's eleven text values, set once through the constructor and read back through
 * getters; every value, including count, date and time, is kept as a plain String with no parsing
 * or checks.
 */
package ayaz.inside.D11propre.Model;

public class Match_main_model {
    String id, name, team1, team2, match_date, match_time, details, type, count, image_1, image_2;



    /**
     * Arguments go to fields strictly by position, and all are String, so a caller that swaps two
     * of them, such as the two teams or the two images, compiles without error and stores them
     * swapped.
     */
    public Match_main_model(String match_id, String match_name, String match_team1, String match_team2, String match_date, String match_time, String match_details, String match_type, String count, String img_1, String img_2) {
        this.id=match_id;
        this.name=match_name;
        this.team1=match_team1;
        this.team2=match_team2;
        this.match_date=match_date;
        this.match_time=match_time;
        this.details=match_details;
        this.type=match_type;
        this.count=count;
        this.image_1=img_1;
        this.image_2=img_2;
    }

    public String getImage_1() {
        return image_1;
    }
    public String getImage_2() {
        return image_2;
    }


    public String getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getDetails() {
        return details;
    }

    public String getMatch_date() {
        return match_date;
    }

    public String getMatch_time() {
        return match_time;
    }


    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    public String getType() {
        return type;
    }
}
