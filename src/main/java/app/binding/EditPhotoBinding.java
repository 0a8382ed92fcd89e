/*
 * Wraps the fragment_edit_photo layout, a ConstraintLayout root with nineteen required children,
 * in an object whose final fields give typed access to each child. These are six CardViews, six
 * LinearLayouts, one text view and six VideoViews. inflate builds the view hierarchy and hands it
 * to bind, which resolves each child by ID in a fixed sequence. bind calls the private constructor
 * only when every lookup returns a view. Otherwise it throws a NullPointerException naming the
 * first ID that failed. The object keeps no state beyond these references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ads.ViewFinder;

import zaltano.photomanager.securegallery.R;

public final class EditPhotoBinding implements ViewBinding {
    /**
     * Returned by getRoot, which narrows ViewBinding's View return type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The six cards share one type, as do the six LinearLayouts and the six VideoViews, so the
     * compiler cannot catch two same-typed fields being swapped between bind and the constructor.
     */
    @NonNull
    public final CardView cardFive;

    @NonNull
    public final CardView cardFour;

    @NonNull
    public final CardView cardOne;

    @NonNull
    public final CardView cardSix;

    @NonNull
    public final CardView cardThree;

    @NonNull
    public final CardView cardTwo;

    @NonNull
    public final LinearLayout llBeauty;

    @NonNull
    public final LinearLayout llFilter;

    @NonNull
    public final LinearLayout llOverlay;

    @NonNull
    public final LinearLayout llSplash;

    @NonNull
    public final LinearLayout llSticker;

    @NonNull
    public final LinearLayout llTools;

    @NonNull
    public final AppCompatTextView txtOne;

    @NonNull
    public final VideoView videoFive;

    @NonNull
    public final VideoView videoFour;

    @NonNull
    public final VideoView videoOne;

    @NonNull
    public final VideoView videoSix;

    @NonNull
    public final VideoView videoThree;

    @NonNull
    public final VideoView videoTwo;

    /**
     * The parameter order here must match the argument order in bind exactly. Because so many
     * parameters share a type, a mismatch would compile and silently wire one view into another's
     * field.
     */
    private EditPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardFive,
            @NonNull CardView cardFour, @NonNull CardView cardOne, @NonNull CardView cardSix,
            @NonNull CardView cardThree, @NonNull CardView cardTwo, @NonNull LinearLayout llBeauty,
            @NonNull LinearLayout llFilter, @NonNull LinearLayout llOverlay,
            @NonNull LinearLayout llSplash, @NonNull LinearLayout llSticker,
            @NonNull LinearLayout llTools, @NonNull AppCompatTextView txtOne,
            @NonNull VideoView videoFive, @NonNull VideoView videoFour, @NonNull VideoView videoOne,
            @NonNull VideoView videoSix, @NonNull VideoView videoThree, @NonNull VideoView videoTwo) {
        this.rootView = rootView;
        this.cardFive = cardFive;
        this.cardFour = cardFour;
        this.cardOne = cardOne;
        this.cardSix = cardSix;
        this.cardThree = cardThree;
        this.cardTwo = cardTwo;
        this.llBeauty = llBeauty;
        this.llFilter = llFilter;
        this.llOverlay = llOverlay;
        this.llSplash = llSplash;
        this.llSticker = llSticker;
        this.llTools = llTools;
        this.txtOne = txtOne;
        this.videoFive = videoFive;
        this.videoFour = videoFour;
        this.videoOne = videoOne;
        this.videoSix = videoSix;
        this.videoThree = videoThree;
        this.videoTwo = videoTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root's layout attributes from the XML get no LayoutParams until a
     * container adopts the view.
     */
    @NonNull
    public static EditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because attaching through LayoutInflater would return the
        // parent instead of the inflated view. Attaching manually afterwards keeps root as the
        // ConstraintLayout that bind expects. A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_edit_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditPhotoBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first one missing is reported by its resource name.
        int id;
        missingId: {
            // The checks run in the order written, not by position in the layout. For example, if
            // both cardSix and videoOne are absent, cardSix is checked first, so only cardSix
            // appears in the message.
            id = R.id.cardFive;
            CardView cardFive = ViewFinder.findChildViewById(R.id.cardFive, rootView);
            if (cardFive == null) {
                break missingId;
            }

            id = R.id.cardFour;
            CardView cardFour = ViewFinder.findChildViewById(R.id.cardFour, rootView);
            if (cardFour == null) {
                break missingId;
            }

            id = R.id.cardOne;
            CardView cardOne = ViewFinder.findChildViewById(R.id.cardOne, rootView);
            if (cardOne == null) {
                break missingId;
            }

            id = R.id.cardSix;
            CardView cardSix = ViewFinder.findChildViewById(R.id.cardSix, rootView);
            if (cardSix == null) {
                break missingId;
            }

            id = R.id.cardThree;
            CardView cardThree = ViewFinder.findChildViewById(R.id.cardThree, rootView);
            if (cardThree == null) {
                break missingId;
            }

            id = R.id.cardTwo;
            CardView cardTwo = ViewFinder.findChildViewById(R.id.cardTwo, rootView);
            if (cardTwo == null) {
                break missingId;
            }

            // The LinearLayouts are checked only after all six cards have resolved. One missing
            // card therefore hides any missing LinearLayout or VideoView until it is restored.
            id = R.id.llBeauty;
            LinearLayout llBeauty = ViewFinder.findChildViewById(R.id.llBeauty, rootView);
            if (llBeauty == null) {
                break missingId;
            }

            id = R.id.llFilter;
            LinearLayout llFilter = ViewFinder.findChildViewById(R.id.llFilter, rootView);
            if (llFilter == null) {
                break missingId;
            }

            id = R.id.llOverlay;
            LinearLayout llOverlay = ViewFinder.findChildViewById(R.id.llOverlay, rootView);
            if (llOverlay == null) {
                break missingId;
            }

            id = R.id.llSplash;
            LinearLayout llSplash = ViewFinder.findChildViewById(R.id.llSplash, rootView);
            if (llSplash == null) {
                break missingId;
            }

            id = R.id.llSticker;
            LinearLayout llSticker = ViewFinder.findChildViewById(R.id.llSticker, rootView);
            if (llSticker == null) {
                break missingId;
            }

            id = R.id.llTools;
            LinearLayout llTools = ViewFinder.findChildViewById(R.id.llTools, rootView);
            if (llTools == null) {
                break missingId;
            }

            id = R.id.txtOne;
            AppCompatTextView txtOne = ViewFinder.findChildViewById(R.id.txtOne, rootView);
            if (txtOne == null) {
                break missingId;
            }

            // The video views are checked last. Their lookups run only when every card,
            // LinearLayout and the text view were found.
            id = R.id.videoFive;
            VideoView videoFive = ViewFinder.findChildViewById(R.id.videoFive, rootView);
            if (videoFive == null) {
                break missingId;
            }

            id = R.id.videoFour;
            VideoView videoFour = ViewFinder.findChildViewById(R.id.videoFour, rootView);
            if (videoFour == null) {
                break missingId;
            }

            id = R.id.videoOne;
            VideoView videoOne = ViewFinder.findChildViewById(R.id.videoOne, rootView);
            if (videoOne == null) {
                break missingId;
            }

            id = R.id.videoSix;
            VideoView videoSix = ViewFinder.findChildViewById(R.id.videoSix, rootView);
            if (videoSix == null) {
                break missingId;
            }

            id = R.id.videoThree;
            VideoView videoThree = ViewFinder.findChildViewById(R.id.videoThree, rootView);
            if (videoThree == null) {
                break missingId;
            }

            id = R.id.videoTwo;
            VideoView videoTwo = ViewFinder.findChildViewById(R.id.videoTwo, rootView);
            if (videoTwo == null) {
                break missingId;
            }

            // The cast follows all nineteen lookups, so a root that is not a ConstraintLayout
            // fails with ClassCastException only when every child exists. A missing child is
            // reported first.
            return new EditPhotoBinding((ConstraintLayout) rootView, cardFive, cardFour, cardOne,
                    cardSix, cardThree, cardTwo, llBeauty, llFilter, llOverlay, llSplash, llSticker,
                    llTools, txtOne, videoFive, videoFour, videoOne, videoSix, videoThree, videoTwo);
        }
        // The label and a local variable both use the name missingId; Java keeps labels and
        // variables in separate namespaces, so they do not clash. As an example, a missing llTools
        // gives a message ending in ":id/llTools".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
