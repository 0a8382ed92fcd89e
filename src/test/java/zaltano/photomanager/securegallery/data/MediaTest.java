package zaltano.photomanager.securegallery.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The trash list reaches the trash item viewer as an Intent extra.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Test
    public void trashListSurvivesTheIntentToTheItemViewer() {
        Media media = new Media("/storage/DCIM/%a.jpg", 1_700_000_000_000L, 42, "image/jpeg");
        media.setSelected(true);
        ArrayList<Media> list = new ArrayList<>();
        list.add(media);
        Intent intent = new Intent().putExtra("position", 0).putParcelableArrayListExtra("binArraylist", list);

        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        received.setExtrasClassLoader(Media.class.getClassLoader());
        ArrayList<Media> back = received.getParcelableArrayListExtra("binArraylist");

        assertEquals(media, back.get(0));
        assertEquals(1_700_000_000_000L, (long) back.get(0).getDateModified());
        assertEquals(42, back.get(0).getSize());
        assertTrue(back.get(0).isImage());
        assertTrue(back.get(0).isSelected());
    }
}
