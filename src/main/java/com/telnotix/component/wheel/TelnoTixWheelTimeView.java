/*
 * Draws a vertical picker and turns touch gestures into changes of the current item. A drag feeds
 * pixel deltas into turnBy. turnBy moves currentItem by whole steps, notifies the changing
 * listeners and leaves only the remainder in offset. On release, either a fling drives turnBy
 * through the Scroller in computeScroll, or justify animates offset back to zero. The flags
 * flinging and justifying tell computeScroll which of the two animations runs, and scrolling pairs
 * each started notification with one finished notification.
 */
package com.telnotix.component.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items (a picker). The item in the middle is the current one. Dragging
 * or flinging turns the wheel; when it stops it settles on the nearest item. Each change of the
 * current item, from a drag or from setCurrentItem, is told to the changing listeners; the start
 * and end of a turn by the user is told to the scrolling listeners. A cyclic wheel wraps around at
 * its ends, a non-cyclic one stops there.
 */
public class TelnoTixWheelTimeView extends View {

    /** Items shown at once (the current one in the middle). */
    public static final int VISIBLE_ITEMS = 5;

    /** Text size of the items in pixels; the screen may change it. */
    public int TEXT_SIZE;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;

    /** How far (px) the wheel is turned away from the current item; positive shows earlier items. */
    private float offset;
    /**
     * Y of the previous touch event; each move turns the wheel by the difference from it.
     */
    private float lastY;
    /**
     * True from the first move or fling until the wheel has settled, so the started and finished
     * callbacks fire once per turn.
     */
    private boolean scrolling;
    /**
     * Which Scroller animation runs: justifying moves offset straight back to zero, flinging turns
     * the wheel through turnBy; while both are false computeScroll does nothing.
     */
    private boolean justifying;
    private boolean flinging;
    /**
     * Scroller position already applied; each animation starts at 0, so computeScroll works from
     * the difference against this value.
     */
    private int lastScrollerY;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public TelnoTixWheelTimeView(Context context) {
        this(context, null);
    }

    public TelnoTixWheelTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18 scaled pixels turned into pixels; at a scaledDensity of 2 this is 36 px, so an item
        // is 72 px high.
        TEXT_SIZE = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        itemPaint.setColor(0xFF999999);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(0xFF222222);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
    }

    /** Shows the items of adapter; the current item stays as it was (set it after). */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Drops any partial turn; currentItem is not checked against the new count.
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item. Out of range it wraps on a cyclic wheel and is ignored on
     * another one, as it is when the wheel has no items.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps into 0..count-1, negatives included: with count 10, index -3 gives (-3 + 10) %
            // 10 = 7, and index 23 gives 3.
            index = ((index % count) + count) % count;
        }
        // Listeners hear only a real change; the offset of a turn in progress is kept.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChanged(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add listeners while being called without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onChanged(this, oldValue, newValue);
        }
    }

    /** Height (px) of one item. */
    public int getItemHeight() {
        return TEXT_SIZE * 2;
    }

    private int itemsCount() {
        // A missing adapter and a negative count both count as no items; drawing, turning and
        // touch handling check this first.
        return adapter == null ? 0 : Math.max(0, adapter.getItemsCount());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for room for exactly VISIBLE_ITEMS items plus padding, e.g. 5 × 72 = 360 px;
        // resolveSize lets the parent's spec override it.
        int height = resolveSize(getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth() + TEXT_SIZE * 6, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        itemPaint.setTextSize(TEXT_SIZE);
        currentPaint.setTextSize(TEXT_SIZE);
        // The two lines frame the middle slot and are drawn even when there are no items.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        // One item more than half the visible count on each side (3 for 5), so items sliding in at
        // the edges are drawn while offset is not zero.
        int half = VISIBLE_ITEMS / 2 + 1;
        // Centres the glyphs on y: ascent -30 and descent 8 give 11, so the text spans y-19 to
        // y+19.
        float baseline = -(currentPaint.descent() + currentPaint.ascent()) / 2f;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // A positive offset pushes every item down, bringing earlier items (i < 0) towards the
            // centre.
            float y = centerY + i * itemHeight + offset;
            boolean middle = Math.abs(y - centerY) < itemHeight / 2f;
            canvas.drawText(text, centerX, y + baseline, middle ? currentPaint : itemPaint);
        }
    }

    /** Turns the wheel by delta pixels (positive towards earlier items), moving the current item. */
    void turnBy(float delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return;
        }
        offset += delta;
        // Rounds offset to whole items, halves towards zero: with itemHeight 36, an offset of 50
        // gives 1 step and 14 px left over; an offset of 20 divides to 0, but 20 > 18 makes it 1
        // step, leaving -16.
        int steps = (int) (offset / itemHeight);
        if (Math.abs(offset % itemHeight) > itemHeight / 2f) {
            steps += offset > 0 ? 1 : -1;
        }
        if (steps != 0) {
            // Positive steps mean earlier items reached the middle, so the index goes down.
            int target = currentItem - steps;
            if (!cyclic) {
                if (target < 0) {
                    target = 0;
                } else if (target >= count) {
                    target = count - 1;
                }
            }
            // Taken before wrapping, so the offset loses only the steps actually taken: with count
            // 10 at item 0, one step gives target -1, moved 1, and then target 9.
            int moved = currentItem - target;
            if (cyclic) {
                target = ((target % count) + count) % count;
            }
            offset -= moved * itemHeight;
            if (target != currentItem) {
                int old = currentItem;
                currentItem = target;
                // Fires for every item passed during a drag or fling, not only when the wheel
                // stops.
                notifyChanged(old, currentItem);
            }
        }
        if (!cyclic) {
            // No turning past either end.
            float max = currentItem * itemHeight;
            float min = -(count - 1 - currentItem) * itemHeight;
            offset = Math.max(min, Math.min(max, offset));
            if (currentItem == 0 && offset > 0) {
                offset = 0;
            }
            if (currentItem == count - 1 && offset < 0) {
                offset = 0;
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            // Returns true even when disabled or empty, so the event counts as handled here.
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling or settle at once; offset stays where it is until
                // the finger lifts.
                scroller.forceFinished(true);
                justifying = false;
                flinging = false;
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first move of a turn notifies listeners.
                startScrolling();
                turnBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, read before the tracker is recycled.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A cancel never flings; a cancel and a slow release both settle on the current
                // item.
                if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    startScrolling();
                    flinging = true;
                    lastScrollerY = 0;
                    // Bounds the fling to one full set of items either way, e.g. ±720 px for 10
                    // items of 72 px.
                    int range = getItemHeight() * Math.max(1, itemsCount());
                    scroller.fling(0, 0, 0, (int) velocity, 0, 0, -range, range);
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                l.onScrollingStarted(this);
            }
        }
    }

    /** Settles the wheel on the current item. */
    private void justify() {
        // Less than a pixel away counts as settled and ends the turn without an animation.
        if (Math.abs(offset) < 1) {
            offset = 0;
            finishScrolling();
            invalidate();
            return;
        }
        justifying = true;
        lastScrollerY = 0;
        // Runs for 200 ms; computeScroll adds the steps to offset directly rather than through
        // turnBy, so the current item does not change while settling.
        scroller.startScroll(0, 0, 0, (int) -offset, 200);
        postInvalidateOnAnimation();
    }

    private void finishScrolling() {
        justifying = false;
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                l.onScrollingFinished(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Called on every draw; acts only while one of the two animations runs.
        if (!flinging && !justifying) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            float delta = y - lastScrollerY;
            lastScrollerY = y;
            if (justifying) {
                offset += delta;
                invalidate();
            } else {
                // A fling goes through turnBy, so it changes the current item, and a non-cyclic
                // wheel stops at its ends while the Scroller keeps running.
                turnBy(delta);
            }
        }
        if (!scroller.isFinished()) {
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            // A fling ends with a partial offset, so a settle follows before the turn finishes.
            justify();
        } else {
            justifying = false;
            // Clears the fraction dropped by the int cast in justify.
            offset = 0;
            finishScrolling();
            invalidate();
        }
    }
}
