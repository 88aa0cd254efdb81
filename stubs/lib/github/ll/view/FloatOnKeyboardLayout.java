// Stand-in for the library github.ll.view (served by no registry): while the soft keyboard is up,
// the layout is moved up so that the anchor view stays the set margin above the keyboard.
package github.ll.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class FloatOnKeyboardLayout extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private View anchor;
    private OnKeyboardPopupListener popupListener;
    private int marginKeyboard;
    private boolean keyboardShown;

    public interface OnKeyboardPopupListener {
        void onKeyboardPopup(boolean show);
    }

    public FloatOnKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setPopupListener(OnKeyboardPopupListener popupListener) {
        this.popupListener = popupListener;
    }

    public void setMarginKeyboard(int marginKeyboard) {
        this.marginKeyboard = marginKeyboard;
    }

    @Override
    public void onGlobalLayout() {
        if (anchor == null) {
            return;
        }
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int screenHeight = getRootView().getHeight();
        boolean show = screenHeight - visible.bottom > screenHeight / 4;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        float anchorBottom = location[1] + anchor.getHeight() - getTranslationY();
        setTranslationY(show ? Math.min(0, visible.bottom - marginKeyboard - anchorBottom) : 0);
        if (show != keyboardShown) {
            keyboardShown = show;
            if (popupListener != null) {
                popupListener.onKeyboardPopup(show);
            }
        }
    }
}
