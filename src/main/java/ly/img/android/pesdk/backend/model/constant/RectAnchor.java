package ly.img.android.pesdk.backend.model.constant;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;

/**
 * Positions that can be used to anchor a rect.
 * The position is either a corner or the middle of a side of the rect.
 */
public enum RectAnchor {
  /** The top left corner of a {@link MultiRect rect}. */
  TOP_LEFT {
    @Override
    public float getX(MultiRect rect) {
      return rect.getLeft();
    }

    @Override
    public float getY(MultiRect rect) {
      return rect.getTop();
    }

    // For every corner, the first neighbour shares its top or bottom edge, the second is the
    // diagonally opposite corner, and the third shares its left or right edge.
    @Override
    public RectAnchor getFirstNeighbour() {
      return TOP_RIGHT;
    }

    @Override
    public RectAnchor getSecondNeighbour() {
      return BOTTOM_RIGHT;
    }

    @Override
    public RectAnchor getThirdNeighbour() {
      return BOTTOM_LEFT;
    }
  },
  /**
   * Middle of the top side of a {@link MultiRect rect}.
   */
  TOP {
    // Side anchors take the centre along their side, so a TOP anchor's x follows both the left and
    // right edges.
    @Override
    public float getX(MultiRect rect) {
      return rect.centerX();
    }

    @Override
    public float getY(MultiRect rect) {
      return rect.getTop();
    }

    @Override
    public RectAnchor getFirstNeighbour() {
      return RIGHT;
    }

    @Override
    public RectAnchor getSecondNeighbour() {
      return BOTTOM;
    }

    @Override
    public RectAnchor getThirdNeighbour() {
      return LEFT;
    }
  },
  /**
   * Middle of the left side of a {@link MultiRect rect}.
   */
  LEFT {
    @Override
    public float getX(MultiRect rect) {
      return rect.getLeft();
    }

    @Override
    public float getY(MultiRect rect) {
      return rect.centerY();
    }

    @Override
    public RectAnchor getFirstNeighbour() {
      return BOTTOM;
    }

    @Override
    public RectAnchor getSecondNeighbour() {
      // For LEFT and RIGHT, the second neighbour is the opposite side.
      return RIGHT;
    }

    @Override
    public RectAnchor getThirdNeighbour() {
      return TOP;
    }
  },
  /**
   * Middle of the right side of a {@link MultiRect rect}.
   */
  RIGHT {
    @Override
    public float getX(MultiRect rect) {
      return rect.getRight();
    }

    @Override
    public float getY(MultiRect rect) {
      return rect.centerY();
    }

    @Override
    public RectAnchor getFirstNeighbour() {
      return BOTTOM;
    }

    @Override
    public RectAnchor getSecondNeighbour() {
      return LEFT;
    }

    @Override
    public RectAnchor getThirdNeighbour() {
      return TOP;
    }
  },
  /**
   * Middle of the bottom side of a {@link MultiRect rect}.
   */
  BOTTOM {
    @Override
    public float getX(MultiRect rect) {
      return rect.centerX();
    }

    @Override
    public float getY(MultiRect rect) {
      return rect.getBottom();
    }

    @Override
    public RectAnchor getFirstNeighbour() {
      return RIGHT;
    }

    @Override
    public RectAnchor getSecondNeighbour() {
      return TOP;
    }

    @Override
    public RectAnchor getThirdNeighbour() {
      return LEFT;
    }
  },
  /**
   * Top right corner of a {@link MultiRect rect}.
   */
  TOP_RIGHT {
    @Override
    public float getX(MultiRect rect) {
      return rect.getRight();
    }

    @Override
    public float getY(MultiRect rect) {
      return rect.getTop();
    }

    @Override
    public RectAnchor getFirstNeighbour() {
      return TOP_LEFT;
    }

    @Override
    public RectAnchor getSecondNeighbour() {
      return BOTTOM_LEFT;
    }

    @Override
    public RectAnchor getThirdNeighbour() {
      return BOTTOM_RIGHT;
    }
  },
  /**
   * Right lower corner of a {@link MultiRect rect}.
   */
  BOTTOM_RIGHT {
    @Override
    public float getX(MultiRect rect) {
      return rect.getRight();
    }

    @Override
    public float getY(MultiRect rect) {
      return rect.getBottom();
    }

    @Override
    public RectAnchor getFirstNeighbour() {
      return BOTTOM_LEFT;
    }

    @Override
    public RectAnchor getSecondNeighbour() {
      return TOP_LEFT;
    }

    @Override
    public RectAnchor getThirdNeighbour() {
      return TOP_RIGHT;
    }
  },
  /**
   * Left lower corner of a {@link MultiRect rect}.
   */
  BOTTOM_LEFT {
    @Override
    public float getX(MultiRect rect) {
      return rect.getLeft();
    }

    @Override
    public float getY(MultiRect rect) {
      return rect.getBottom();
    }

    @Override
    public RectAnchor getFirstNeighbour() {
      return BOTTOM_RIGHT;
    }

    @Override
    public RectAnchor getSecondNeighbour() {
      return TOP_RIGHT;
    }

    @Override
    public RectAnchor getThirdNeighbour() {
      return TOP_LEFT;
    }
  };

  /**
   * Corners run clockwise from the top left, so each corner's second neighbour is two places
   * further along, wrapping at the end.
   */
  public static final RectAnchor[] EDGES = {TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT};
  public static final RectAnchor[] SIDES = {TOP, LEFT, RIGHT, BOTTOM};
  /**
   * The corners come first in EDGES order, so indices 0 to 3 match EDGES.
   */
  public static final RectAnchor[] EDGES_AND_SIDES = {TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT,
    TOP, LEFT, RIGHT, BOTTOM};
  /**
   * Holds the four corners plus LEFT and RIGHT only; TOP and BOTTOM are not included.
   */
  public static final RectAnchor[] EDGES_AND_HORIZONTAL_SIDES = {TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT,
    LEFT, RIGHT};

  /**
   * Return the anchor position in the rect.
   *
   * @param rect of which the position should be returned
   * @return x and y of the anchor
   */
  public final float[] getPosition(MultiRect rect) {
    // Allocates a new array on each call: index 0 is x, index 1 is y. For BOTTOM_RIGHT on a rect
    // with right 10 and bottom 4, this gives {10, 4}.
    return new float[]{getX(rect), getY(rect)};
  }

  /**
   * Get the x value of the anchor in a {@link MultiRect rect}.
   */
  public abstract float getX(MultiRect rect);

  /**
   * Get the y value of the anchor in a {@link MultiRect rect}.
   */
  public abstract float getY(MultiRect rect);


  /**
   * Get the first neighbour anchor.
   *
   * @return the neighbour anchor
   */
  public abstract RectAnchor getFirstNeighbour();

  /**
   * Get the second neighbour anchor.
   *
   * @return the neighbour anchor
   */
  public abstract RectAnchor getSecondNeighbour();

  /**
   * Get the third neighbour anchor.
   *
   * @return the neighbour anchor
   */
  public abstract RectAnchor getThirdNeighbour();
}
