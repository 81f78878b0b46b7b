package drasalix.fourk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows of numColumns items. With loop on, DPAD past the last row goes to the first item, and back.
 */
public class LiveVerticalGridView extends RecyclerView {
    private int numColumns = 1;
    private boolean loop = false;

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int position = indexOfChild(getFocusedChild());
        if (loop && position >= 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            int target = -1;
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && position + numColumns >= getChildCount()) {
                target = 0;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && position < numColumns) {
                target = getChildCount() - 1;
            }
            if (target >= 0) {
                getChildAt(target).requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
