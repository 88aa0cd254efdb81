// Stand-in for the bottom tab bar library com.winton.bottomnavigationview (served by no registry):
// one tab a model, icon over title; the checked tab shows its checked icon and colour.
package com.winton.bottomnavigationview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends LinearLayout {
    private static final int CHECKED_COLOR = Color.rgb(255, 111, 0);
    private static final int UNCHECKED_COLOR = Color.rgb(117, 117, 117);
    private List<Model> items = new ArrayList<>();
    private int checked;
    private OnTabSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(List<Model> items) {
        this.items = items;
    }

    public void check(int index) {
        checked = index;
        for (int i = 0; i < getChildCount(); i++) {
            Model model = items.get(i);
            TextView tab = (TextView) getChildAt(i);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, i == checked ? model.checkedIcon : model.icon, 0, 0);
            tab.setTextColor(i == checked ? CHECKED_COLOR : UNCHECKED_COLOR);
        }
    }

    public void build() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(items.get(i).getTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        check(checked);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        int old = checked;
        check(index);
        if (listener != null) {
            if (old != index) {
                listener.unselected(old, items.get(old));
            }
            listener.selected(index, items.get(index));
        }
    }

    public interface OnTabSelectedListener {
        void selected(int index, Model model);

        void unselected(int index, Model model);
    }

    public static class Model {
        private final int icon;
        private final int checkedIcon;
        private final String title;

        private Model(Builder builder) {
            icon = builder.icon;
            checkedIcon = builder.checkedIcon;
            title = builder.title;
        }

        public String getTitle() {
            return title;
        }

        public static class Builder {
            private final int icon;
            private final int checkedIcon;
            private String title;

            public Builder(int icon, int checkedIcon) {
                this.icon = icon;
                this.checkedIcon = checkedIcon;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
