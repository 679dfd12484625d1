/*
 * Carries one pack's name, price, team count and validity as unparsed strings, passed in that
 * order to the constructor and read back through getters.
 */
package ayaz.inside.D11propre.Model;

public class Pack_model {
    String name, price, teams, validity;

    public Pack_model(String name, String price, String teams, String validity) {
        this.name = name;
        this.price = price;
        this.teams = teams;
        this.validity = validity;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getTeams() {
        return teams;
    }

    public String getValidity() {
        return validity;
    }
}
