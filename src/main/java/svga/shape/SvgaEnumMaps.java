/*
 * Lookup tables that map the ordinal of each SVGA shape type, line cap and line join enum value to
 * a case number starting at 1. Ordinals not listed stay 0.
 */
package svga.shape;

import com.opensource.svgaplayer.proto.ShapeEntity;

public final class SvgaEnumMaps {

  /**
   * Sized from values().length, so every ordinal has a slot, including ones without a case.
   */
  public static final int[] SHAPE_TYPE_CASES = new int[ShapeEntity.ShapeType.values().length];
  public static final int[] LINE_CAP_CASES;
  public static final int[] LINE_JOIN_CASES;

  static {
    SHAPE_TYPE_CASES[ShapeEntity.ShapeType.SHAPE.ordinal()] = 1;
    SHAPE_TYPE_CASES[ShapeEntity.ShapeType.RECT.ordinal()] = 2;
    SHAPE_TYPE_CASES[ShapeEntity.ShapeType.ELLIPSE.ordinal()] = 3;
    SHAPE_TYPE_CASES[ShapeEntity.ShapeType.KEEP.ordinal()] = 4;
    // Example: a lookup at the ordinal of LineCap_ROUND yields 2.
    LINE_CAP_CASES = new int[ShapeEntity.ShapeStyle.LineCap.values().length];
    LINE_CAP_CASES[ShapeEntity.ShapeStyle.LineCap.LineCap_BUTT.ordinal()] = 1;
    LINE_CAP_CASES[ShapeEntity.ShapeStyle.LineCap.LineCap_ROUND.ordinal()] = 2;
    LINE_CAP_CASES[ShapeEntity.ShapeStyle.LineCap.LineCap_SQUARE.ordinal()] = 3;
    LINE_JOIN_CASES = new int[ShapeEntity.ShapeStyle.LineJoin.values().length];
    LINE_JOIN_CASES[ShapeEntity.ShapeStyle.LineJoin.LineJoin_BEVEL.ordinal()] = 1;
    LINE_JOIN_CASES[ShapeEntity.ShapeStyle.LineJoin.LineJoin_MITER.ordinal()] = 2;
    LINE_JOIN_CASES[ShapeEntity.ShapeStyle.LineJoin.LineJoin_ROUND.ordinal()] = 3;
  }
}
