/*
 * Groups media items under a key with an optional latitude and longitude; Database1 builds these
 * with the four-argument constructor, boxing its double coordinates.
 */
package zaltano.photomanager.securegallery.location.model;

import java.util.ArrayList;

public class PlaceGroup {
    String key ;
    Double latitude;
    Double longitude;

    /**
     * Leaves latitude and longitude null, so unboxing getLatitude or getLongitude into a double
     * would throw NullPointerException.
     */
    public PlaceGroup(String key, ArrayList<MediaItem> places) {
        this.places = places;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public ArrayList<MediaItem> getPlaces() {
        return places;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setPlaces(ArrayList<MediaItem> places) {
        this.places = places;
    }

    ArrayList<MediaItem> places;


    public PlaceGroup(ArrayList<MediaItem> places, String key, Double latitude, Double longitude) {
        this.places = places;
        this.key = key;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
