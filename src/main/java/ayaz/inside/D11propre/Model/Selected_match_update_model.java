/*
 * Pairs an update's name with its detail text; the constructor takes the name first, then the
 * detail.
 */
package ayaz.inside.D11propre.Model;

public class Selected_match_update_model {
    String update_name, update_detail;

    public Selected_match_update_model(String name, String detail) {
        this.update_name = name;
        this.update_detail = detail;
    }

    public String getUpdate_detail() {
        return update_detail;
    }

    public String getUpdate_name() {
        return update_name;
    }
}
