/*
 * Lays photos into the areas of a PuzzleLayout and lets touch rearrange them. addPiece binds each
 * photo to the area at its index, and holds photos in pendingPieces until onSizeChanged gives the
 * view a size and the layout its outer bounds. setPuzzleLayout and applyLayout reset or rebuild
 * the piece list, and padding or size changes fit every piece to its area again. onTouchEvent
 * tracks one gesture through handlingPiece, downMatrix and replacePiece, and onTouchUp ends it by
 * swapping photos, recording the piece or reporting the selection to the listener. onDraw paints
 * the pieces, then the optional lines and the outlines.
 */
package zaltano.DemoCollage.photoeditor.features.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import app.puzzle.PuzzlePiece;
import layout.Area;
import layout.PuzzleLayout;
import zaltano.DemoCollage.photoeditor.sticker.StickerView;

/**
 * The collage: one photo per area of its layout, with stickers over them. While locked (the
 * stickers resting) and touch is on, a tap selects a piece, one finger moves its photo, two fingers
 * zoom it, and dragging it onto another piece swaps their photos.
 */
public class PuzzleView extends StickerView {
    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);

        void onPieceUnselected();
    }

    /**
     * Pieces in area order: the piece at index i is bound to the layout's area i, which
     * refitPieces and the position given to the listener rely on.
     */
    public final List<PuzzlePiece> puzzlePieces = new ArrayList<>();
    /** Photos added before the view had a size; they get their areas once it has one. */
    public final List<Drawable> pendingPieces = new ArrayList<>();
    /**
     * The piece the current gesture acts on, which is also the one outlined as selected; it is set
     * on each touch down and cleared when a tap lands on the piece that was already selected.
     */
    public PuzzlePiece handlingPiece;
    public PuzzlePiece selectedPiece;
    /**
     * The handlingPiece from before this touch, so that a second tap on the same piece deselects
     * it.
     */
    public PuzzlePiece previousSelectedPiece;
    /**
     * Another piece under the finger while dragging; on release the two pieces swap photos.
     */
    public PuzzlePiece replacePiece;
    public Object selectedLine;
    public OnPieceSelectedListener onPieceSelectedListener;

    private PuzzleLayout puzzleLayout;
    private float piecePadding;
    private float pieceRadian;
    private float aspectRatio;
    private int backgroundResourceMode;
    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The piece's matrix at touch down, or when the second finger lands. Each move sets the matrix
     * from this snapshot plus the whole offset or scale since then, instead of adding up small
     * steps.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * The touch-down point, and the spacing of the first two fingers when the zoom began.
     */
    private float downX, downY, downDistance;
    /**
     * zooming means a second finger came down during this gesture. moved means the finger went
     * more than 8 px from downX or downY on either axis. Either one keeps the release from
     * counting as a tap.
     */
    private boolean zooming, moved;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts locked, so touches go to the pieces rather than the base class's sticker
        // handling; see onInterceptTouchEvent.
        locked = true;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(0xff2196f3);
        selectedPaint.setStrokeWidth(6);
    }

    public List<PuzzlePiece> getPuzzlePieces() {
        return puzzlePieces;
    }

    public PuzzlePiece getHandlingPiece() {
        return handlingPiece;
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    /** Takes the layout for a new collage: the photos are added again afterwards. */
    public void setPuzzleLayout(PuzzleLayout layout) {
        // The pieces of the old layout refer to its areas, so they are all dropped, and the
        // pending photos with them.
        puzzlePieces.clear();
        pendingPieces.clear();
        handlingPiece = null;
        puzzleLayout = layout;
        // The stored padding and radian carry over to every new layout.
        layout.setPadding(piecePadding);
        layout.setRadian(pieceRadian);
        // Gives the layout the current view size as its outer bounds. While the view has no size
        // this is an empty rectangle, and onSizeChanged sets it again.
        updateBounds();
        invalidate();
    }

    /** Switches to another layout keeping the photos, reused in turn when it has more areas. */
    public void applyLayout(PuzzleLayout layout) {
        // Collects the photos before setPuzzleLayout clears both lists: placed pieces first, then
        // the pending ones.
        List<Drawable> photos = new ArrayList<>();
        for (PuzzlePiece piece : puzzlePieces) photos.add(piece.drawable);
        photos.addAll(pendingPieces);
        setPuzzleLayout(layout);
        if (photos.isEmpty()) return;
        // Area i gets photo i mod the photo count. With 2 photos and 5 areas the order is
        // 0,1,0,1,0; photos beyond the area count are dropped. If the view has no size yet,
        // addPiece queues them.
        for (int i = 0; i < layout.getAreaCount(); i++) addPiece(photos.get(i % photos.size()));
    }

    public void addPiece(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setAntiAlias(true);
        drawable.setFilterBitmap(true);
        addPiece(drawable);
    }

    /** Puts the photo in the next free area; with every area filled it is not added. */
    public void addPiece(Drawable drawable) {
        // Without a layout the photo is dropped, not queued.
        if (puzzleLayout == null) return;
        // The areas have no real size before layout, so the photo waits in pendingPieces until
        // onSizeChanged.
        if (getWidth() == 0 || getHeight() == 0) {
            pendingPieces.add(drawable);
            return;
        }
        // The next free area is the one at the list's current size, which keeps piece i on area i.
        int position = puzzlePieces.size();
        if (position >= puzzleLayout.getAreaCount()) return;
        puzzlePieces.add(new PuzzlePiece(drawable, puzzleLayout.getArea(position)));
        invalidate();
    }

    /** Shows the bitmap in the selected piece instead of its photo. */
    public void replace(Bitmap bitmap) {
        // With no piece selected the bitmap is ignored.
        if (handlingPiece == null) return;
        handlingPiece.setDrawable(new BitmapDrawable(getResources(), bitmap));
        invalidate();
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        if (puzzleLayout != null) puzzleLayout.setPadding(padding);
        // Padding changes the area rectangles, so every piece is fitted to its area again.
        refitPieces();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        if (puzzleLayout != null) puzzleLayout.setRadian(radian);
        invalidate();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /** Width over height the collage keeps within its space; 0 fills the space. */
    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        // The ratio takes effect in onMeasure, so a new measure pass is requested.
        requestLayout();
    }

    public int getBackgroundResourceMode() {
        return backgroundResourceMode;
    }

    /** How the background was set: 0 a colour, 1 a drawable, 2 a blurred photo. */
    public void setBackgroundResourceMode(int mode) {
        backgroundResourceMode = mode;
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void setNeedDrawLine(boolean draw) {
        needDrawLine = draw;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean draw) {
        needDrawOuterLine = draw;
        invalidate();
    }

    public void setLineSize(int size) {
        linePaint.setStrokeWidth(size);
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of 0 or below keeps the size the parent measured.
        if (aspectRatio <= 0) return;
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        // Shrinks whichever side is too long. At 1000x800 with ratio 1, 1000/800 = 1.25 > 1, so
        // the width becomes 800. At 600x800 the height becomes 600.
        if ((float) w / h > aspectRatio) w = Math.round(h * aspectRatio);
        else h = Math.round(w / aspectRatio);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds come first, because refitPieces and addPiece use areas computed from them.
        updateBounds();
        refitPieces();
        if (!pendingPieces.isEmpty() && w > 0 && h > 0) {
            // Works on a copy and empties the list first, so the loop never walks a list that
            // addPiece may append to. The queued photos fill the free areas in the order they were
            // added.
            List<Drawable> pending = new ArrayList<>(pendingPieces);
            pendingPieces.clear();
            for (Drawable drawable : pending) addPiece(drawable);
        }
    }

    private void updateBounds() {
        if (puzzleLayout != null) puzzleLayout.setOuterBounds(new RectF(0, 0, getWidth(), getHeight()));
    }

    private void refitPieces() {
        // Before the view has a width the areas are not sized, so nothing is refit.
        if (puzzleLayout == null || getWidth() == 0) return;
        // Stops at whichever is shorter, the pieces or the areas.
        for (int i = 0; i < puzzlePieces.size() && i < puzzleLayout.getAreaCount(); i++) {
            puzzlePieces.get(i).setArea(puzzleLayout.getArea(i));
        }
        invalidate();
    }

    /**
     * The first piece in list order that contains the point, or null. It is used both to pick the
     * touched piece and to find the swap target.
     */
    private PuzzlePiece pieceAt(float x, float y) {
        for (PuzzlePiece piece : puzzlePieces) if (piece.contains(x, y)) return piece;
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While locked, the view takes every gesture from its children whenever touch is enabled.
        // Unlocked, the base class decides.
        return locked ? touchEnable : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlocked, the base class handles the touch and the pieces stay as they are.
        if (!locked) return super.onTouchEvent(event);
        // Returning false declines the gesture, so none of its later events arrive.
        if (!touchEnable) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Saved before handlingPiece changes, so onTouchUp can tell a second tap on the
                // same piece.
                previousSelectedPiece = handlingPiece;
                selectedPiece = pieceAt(x, y);
                handlingPiece = selectedPiece;
                replacePiece = null;
                zooming = false;
                moved = false;
                downX = x;
                downY = y;
                // A touch on a gap leaves handlingPiece null, so the moves do nothing and the
                // release reports unselection.
                if (handlingPiece != null) downMatrix.set(handlingPiece.matrix);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (handlingPiece != null && event.getPointerCount() >= 2) {
                    zooming = true;
                    // Spacing of pointers 0 and 1. The matrix snapshot is taken again so the zoom
                    // starts from any drag already applied.
                    downDistance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    downMatrix.set(handlingPiece.matrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handlingPiece == null) break;
                // Once zooming, moves with fewer than two fingers are ignored for the rest of the
                // gesture, so lifting one finger does not turn into a drag.
                if (zooming && event.getPointerCount() >= 2) {
                    float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    handlingPiece.matrix.set(downMatrix);
                    // Scales about the area centre by the ratio of the spacings: fingers 100 px
                    // apart at the start and 150 px now give 1.5x.
                    handlingPiece.matrix.postScale(distance / downDistance, distance / downDistance,
                            handlingPiece.area.centerX(), handlingPiece.area.centerY());
                } else if (!zooming) {
                    // Once set, moved stays set for the rest of the gesture.
                    moved |= Math.abs(x - downX) > 8 || Math.abs(y - downY) > 8;
                    handlingPiece.matrix.set(downMatrix);
                    // The offset is measured from downX and downY, the first finger's down point.
                    handlingPiece.matrix.postTranslate(x - downX, y - downY);
                    PuzzlePiece under = pieceAt(x, y);
                    // A piece under the finger, other than the one being dragged, becomes the swap
                    // target and is outlined in onDraw.
                    replacePiece = under != handlingPiece ? under : null;
                }
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
            default:
        }
        // Returns true for every action so the view keeps getting the gesture.
        invalidate();
        return true;
    }

    private void onTouchUp() {
        // A touch that began on no piece tells the listener nothing is selected.
        if (handlingPiece == null) {
            if (onPieceSelectedListener != null) onPieceSelectedListener.onPieceUnselected();
            return;
        }
        // A drop on another piece swaps the two drawables and ends there. The dragged piece is not
        // recorded and no selection is reported.
        if (replacePiece != null) {
            Drawable mine = handlingPiece.drawable;
            handlingPiece.setDrawable(replacePiece.drawable);
            replacePiece.setDrawable(mine);
            replacePiece = null;
            return;
        }
        handlingPiece.record();
        // Only a tap changes the selection. A tap on the piece that was already selected deselects
        // it; a tap on another piece reports that piece and its index.
        if (!moved && !zooming) {
            if (handlingPiece == previousSelectedPiece) {
                handlingPiece = null;
                if (onPieceSelectedListener != null) onPieceSelectedListener.onPieceUnselected();
            } else if (onPieceSelectedListener != null) {
                onPieceSelectedListener.onPieceSelected(handlingPiece, puzzlePieces.indexOf(handlingPiece));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The pieces are drawn in list order, then the lines over them, then the outlines on top.
        for (PuzzlePiece piece : puzzlePieces) piece.draw(canvas);
        if (puzzleLayout != null && needDrawLine) {
            for (Area area : puzzleLayout.getAreas()) canvas.drawPath(area.getAreaPath(), linePaint);
        }
        if (needDrawOuterLine) canvas.drawRect(0, 0, getWidth(), getHeight(), linePaint);
        // The selected outline is drawn only while locked, since touches go to the pieces only
        // then.
        if (handlingPiece != null && locked) canvas.drawPath(handlingPiece.area.getAreaPath(), selectedPaint);
        // The swap target is outlined while a drag is in progress.
        if (replacePiece != null) canvas.drawPath(replacePiece.area.getAreaPath(), selectedPaint);
    }
}
