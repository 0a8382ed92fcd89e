/*
 * Checks buildLanguageList, which turns language codes into entries of the requested model class
 * for the language screen. With the template-4 model each code yields one entry in input order, an
 * unrecognised code becomes an en-US entry, and display names come from the app's string
 * resources. With any other class the list keeps one slot per code but holds only nulls.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elrino.firstopen.core.data.model.FOLanguage;
import com.elrino.firstopen.pelletix.model.VslTemplate4LanguageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.JvmClassMappingKt;
import zaltano.photomanager.securegallery.R;

@RunWith(RobolectricTestRunner.class)
public class LanguageListTest {

    /**
     * Copies into a fresh ArrayList, since Arrays.asList alone gives a fixed-size list of another
     * type.
     */
    private static ArrayList<String> codes(String... codes) {
        return new ArrayList<>(Arrays.asList(codes));
    }

    @Test
    public void theLanguageScreenListsTheCodesInTheirOrderAnUnknownOneAsEnglish() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<FOLanguage> list = UiComponentsKt.buildLanguageList(context, codes("fr", "en-US", "hi", "xx"),
                JvmClassMappingKt.getKotlinClass(VslTemplate4LanguageModel.class));

        assertEquals(4, list.size());
        // xx is no known code, so the fourth entry falls back to en-US.
        String[] expected = {"fr", "en-US", "hi", "en-US"};
        for (int i = 0; i < expected.length; i++) {
            assertTrue(list.get(i) instanceof VslTemplate4LanguageModel);
            assertEquals(expected[i], list.get(i).getCode());
        }
        VslTemplate4LanguageModel french = (VslTemplate4LanguageModel) list.get(0);
        assertEquals(context.getString(R.string.language_french), french.getLanguageName());
        // the two English variants share the name and differ by flag
        VslTemplate4LanguageModel us = (VslTemplate4LanguageModel) list.get(1);
        // en-GB is built in its own call so its entry can be set against en-US: same display name,
        // different flag.
        VslTemplate4LanguageModel gb = (VslTemplate4LanguageModel) UiComponentsKt.buildLanguageList(context, codes("en-GB"),
                JvmClassMappingKt.getKotlinClass(VslTemplate4LanguageModel.class)).get(0);
        assertEquals(us.getLanguageName(), gb.getLanguageName());
        assertTrue(!us.getFlag().equals(gb.getFlag()));
    }

    @Test
    public void aScreenOfAnotherModelGetsNoEntries() {
        ArrayList<FOLanguage> list = UiComponentsKt.buildLanguageList(RuntimeEnvironment.getApplication(), codes("fr", "de"),
                JvmClassMappingKt.getKotlinClass(String.class));

        // One slot per code even when no entry can be made for the class, so the size still
        // matches the input.
        assertEquals(2, list.size());
        assertNull(list.get(0));
        assertNull(list.get(1));
    }
}
