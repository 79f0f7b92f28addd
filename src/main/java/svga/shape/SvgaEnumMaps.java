package svga.shape;

import com.opensource.svgaplayer.proto.ShapeEntity;

/**
 * Tables that turn proto enum ordinals into case numbers 1..n so a switch can branch on these
 * enums. Constants that are not listed keep 0.
 */
public final class SvgaEnumMaps {

  /**
   * Each array is sized by values().length, so a new enum constant never goes out of bounds. It
   * simply maps to 0.
   */
  public static final int[] $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType = new int[ShapeEntity.ShapeType.values().length];
  public static final int[] $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap;
  public static final int[] $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin;

  static {
    $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType[ShapeEntity.ShapeType.SHAPE.ordinal()] = 1;
    $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType[ShapeEntity.ShapeType.RECT.ordinal()] = 2;
    $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType[ShapeEntity.ShapeType.ELLIPSE.ordinal()] = 3;
    $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType[ShapeEntity.ShapeType.KEEP.ordinal()] = 4;
    // The nested style enum tables are created inside the static block, after the shape type
    // entries are filled.
    $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap = new int[ShapeEntity.ShapeStyle.LineCap.values().length];
    $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap[ShapeEntity.ShapeStyle.LineCap.LineCap_BUTT.ordinal()] = 1;
    $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap[ShapeEntity.ShapeStyle.LineCap.LineCap_ROUND.ordinal()] = 2;
    $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap[ShapeEntity.ShapeStyle.LineCap.LineCap_SQUARE.ordinal()] = 3;
    $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin = new int[ShapeEntity.ShapeStyle.LineJoin.values().length];
    $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin[ShapeEntity.ShapeStyle.LineJoin.LineJoin_BEVEL.ordinal()] = 1;
    $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin[ShapeEntity.ShapeStyle.LineJoin.LineJoin_MITER.ordinal()] = 2;
    $SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin[ShapeEntity.ShapeStyle.LineJoin.LineJoin_ROUND.ordinal()] = 3;
  }
}
