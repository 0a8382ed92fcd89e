/*
 * A full-screen text editor dialog: the user types into a preview EditText and restyles it through
 * two switches, six sliders and three swipeable swatch pagers, and the result goes to a
 * StyleListener. onCreateView edits either the caller's textData or a fresh default style. It
 * fills the colour and texture lists before building the pagers, because the pager adapters read
 * those lists by position. The switches, sliders, pagers and keyboard insets are wired to handler
 * objects that receive this fragment plus an index or mode. Save sends the style only when the
 * trimmed text is non-empty; otherwise, and on close, the listener is reset.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.List;

import app.ads.ColorPalette;
import app.ads.DimensionUtils;
import zaltano.photomanager.securegallery.R;

/**
 * The text editor: the user types the text and styles it (colour or texture, alpha, background
 * with its colour, alpha, corner radius, padding and full width, and size), seen on a live preview.
 * Done hands the style to the listener; closing tells it nothing was made. Opened on an existing
 * text, it starts from that text's style.
 */
public class TextStyleFragment extends InsetsDialogFragment {
    /**
     * The fragment-manager tag that showDialog uses.
     */
    public static final String TAG = "TextEditorDialogFragment";

    /** A text or background colour of the colour pagers. */
    public static final class ColorItem {
        /**
         * Passed to Color.parseColor by the pager adapter, which throws IllegalArgumentException
         * for a string it cannot parse.
         */
        private final String colorHex;

        public ColorItem(String colorHex) {
            this.colorHex = colorHex;
        }

        public String getColorHex() {
            return colorHex;
        }
    }

    /** A texture of the texture pager. */
    public static final class TextureItem {
        private final Bitmap bitmap;

        public TextureItem(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /**
     * Checked for null before every call, so closing or saving without a listener just dismisses
     * the dialog.
     */
    public StyleListener listener;
    /**
     * Must be set before the view is created to take effect. Because style is assigned this same
     * object, every edit changes the caller's ChipStyle directly.
     */
    public ChipStyle textData;
    public ChipStyle style;
    public EditText previewText;
    public SwitchCompat backgroundSwitch;
    public SwitchCompat fullWidthSwitch;
    public ViewPager textColorPager, texturePager, backgroundColorPager;
    public View textColorIndicator, textureIndicator, backgroundColorIndicator;
    public View backgroundOptions;
    public View editorPanel, keyboardSpacer, keyboardOverlay;
    public final List<ColorItem> colors = new ArrayList<>();
    public final List<TextureItem> textures = new ArrayList<>();

    /** Opens the editor over the activity; the caller sets its listener. */
    public static TextStyleFragment showDialog(AppCompatActivity activity) {
        TextStyleFragment fragment = new TextStyleFragment();
        // show commits the transaction asynchronously, so the caller can still set listener and
        // textData on the returned fragment before onCreateView runs.
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_style, container, false);
        // Set here, before the base class's onStart reads the field, so the window background is
        // transparent rather than black.
        backgroundColor = Color.TRANSPARENT;
        style = textData != null ? textData : newStyle();
        // Leaves out the palette's last two entries. For example, a palette of 20 colours keeps
        // indices 0 to 17.
        for (String hex : ColorPalette.colors().subList(0, ColorPalette.colors().size() - 2)) colors.add(new ColorItem(hex));
        for (int res : new int[]{R.drawable.magic_brush_1, R.drawable.magic_brush_2, R.drawable.magic_brush_3, R.drawable.magic_brush_4}) {
            // Each texture drawable is rasterised once into a 64×64 bitmap, which the texture
            // pager then shows.
            textures.add(new TextureItem(texture(requireContext().getDrawable(res))));
        }
        previewText = view.findViewById(R.id.previewText);
        previewText.setText(style.label);
        previewText.setTextSize(style.textSize);
        // textAlpha replaces the colour's own alpha. For example, white with textAlpha 128 gives
        // 0x80FFFFFF.
        previewText.setTextColor(Color.argb(style.textAlpha, Color.red(style.textColor), Color.green(style.textColor), Color.blue(style.textColor)));
        backgroundSwitch = view.findViewById(R.id.backgroundSwitch);
        // The index tells the shared handler which switch fired: 0 for the background switch, 1
        // for the full-width switch.
        backgroundSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 0));
        fullWidthSwitch = view.findViewById(R.id.fullWidthSwitch);
        fullWidthSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));
        backgroundOptions = view.findViewById(R.id.backgroundOptions);
        // Mode 0 is text colour, 1 is texture and 2 is background colour. The same mode goes to
        // both the adapter and the page listener.
        textColorPager = pager(view, R.id.textColorPager, colors.size(), 0);
        texturePager = pager(view, R.id.texturePager, textures.size(), 1);
        backgroundColorPager = pager(view, R.id.backgroundColorPager, colors.size(), 2);
        textColorIndicator = indicator(view, R.id.textColorIndicator, textColorPager);
        textureIndicator = indicator(view, R.id.textureIndicator, texturePager);
        backgroundColorIndicator = indicator(view, R.id.backgroundColorIndicator, backgroundColorPager);
        // INVISIBLE keeps the texture pager's layout space, while GONE removes its indicator
        // entirely.
        texturePager.setVisibility(View.INVISIBLE);
        textureIndicator.setVisibility(View.GONE);
        // Each slider's position in this array is the index its listener receives: 0 corner
        // radius, 1 text alpha, 2 and 3 paddings, 4 background alpha, 5 text size.
        int[] sliders = {R.id.cornerRadius, R.id.textAlpha, R.id.paddingHorizontal, R.id.paddingVertical, R.id.backgroundAlpha, R.id.textSize};
        for (int i = 0; i < sliders.length; i++) {
            ((SeekBar) view.findViewById(sliders[i])).setOnSeekBarChangeListener(new SliderChangeListener(this, i));
        }
        editorPanel = view.findViewById(R.id.editorPanel);
        keyboardSpacer = view.findViewById(R.id.keyboardSpacer);
        keyboardOverlay = view.findViewById(R.id.keyboardOverlay);
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int keyboard = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            // The IME bottom inset is handed to a DeferredAction posted to the view's queue, so it
            // runs after this inset dispatch. The insets are returned unconsumed.
            v.post(new DeferredAction(keyboard, 0, this));
            return insets;
        });
        // An existing text whose style is selected reopens with the background switch on and its
        // background already drawn.
        if (style.selected) {
            backgroundSwitch.setChecked(true);
            applyBackground();
        }
        view.findViewById(R.id.imgClose).setOnClickListener(v -> {
            if (listener != null) listener.reset();
            dismiss();
        });
        view.findViewById(R.id.imgSave).setOnClickListener(v -> {
            // The text is trimmed, so whitespace-only input counts as empty and resets the
            // listener instead of saving.
            String text = previewText.getText().toString().trim();
            if (!text.isEmpty() && listener != null) {
                style.label = text;
                listener.onStyleChanged(style);
            } else if (listener != null) {
                listener.reset();
            }
            dismiss();
        });
        return view;
    }

    private static ChipStyle newStyle() {
        ChipStyle style = new ChipStyle();
        style.label = "";
        style.textSize = 30;
        style.textColor = Color.WHITE;
        style.textAlpha = 255;
        style.alpha = 255;
        style.color = Color.BLACK;
        style.cornerRadius = 8;
        style.paddingHorizontal = 12;
        style.paddingVertical = 8;
        return style;
    }

    /** Shows the style's background colour, alpha and corner radius behind the preview. */
    public void applyBackground() {
        GradientDrawable background = new GradientDrawable();
        // The style's alpha replaces the colour's own alpha, and the corner radius is converted
        // from dp to pixels.
        background.setColor(Color.argb(style.alpha, Color.red(style.color), Color.green(style.color), Color.blue(style.color)));
        background.setCornerRadius(DimensionUtils.dpToPx(requireContext(), style.cornerRadius));
        previewText.setBackground(background);
    }

    private static Bitmap texture(Drawable drawable) {
        // Always 64×64 ARGB_8888. setBounds stretches the drawable to fill that size, whatever its
        // intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 64, 64);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private ViewPager pager(View root, int id, int count, int mode) {
        ViewPager pager = root.findViewById(id);
        pager.setAdapter(new SwatchPagerAdapter(count, mode));
        // The page listener receives the same mode as the adapter, so it knows which list the page
        // index refers to.
        pager.addOnPageChangeListener(new PageScrollListener(this, mode));
        return pager;
    }

    private View indicator(View root, int id, ViewPager pager) {
        DotsIndicator indicator = root.findViewById(id);
        indicator.attachTo(pager);
        return indicator;
    }

    /** One swatch per page: a colour (modes 0 and 2) or a texture (mode 1). */
    private final class SwatchPagerAdapter extends PagerAdapter {
        private final int count;
        private final int mode;

        SwatchPagerAdapter(int count, int mode) {
            this.count = count;
            this.mode = mode;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the swatch view itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View swatch = new View(container.getContext());
            // Every mode other than 1 reads the colour list, so the text-colour and
            // background-colour pagers show the same swatches.
            if (mode == 1) swatch.setBackground(new android.graphics.drawable.BitmapDrawable(getResources(), textures.get(position).getBitmap()));
            else swatch.setBackgroundColor(Color.parseColor(colors.get(position).getColorHex()));
            container.addView(swatch);
            return swatch;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
