/*
 * Vertical letter index drawn in equal-height cells, one per entry of the shared letters array.
 * Touch position maps to a cell: a letter is reported each time the finger enters a new one, and
 * on lift or cancel the last letter is reported once more and the tracking resets.
 */
package com.drametro.workzcb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 竖排的字母索引条：字母取自静态的letters；按住滑动时回调当前字母，抬起时回调最后的字母
 */
public class SideBar extends View {

    /**
     * Static, so every SideBar shows the same letters. Callers must fill it before drawing and
     * call invalidate themselves after changing it.
     */
    public static String[] letters = {};

    public interface OnSelectListener {
        void onSelect(String letter);

        void onMoveUp(String letter);
    }

    private OnSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Letter under the finger during the current gesture, or null between gestures. It suppresses
     * repeat callbacks for the same cell.
     */
    private String current;

    public SideBar(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // Size scales with the user's font setting, while the 24dp width below uses plain density.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        setLayoutParams(new LinearLayout.LayoutParams(
                (int) (24 * context.getResources().getDisplayMetrics().density), LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) {
            return;
        }
        // Example: a height of 520 with 26 letters gives 20-pixel cells, so letter 0 is centred at
        // y=10. Adding a third of the text size moves the baseline down so the glyph sits roughly
        // centred.
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to map, the touch is declined so it passes on to other views.
        if (letters.length == 0 || getHeight() == 0) {
            return false;
        }
        // Clamping keeps drags above or below the bar on the first or last letter. Example: y=105
        // on a 520-pixel bar with 26 letters gives 5.25, which becomes index 5.
        int index = Math.max(0, Math.min(letters.length - 1, (int) (event.getY() / getHeight() * letters.length)));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (listener != null && current != null) {
                // onMoveUp fires only if some letter was selected during this gesture.
                listener.onMoveUp(current);
            }
            current = null;
        } else if (!letters[index].equals(current)) {
            current = letters[index];
            if (listener != null) {
                listener.onSelect(current);
            }
        }
        // Returning true claims the gesture, which is required to keep receiving the move and up
        // events that follow the down.
        return true;
    }
}
