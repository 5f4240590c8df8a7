/*
 * setSkbLayout parses the xml into rows of SoftKey objects and records the widest row in columns.
 * layoutKeys then splits the padded view into a columns-by-rows grid and stores each key's bounds,
 * and it does this again on every size change; onDraw paints those bounds. The host forwards key
 * events to onSoftKeyDown and onSoftKeyUp, which move selectKey within its row or to the row above
 * or below, and report ENTER, DEL and BACK to the listener.
 */
package com.tortemex.tvfm.keyboard;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * On-screen keyboard: draws the key grid read from an xml keyboard (rows of keys with a label and
 * a column span), moves the selected key with the D-pad while it has the focus and commits it on
 * ENTER.
 */
public class SkbContainer extends View {
    /**
     * Keys of each row in xml order; a key's index here is what LEFT and RIGHT step through.
     */
    private final List<List<SoftKey>> rows = new ArrayList<>();
    private int columns;
    private SoftKey selectKey;
    private SoftKeyBoardListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF keyRect = new RectF();

    public SkbContainer(Context context) {
        this(context, null);
    }

    public SkbContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Reads the keyboard from res/xml: {@code <row>} elements holding {@code <key label span>}. */
    public void setSkbLayout(int xmlId) {
        rows.clear();
        columns = 0;
        try (XmlResourceParser parser = getResources().getXml(xmlId)) {
            List<SoftKey> row = null;
            int column = 0;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "row".equals(parser.getName())) {
                    row = new ArrayList<>();
                    rows.add(row);
                    column = 0;
                } else if (type == XmlPullParser.START_TAG && "key".equals(parser.getName()) && row != null) {
                    String spanValue = parser.getAttributeValue(null, "span");
                    int span = spanValue == null ? 1 : Integer.parseInt(spanValue);
                    // A key's column is the running total of the spans before it: spans 1, 1, 2
                    // give columns 0, 1, 2 and a row width of 4.
                    row.add(new SoftKey(parser.getAttributeValue(null, "label"), rows.size() - 1, column, span));
                    column += span;
                    columns = Math.max(columns, column);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad keyboard xml", e);
        }
        // The old selection belongs to keys that were just discarded, so it is cleared; bounds are
        // computed now if the view is already sized.
        selectKey = null;
        layoutKeys();
        invalidate();
    }

    public void setOnSoftKeyBoardListener(SoftKeyBoardListener listener) {
        this.listener = listener;
    }

    public SoftKey getSelectKey() {
        return selectKey;
    }

    /** null drops the highlight. */
    public void setSelectKey(SoftKey key) {
        selectKey = key;
        invalidate();
    }

    /** Selects the key at index in row row. */
    public void selectKeyAt(int row, int index) {
        if (row >= 0 && row < rows.size() && index >= 0 && index < rows.get(row).size()) {
            setSelectKey(rows.get(row).get(index));
        }
    }

    /** Handles the keys while the keyboard has the focus; false lets the focus leave at its edges. */
    public boolean onSoftKeyDown(int keyCode, KeyEvent event) {
        // Returning false hands the event back to the caller, so an unfocused or empty keyboard
        // never swallows keys.
        if (!isFocused() || rows.isEmpty()) return false;
        // The first arrow press only lights the top-left key; this also guarantees that selectKey
        // is set before UP and DOWN read its row.
        if (selectKey == null && isMoveKey(keyCode)) {
            selectKeyAt(0, 0);
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return moveInRow(-1);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return moveInRow(1);
            case KeyEvent.KEYCODE_DPAD_UP:
                return moveToRow(selectKey.row - 1);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return moveToRow(selectKey.row + 1);
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // A repeat count above 0 means the key is being held, so a long press commits the
                // key only once.
                if (listener != null && selectKey != null && event.getRepeatCount() == 0) listener.onCommitText(selectKey);
                return true;
            case KeyEvent.KEYCODE_DEL:
                // selectKey can still be null here if DEL comes before any arrow press.
                if (listener != null) listener.onDelete(selectKey);
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (listener != null) listener.onBack(selectKey);
                return true;
            default:
                return false;
        }
    }

    /** Consumes the release of the keys the keyboard handles. */
    public boolean onSoftKeyUp(int keyCode, KeyEvent event) {
        // Only the releases of ENTER, centre and DEL are consumed; arrow and BACK releases go on
        // to the caller.
        return isFocused() && !rows.isEmpty() && (keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DEL);
    }

    private static boolean isMoveKey(int keyCode) {
        return keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    private boolean moveInRow(int step) {
        List<SoftKey> row = rows.get(selectKey.row);
        int index = row.indexOf(selectKey) + step;
        if (index < 0 || index >= row.size()) return false;
        setSelectKey(row.get(index));
        return true;
    }

    /** Moves to the key of that row which covers the selected key's first column. */
    private boolean moveToRow(int row) {
        if (row < 0 || row >= rows.size()) return false;
        for (SoftKey key : rows.get(row)) {
            // Takes the first key whose span reaches past the selected column: moving from column
            // 3 into a row with keys at column 0 (span 2) and column 2 (span 2) selects the second
            // key.
            if (selectKey.column < key.column + key.span) {
                setSelectKey(key);
                return true;
            }
        }
        // The target row is narrower than the selected column, so its last key is taken.
        setSelectKey(rows.get(row).get(rows.get(row).size() - 1));
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutKeys();
    }

    private void layoutKeys() {
        // Before the first measure the width is 0; onSizeChanged calls this again once the size is
        // known.
        if (rows.isEmpty() || getWidth() == 0) return;
        // For example, 1000 px of content width over 10 columns gives 100 px per column, so a key
        // at column 2 with span 2 covers 200 to 400.
        float keyWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) columns;
        float keyHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) rows.size();
        for (List<SoftKey> row : rows) {
            for (SoftKey key : row) {
                int left = (int) (getPaddingLeft() + key.column * keyWidth);
                int top = (int) (getPaddingTop() + key.row * keyHeight);
                key.bounds.set(left, top, (int) (left + key.span * keyWidth), (int) (top + keyHeight));
            }
        }
        paint.setTextSize(keyHeight * 0.45f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 3 dp inset on every side separates neighbouring keys, and corners are rounded at twice
        // that.
        float gap = getResources().getDisplayMetrics().density * 3;
        for (List<SoftKey> row : rows) {
            for (SoftKey key : row) {
                keyRect.set(key.bounds);
                keyRect.inset(gap, gap);
                paint.setColor(key == selectKey ? 0xFF4A90E2 : 0x26FFFFFF);
                canvas.drawRoundRect(keyRect, gap * 2, gap * 2, paint);
                paint.setColor(Color.WHITE);
                // Subtracting half of descent plus ascent puts the text's vertical middle on the
                // key's centre.
                canvas.drawText(key.getKeyLabel(), keyRect.centerX(),
                        keyRect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
    }
}
