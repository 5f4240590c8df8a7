/*
 * Draws a row of star bitmaps for a fractional rating and, unless it is an indicator, lets touch
 * set a whole-number rating. The constructor reads styled attributes, applies them through the
 * setters and loads the star bitmaps. onMeasure and onDraw size and paint the row from the current
 * rating. Touch input goes through calculateRating to setRatingValue, which clamps the value,
 * redraws and notifies the listener. setRating runs before setStarNums, so an attribute rating is
 * clamped against the default six stars, not the attribute count.
 */
package com.fm.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fm.common.R;

public class IfengRatingBar extends View {

    private static final int TYPE_FULL = 0;
    private static final int TYPE_HALF = 1;
    private int starLeft;
    private int type;
    private int numStars = 6;//默认是六颗五角星
    private int starWidth, starHeight;
    private float rating = 0;//默认分值为0
    private Bitmap fullBitmap, blankBitmap;
    private int space;
    private boolean indicator;
    private OnRatingBarChangeListener ratingBarChangeListener;

    public IfengRatingBar(Context context) {
        this(context, null);
    }

    public IfengRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IfengRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Unset attributes fall back to five stars, a space of 2 dp, full-star type and a rating
        // of 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HaisRatingBar, defStyleAttr, 0);
        boolean indicator = typedArray.getBoolean(R.styleable.HaisRatingBar_indicator, false);
        float rating = typedArray.getFloat(R.styleable.HaisRatingBar_rating, 0);
        int type = typedArray.getInt(R.styleable.HaisRatingBar_type, TYPE_FULL);
        int count = typedArray.getInt(R.styleable.HaisRatingBar_numStars, 5);
        int space = typedArray.getInt(R.styleable.HaisRatingBar_starSpace, 2);

        int backgroundResource = typedArray.getResourceId(R.styleable.HaisRatingBar_starBackground, 0);
        int foregroundResource = typedArray.getResourceId(R.styleable.HaisRatingBar_starLight, 0);

        typedArray.recycle();

        setIndicator(indicator);     // Whether it is the indicator
        setRating(rating);          // Rating
        setType(type);               //Render type
        setStarNums(count);          //Stars number
        setSpace(dpToPx(context, space));           // Space between stars

        // The image source
        Resources resources = getResources();
        // Custom images are used only when both resources are given; if either is missing, the
        // default pair is loaded instead.
        if (backgroundResource != 0 && foregroundResource != 0) {
            blankBitmap = BitmapFactory.decodeResource(resources, backgroundResource);
            fullBitmap = BitmapFactory.decodeResource(resources, foregroundResource);
        } else {
            loadDefaultBitmaps(resources);
        }

        // Layout and touch mapping use the blank bitmap's size for every star, which is 26 by 26
        // px on the default path.
        starWidth = blankBitmap.getWidth();
        starHeight = blankBitmap.getHeight();
    }

    private void loadDefaultBitmaps(Resources resources) {
        // Both branches decode the same drawables, so type does not change the default images.
        if (type == TYPE_HALF) {
            blankBitmap = BitmapFactory.decodeResource(resources, R.drawable.ratingbarblank);
            fullBitmap = BitmapFactory.decodeResource(resources, R.drawable.ratingbarfull);
        } else {
            blankBitmap = BitmapFactory.decodeResource(resources, R.drawable.ratingbarblank);
            fullBitmap = BitmapFactory.decodeResource(resources, R.drawable.ratingbarfull);
        }

        //Scale the default stars to a fixed size
        blankBitmap = Bitmap.createScaledBitmap(blankBitmap, 26, 26, true);
        fullBitmap = Bitmap.createScaledBitmap(fullBitmap, 26, 26, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If there is no bitmap, the size from View's default measurement is kept.
        if (blankBitmap != null) {
            // Each star slot includes the trailing space: 26 px stars, a 4 px space and 5 stars
            // give (26 + 4) * 5 = 150 px.
            int width = (starWidth + space) * numStars;
            int height = starHeight;
            // resolveSizeAndState keeps the desired size unless the parent's EXACTLY or AT_MOST
            // spec forces a different one.
            width = resolveSizeAndState(width, widthMeasureSpec, 0);
            height = resolveSizeAndState(height, heightMeasureSpec, 0);
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < numStars; i++) {
            float starFill = rating - i;
            // starLeft is recomputed for each star, so the slot offset never accumulates between
            // frames.
            starLeft = (starWidth + space) * i;
            // For rating 2.5, stars 0 and 1 are drawn full and star 2 is split at 13px of a 26px
            // star. At an exact whole rating such as 3, star 2 takes the split branch with starFill
            // equal to 1 and is drawn fully lit.
            if ((i + 1) < rating) {
                canvas.drawBitmap(fullBitmap, starLeft, 0, null);
            } else if (starFill > 0 && starFill <= 1) {
                int fullWidth = fullBitmap.getWidth();
                int fullHeight = fullBitmap.getHeight();

                // The lit width is truncated: a fill of 0.5 on a 26 px star gives 13 px lit and 13
                // px blank.
                int leftWidth = (int) (fullWidth * starFill);
                int rightWidth = fullWidth - leftWidth;

                if (leftWidth > 0) {
                    Bitmap leftPic = Bitmap.createBitmap(fullBitmap, 0, 0, leftWidth, fullHeight);
                    canvas.drawBitmap(leftPic, starLeft, 0, null);  //Draw left
                }

                if (rightWidth > 0) {
                    // The blank part is cut from the same x offset so the two pieces join into one
                    // star-width image.
                    Bitmap rightPic = Bitmap.createBitmap(blankBitmap, leftWidth, 0, rightWidth, fullHeight);
                    canvas.drawBitmap(rightPic, starLeft + leftWidth, 0, null);//Draw right
                }
            } else {
                canvas.drawBitmap(blankBitmap, starLeft, 0, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An indicator does not respond to touch
        if (isIndicator()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN is not handled, but returning true below claims the gesture, so the
                // MOVE and UP events still arrive.
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float touchRating = calculateRating(currentX);

                // Touch ratings are always whole numbers from 1 to numStars. For example, x = 70
                // with 30 px slots gives 2.33, which is truncated to index 2 and becomes rating 3.
                int roundedRating = (int) touchRating + 1;

                // Moving within the same star leaves the value unchanged, so the redraw and
                // listener call are skipped.
                if (roundedRating != rating) {
                    // Set the current rating
                    setRatingValue(roundedRating, true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returns the zero-based star index under the touch position
     */
    private float calculateRating(float currentX) {
        // Dividing by the slot width turns x into a star index. The result is clamped to
        // 0..numStars-1 so that touches outside the row map to the first or last star.
        float result = currentX / (starWidth + space);
        result = Math.max(result, 0);
        result = Math.min(result, numStars - 1);
        return result;
    }

    /**
     * Set the current rating value
     */
    void setRatingValue(float ratingValue, boolean fromUser) {
        // Programmatic changes (fromUser false) still apply to an indicator; only touch-driven
        // changes are blocked.
        if (fromUser && isIndicator()) {
            return;
        }

        // Only the upper bound is clamped here; values above numStars become numStars.
        if (ratingValue > numStars) {
            rating = numStars;
        } else {
            rating = ratingValue;
        }

        invalidate();

        dispatchRatingChange(fromUser);
    }

    /**
     * Rating listener interface methods
     */
    public void setOnRatingBarChangeListener(OnRatingBarChangeListener ratingBarChangeListener) {
        this.ratingBarChangeListener = ratingBarChangeListener;
    }

    public OnRatingBarChangeListener getOnRatingBarChangeListener() {
        return ratingBarChangeListener;
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(IfengRatingBar ratingBar, float rating, boolean fromUser);
    }

    void dispatchRatingChange(boolean fromUser) {
        if (ratingBarChangeListener != null) {
            // The listener receives the value after clamping, not the value that was requested.
            ratingBarChangeListener.onRatingChanged(this, getRating(), fromUser);
        }
    }

    public void setStarNums(int num) {
        numStars = num;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRatingValue(rating, false);
    }

    public boolean isIndicator() {
        return indicator;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    private int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The added 0.5f rounds to the nearest pixel: 2 dp at a density of 1.5 gives 3.5, which
        // becomes 3.
        return (int) (dp * scale + 0.5f);
    }
}
