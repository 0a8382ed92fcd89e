/*
 * Answers Geocoder.getFromLocation from a tab-separated place list that is read once from the test
 * resources. Each row gives latitude, longitude, locality, admin area and country. The nearest row
 * within 25 km, measured by great-circle distance, becomes a single Address. The list is loaded on
 * first use into a static field shared by every instance.
 */
package zaltano.photomanager.securegallery;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder service, as the host provides it: a position is named after the nearest
 * place of the device's place list (device-places.tsv) within 25 km, else nothing is known there.
 * Robolectric's own geocoder answers nothing unless a test sets its answer; robolectric.properties
 * puts this one in its place for the launcher and the tests.
 */
@Implements(Geocoder.class)
public class ShadowPlaceGeocoder {
    /**
     * Upper bound for a match, in kilometres. A place exactly this far away still counts, because
     * the comparison below is <=.
     */
    private static final double RANGE_KM = 25;
    /**
     * Parsed rows; null until places() first runs, then kept for the life of the class.
     */
    private static List<String[]> places;

    /**
     * Scans every row, starting best at the range so only places within it can win; on an equal
     * distance, a later row replaces an earlier one. At most one address comes back whatever
     * maxResults is, and a maxResults of zero or less gives an empty list. Row coordinates are
     * parsed again on each call.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        String[] nearest = null;
        double best = RANGE_KM;
        for (String[] place : places()) {
            double km = distanceKm(latitude, longitude, Double.parseDouble(place[0]), Double.parseDouble(place[1]));
            if (km <= best) {
                best = km;
                nearest = place;
            }
        }
        List<Address> found = new ArrayList<>();
        if (nearest != null && maxResults > 0) {
            Address address = new Address(Locale.getDefault());
            address.setLatitude(Double.parseDouble(nearest[0]));
            address.setLongitude(Double.parseDouble(nearest[1]));
            address.setLocality(nearest[2]);
            address.setAdminArea(nearest[3]);
            address.setCountryName(nearest[4]);
            // The address line joins locality and country with a comma.
            address.setAddressLine(0, nearest[2] + ", " + nearest[4]);
            found.add(address);
        }
        return found;
    }

    /**
     * Haversine distance on a sphere of radius 6371 km. For one degree of latitude along a
     * meridian, a = sin²(0.5°), so the result is 2·6371·asin(sin 0.5°) = 2·6371·0.008727, about
     * 111.2 km.
     */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    /**
     * Synchronized so that threads geocoding at the same time read the file only once. Lines that
     * are empty or start with # are skipped, the rest are split on tabs, and an IOException is
     * rethrown unchecked.
     */
    private static synchronized List<String[]> places() {
        if (places == null) {
            List<String[]> read = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    ShadowPlaceGeocoder.class.getResourceAsStream("/device-places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        read.add(line.split("\t"));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            places = read;
        }
        return places;
    }
}
