/*
 * Plain holder for an image path and three optional strings; Database1.getAllImageLocation sets
 * only the path, so location, face and thing stay null on the objects it returns.
 */
package zaltano.photomanager.securegallery.location.model;

public class ImageLocation {
    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getThing() {
        return thing;
    }

    public void setThing(String thing) {
        this.thing = thing;
    }

    String location;
    String face;
    String thing;

}
