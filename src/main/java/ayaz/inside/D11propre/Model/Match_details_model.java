/*
 * Holds the name, details and image strings given to its constructor; details has no getter and is
 * read only inside the package.
 */
package ayaz.inside.D11propre.Model;

public class Match_details_model {
    String name, details, image;

    public Match_details_model(String name, String details, String image) {
        this.name = name;
        this.details = details;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
