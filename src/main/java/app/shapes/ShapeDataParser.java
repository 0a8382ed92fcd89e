/*
 * Turns one JSON shape object, possibly wrapped in an array, into a ShapeData holding a start
 * point, a closed flag and a list of cubic segments. Vertex, in-tangent and out-tangent lists are
 * read through VertexListParser with the given scale. Each consecutive vertex pair then becomes
 * one CubicCurveData whose control points are the vertices offset by their tangents.
 */
package app.shapes;

import android.graphics.PointF;

import app.content.ShapeData;
import app.core2.Options;
import app.json.JsonReader;
import app.model.CubicCurveData;
import app.utils.PointUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements ValueParser {
  public static final ShapeDataParser INSTANCE = new ShapeDataParser();
  /**
   * Position fixes the selectName result: c is 0, v is 1, i is 2, o is 3.
   */
  public static final Options KEYS = Options.of("c", "v", "i", "o");

  @Override
  public Object parse(JsonReader reader, float scale) {
    List<PointF> pointsArray = null;
    List<PointF> inTangents = null;
    List<PointF> outTangents = null;
    boolean closed = false;

    // peek() reports 1 for the start of an array and 2 for its end
    if (reader.peek() == 1) {
      reader.beginArray();
    }
    reader.beginObject();

    while (reader.hasNext()) {
      switch (reader.selectName(KEYS)) {
        case 0:
          closed = reader.nextBoolean();
          break;
        case 1:
          pointsArray = VertexListParser.parse(reader, scale);
          break;
        case 2:
          inTangents = VertexListParser.parse(reader, scale);
          break;
        case 3:
          outTangents = VertexListParser.parse(reader, scale);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    if (reader.peek() == 2) {
      reader.endArray();
    }

    // All three lists are required; a missing c just leaves closed false.
    if (pointsArray == null || inTangents == null || outTangents == null) {
      throw new IllegalArgumentException("Shape data was missing information.");
    }

    // No vertices yields an open shape starting at (0,0) with no segments.
    if (pointsArray.isEmpty()) {
      return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
    }
    int length = pointsArray.size();
    PointF initialPoint = pointsArray.get(0);
    PointF vertex;
    PointF point2;
    PointF point1;
    PointF point;
    // Capacity length fits the length-1 open segments plus one closing segment.
    List<CubicCurveData> curves = new ArrayList<>(length);
    // Control points are the neighbouring vertices shifted by their tangents
    for (int i = 1; i < length; i++) {
      vertex = pointsArray.get(i);
      point2 = pointsArray.get(i - 1);
      // Tangent lists need at least as many entries as pointsArray, or get throws
      // IndexOutOfBoundsException.
      point1 = outTangents.get(i - 1);
      point = inTangents.get(i);
      PointF cp1 = PointUtils.add(point2, point1);
      PointF cp2 = PointUtils.add(vertex, point);
      curves.add(new CubicCurveData(cp1, cp2, vertex));
    }
    // Example: 3 vertices give segments 0→1 and 1→2; closed adds 2→0 using the last out tangent
    // and vertex 0's in tangent.
    if (closed) {
      vertex = pointsArray.get(0);
      point2 = pointsArray.get(length - 1);
      point1 = outTangents.get(length - 1);
      point = inTangents.get(0);
      PointF cp1 = PointUtils.add(point2, point1);
      PointF cp2 = PointUtils.add(vertex, point);
      curves.add(new CubicCurveData(cp1, cp2, vertex));
    }

    return new ShapeData(initialPoint, closed, curves);
  }
}
