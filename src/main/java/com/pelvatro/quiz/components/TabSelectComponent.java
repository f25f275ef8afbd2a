package com.pelvatro.quiz.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatro.quiz.models.TabSelectModel;
import com.pelvatro.superenglishandhindibible.R;

/**
 * A row of tabs built from TabSelectModels; exactly one is selected, the first by default.
 */
public class TabSelectComponent extends LinearLayout {

    private Context context;
    private TabSelectModel[] tabSelectModels = new TabSelectModel[0];
    private TabSelectModel selectedTab;

    public TabSelectComponent(Context context) {
        super(context);
        this.context = context;
    }

    public TabSelectComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TabSelectComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public TabSelectComponent setTabSelectModels(TabSelectModel[] tabSelectModels) {
        this.tabSelectModels = tabSelectModels;
        return this;
    }

    public void initializeComponent() {
        removeAllViews();
        setOrientation(HORIZONTAL);
        for (final TabSelectModel model : tabSelectModels) {
            TextView tab = new TextView(context);
            tab.setText(model.getTitle());
            tab.setTag(model.getUid());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 20, 0, 20);
            tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(model.getUid());
                }
            });
            addView(tab);
        }
        if (tabSelectModels.length > 0) {
            selectTab(tabSelectModels[0].getUid());
        }
    }

    public void selectTab(String uid) {
        for (int i = 0; i < tabSelectModels.length; i++) {
            boolean selected = tabSelectModels[i].getUid().equals(uid);
            if (selected) {
                selectedTab = tabSelectModels[i];
            }
            TextView tab = (TextView) getChildAt(i);
            if (tab != null) {
                tab.setSelected(selected);
                tab.setTextColor(getResources().getColor(selected ? R.color.colorWhite : R.color.darkColor));
                tab.setBackgroundColor(getResources().getColor(selected ? R.color.colorPrimary : R.color.colorWhite));
            }
        }
    }

    public TabSelectModel getSelectedTab() {
        return selectedTab;
    }
}
