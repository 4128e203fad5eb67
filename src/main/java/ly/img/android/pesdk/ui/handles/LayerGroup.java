/*
 * Groups touchable child elements under one layer. Drawing, hiding and highlighting go to every
 * child in list order, and touch queries are answered from the children's touch radius and touch
 * tests. Any position, parent-transform or content-size change recomputes bounds through the
 * abstract updateBounds. A static counter behind the shared IdGenerator hands out increasing
 * integer ids.
 */
package ly.img.android.pesdk.ui.handles;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ly.img.android.pesdk.utils.PooledVector;

public abstract class LayerGroup extends TouchableElement {
  /**
   * The single generator instance; its private constructor allows no other, and nextId reads and
   * advances idCounter.
   */
  public static final IdGenerator Companion = new IdGenerator();
  private static int idCounter;
  private final ArrayList<TouchableElement> children = new ArrayList<>();

  /**
   * Centers the pivot, so the group's position marks the middle of its bounded size rather than
   * its top-left corner.
   */
  public LayerGroup() {
    getPivot()[0] = 0.5f;
    getPivot()[1] = 0.5f;
  }

  @Override
  public void onTransformChanged() {
    super.onTransformChanged();
    // Runs after every position or parent-transform change, because the bounded size depends on
    // the parent's scale.
    updateBounds(getBoundedWidth(), getBoundedHeight());
  }

  @Override
  public void drawContent(Canvas canvas) {
    Iterator<TouchableElement> it = this.children.iterator();
    while (it.hasNext()) {
      // Children draw in list order, so later entries paint over earlier ones.
      it.next().draw(canvas);
    }
  }

  @Override
  public void hide() {
    super.hide();
    Iterator<TouchableElement> it = this.children.iterator();
    while (it.hasNext()) {
      // The group's own hide only clears its highlight flag and leaves visibility unchanged.
      it.next().hide();
    }
  }

  protected abstract void updateBounds(float width, float height);

  @Override
  public void setContentSize(float width, float height) {
    super.setContentSize(width, height);
    updateBounds(getBoundedWidth(), getBoundedHeight());
  }

  @Override
  public float getDistance(PooledVector pooledVector) {
    float distance = Float.MAX_VALUE;
    Iterator<TouchableElement> it = this.children.iterator();
    while (it.hasNext()) {
      // With no children the result stays Float.MAX_VALUE, so an empty group counts as infinitely
      // far.
      distance = Math.min(distance, it.next().getTouchRadius(pooledVector));
    }
    return distance;
  }

  @Override
  public boolean isTouching(PooledVector pooledVector) {
    TouchableElement touchedChild;
    Iterator<TouchableElement> it = this.children.iterator();
    while (true) {
      if (!it.hasNext()) {
        touchedChild = null;
        break;
      }
      touchedChild = it.next();
      // Stops at the first child whose isTouchedBy is true; an empty list gives false.
      if (touchedChild.isTouchedBy(pooledVector)) {
        break;
      }
    }
    if (touchedChild != null) {
      return true;
    }
    return false;
  }

  public final <A, B extends Collection<A>> A alsoAdd(A item, B target) {
    target.add(item);
    return item;
  }

  public final <A extends Collection<? extends C>, B extends Collection<C>, C> A alsoAddAll(A collection, B target) {
    target.addAll(collection);
    return collection;
  }

  /**
   * Returns the live list, not a copy: adding or removing here changes what is drawn, hidden and
   * hit-tested.
   */
  public final ArrayList<TouchableElement> getChildren() {
    return this.children;
  }

  public final TouchableElement findChildAt(float x, float y) {
    PooledVector vector = obtainScreenVector();
    vector.set(x, y);
    TouchableElement nearestChild = findNearestChild(vector);
    // The vector comes from a pool and is recycled right after the search, so it must not be used
    // past this point.
    vector.recycle();
    return nearestChild;
  }

  // Picks the child with the smallest touch radius, but only if it is actually touched.
  public final TouchableElement findNearestChild(PooledVector pooledVector) {
    TouchableElement nearest;
    TouchableElement touched;
    Iterator<TouchableElement> it = this.children.iterator();
    if (!it.hasNext()) {
      nearest = null;
    } else {
      TouchableElement next = it.next();
      // A lone child is taken without measuring its radius, but it still has to pass the touch
      // test below.
      if (!it.hasNext()) {
        nearest = next;
      } else {
        float touchRadius = next.getTouchRadius(pooledVector);
        do {
          TouchableElement candidate = it.next();
          float candidateRadius = candidate.getTouchRadius(pooledVector);
          // The strict comparison keeps the earlier child on ties: radii 5, 3, 3 select the second
          // child.
          if (Float.compare(touchRadius, candidateRadius) > 0) {
            next = candidate;
            touchRadius = candidateRadius;
          }
        } while (it.hasNext());
        nearest = next;
      }
    }
    // Only the nearest child is tested, with isTouching rather than isTouchedBy, so a farther
    // child that is touched is not returned.
    if (nearest == null || !nearest.isTouching(pooledVector)) {
      touched = null;
    } else {
      touched = nearest;
    }
    return touched;
  }

  public final TouchableElement findChildAtPoint(float[] screenPos) {
    return findChildAt(screenPos[0], screenPos[1]);
  }

  @Override
  public void highlight(int color) {
    super.highlight(color);
    Iterator<TouchableElement> it = this.children.iterator();
    while (it.hasNext()) {
      it.next().highlight(color);
    }
  }

  public static final class IdGenerator {
    private IdGenerator() {
    }

    /**
     * Returns the current id and advances the counter.
     *
     * @return the id
     */
    public final int nextId() {
      // Returns the value before the increment: starting from 0, calls give 0, then 1, then 2.
      int idCounter = LayerGroup.getIdCounter();
      LayerGroup.setIdCounter(idCounter + 1);
      return idCounter;
    }
  }

  public static final int getIdCounter() {
    return idCounter;
  }

  public static final void setIdCounter(int value) {
    idCounter = value;
  }
}
