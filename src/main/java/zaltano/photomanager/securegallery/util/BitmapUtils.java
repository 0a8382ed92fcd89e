/*
 * Renders a PuzzleView collage into a bitmap, either at the view's own size or scaled to a given
 * width. It also writes a bitmap as a JPEG into a collage folder under the public DCIM directory.
 * Both render methods clear the view's selected piece, line, replace piece and pending pieces
 * before drawing, so the draw runs with none of them set.
 */
package zaltano.photomanager.securegallery.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zaltano.DemoCollage.photoeditor.features.puzzle.PuzzleView;

public class BitmapUtils
{
  public static final String VID_ORIENTATION = "vid_orientation";
  public static Bitmap createBitmap(PuzzleView puzzleView){
    puzzleView.selectedPiece = null;
    puzzleView.selectedLine = null;
    puzzleView.previousSelectedPiece = null;
    puzzleView.replacePiece = null;
    puzzleView.pendingPieces.clear();
    puzzleView.invalidate();
    // The view must already be laid out, since a zero width or height makes Bitmap.createBitmap
    // throw; ARGB_8888 keeps alpha at 4 bytes per pixel.
    Bitmap bitmap = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    puzzleView.draw(canvas);
    return bitmap;
  }
  public static File saveBitmapAsFile(Bitmap bmp){

    String root = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).toString();
    File myDir = new File(root + "/Gallery - Photo & Album/Collage");
    if(!myDir.exists())
      myDir.mkdirs();

    try {
      // The file name is the current time in the yyyyMMdd_HHmmss pattern, so a second save within
      // the same second writes to the same file.
      File imageFile = new File(root + "/Gallery - Photo & Album/Collage/"+ new SimpleDateFormat("yyyyMMdd_HHmmss",
              Locale.ENGLISH).format(new Date())+ ".jpg");
      imageFile.createNewFile();
      FileOutputStream out = new FileOutputStream(imageFile);
      // Quality 100 is the highest JPEG setting; any exception from creating or writing the file
      // is printed, and the method then returns null.
      bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
      out.flush();
      out.close();
      return imageFile;

    } catch (Exception e) {

      e.printStackTrace();
    }
    return null;
  }
  public static Bitmap createBitmap(PuzzleView puzzleView, int width){
    puzzleView.selectedPiece = null;
    puzzleView.selectedLine = null;
    puzzleView.previousSelectedPiece = null;
    puzzleView.replacePiece = null;
    puzzleView.pendingPieces.clear();
    puzzleView.invalidate();
    // Keeps the view's aspect ratio: an 800x600 view with width 400 gives a ratio of about 1.333
    // and a height of 300, and the canvas is then scaled by 0.5 on both axes so the view draws
    // into the smaller bitmap.
    float i = (float) puzzleView.getWidth()/puzzleView.getHeight();
    int height = (int) (width/i);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.scale((float) width / puzzleView.getWidth(), (float) height / puzzleView.getHeight());
    puzzleView.draw(canvas);
    return bitmap;
  }
}
