package zaltano.photomanager.securegallery.location.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Locale;

import zaltano.photomanager.securegallery.DevicePhotos;
import zaltano.photomanager.securegallery.HostDevice;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.MainHomeActivity;
import zaltano.photomanager.securegallery.location.db.Database;
import zaltano.photomanager.securegallery.location.model.GalleryState;

/**
 * Places: the photos with an EXIF position, grouped by the geocoder's place, then by day; and the
 * background worker that indexes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationActivityTest.TwoCityGeocoder.class)
public class LocationActivityTest {
    /**
     * 86,400,000 ms.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /** The device's geocoder, which knows two places: north of 45 degrees Paris, south of it Rome. */
    @Implements(Geocoder.class)
    public static class TwoCityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            // Only photos north of 45 degrees get a sub-locality, so Paris photos group as "Paris
            // 7e" and Rome photos by city.
            address.setSubLocality(latitude > 45 ? "Paris 7e" : null);
            address.setLocality(latitude > 45 ? "Paris" : "Rome");
            return List.of(address);
        }
    }

    @Test
    public void photosWithAPositionAreGroupedByPlaceAndAPlaceShowsThemByDay() throws Exception {
        HostDevice.start();
        DevicePhotos.grantStorage();
        // Both Paris photos lie north of 45 degrees and are two days apart. IMG_3 has no position,
        // and IMG_4 at 41.89 falls in Rome.
        DevicePhotos.photoAt("DCIM/Camera/IMG_1.jpg", 1_700_000_000_000L, 48.8584, 2.2945);
        DevicePhotos.photoAt("DCIM/Camera/IMG_2.jpg", 1_700_000_000_000L - 2 * DAY, 48.8606, 2.3376);
        DevicePhotos.photo("DCIM/Camera/IMG_3.jpg", 1_700_000_000_000L - DAY);
        DevicePhotos.photoAt("Pictures/Trip/IMG_4.jpg", 1_700_000_000_000L - 3 * DAY, 41.8902, 12.4922);

        LocationActivity places = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // Polls up to 150 × 500 ms for both places, then settles a second more so the lists finish
        // filling.
        for (int i = 0; i < 150 && (GalleryState.location_key == null || GalleryState.location_key.size() < 2); i++) {
            DevicePhotos.settle(500);
        }
        DevicePhotos.settle(1000);
        // the sub-locality where the geocoder knows one, else the city
        assertEquals(List.of("Paris 7e", "Rome"), GalleryState.location_key);
        assertEquals(2, GalleryState.location_image.get("Paris 7e").size());
        assertEquals(1, GalleryState.location_image.get("Rome").size());

        RecyclerView grid = places.findViewById(R.id.place_recycler);
        layOut(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(places).getNextStartedActivity();
        assertEquals(Image_Activity.class.getName(), opened.getComponent().getClassName());

        Image_Activity place = Robolectric.buildActivity(Image_Activity.class, opened).setup().get();
        // two days: each a date header and its photo
        RecyclerView photos = place.findViewById(R.id.face_recycler);
        // 2 days × (header + photo) = 4 rows. Positions 1 and 3 are the photos.
        assertEquals(4, photos.getAdapter().getItemCount());

        // a long press starts selection with that photo, a tap adds the other; share them
        layOut(photos);
        photos.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // Laid out again so the row is bound after the selection change.
        layOut(photos);
        photos.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(View.VISIBLE, place.findViewById(R.id.longPressLay_sub).getVisibility());
        place.findViewById(R.id.share_all_sub).performClick();
        // The share goes out through a chooser, whose EXTRA_INTENT carries the actual send.
        Intent share = shadowOf(place).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // out of selection, a photo opens the place's pager on it
        layOut(photos);
        photos.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent pager = shadowOf(place).getNextStartedActivity();
        assertEquals(Imageshow_Activity.class.getName(), pager.getComponent().getClassName());
        Imageshow_Activity shown = Robolectric.buildActivity(Imageshow_Activity.class, pager).setup().get();
        androidx.viewpager.widget.ViewPager pages = shown.findViewById(R.id.view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        // Row 3 maps to page 1, since headers are not pages.
        assertEquals(1, pages.getCurrentItem());

        // home enqueues the indexing worker, which records every photo the places screen read
        Robolectric.buildActivity(MainHomeActivity.class).setup();
        Database index = new Database(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 150 && index.getAllImage().size() < 4; i++) {
            DevicePhotos.settle(500);
        }
        // All four photos, including the one without a position.
        assertEquals(4, index.getAllImage().size());
    }

    /** Lays the list out on a 1080x1920 screen, as a frame does, so its rows are bound. */
    private static void layOut(RecyclerView list) {
        // Rows are bound only after measure and layout; before that
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
