/*
 * Holds one horizontal LinearLayout strip inside the scroll view. setViewPager rebuilds the
 * strip's TextViews from a tag list. A tab tap calls setSelection and then forwards the position
 * and Tag_ID to the optional listener. setSelection highlights one tab, clears the rest, and
 * scrolls the chosen tab into view.
 */
package com.jalrivo.homebudget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A horizontally scrolling strip with one tab per tag. Each tab is a TextView holding the tag's
 * name, with its Tag_ID as text in its tag; the selected tab is marked and scrolled into view.
 */
public class clssSlidingTabLayout extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(clssSlidingTabLayout parent, View view, int position, long id);
    }

    private LinearLayout linearStrip;
    private OnItemClickListener m_OnItemClickListener;
    /**
     * Placeholder replaced by a real pixel size in the constructor.
     */
    private Integer intMargin_5 = 1;

    public clssSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        intMargin_5 = context.getResources().getDimensionPixelSize(R.dimen.bottom_margin_Five);
        linearStrip = new LinearLayout(context);
        linearStrip.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes one child; the strip wraps its content, so it can grow
        // wider than the view and scroll.
        addView(linearStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        m_OnItemClickListener = listener;
    }

    public void setViewPager(ArrayList<clssColsTags> tagList) {
        // Every call replaces all tabs, and the new tabs start unselected until setSelection is
        // called.
        linearStrip.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            final int intPosition = i;
            final clssColsTags tagRow = tagList.get(i);
            TextView tabTitleView = new TextView(getContext());
            tabTitleView.setText(tagRow.TagName);
            // The view tag holds the ID as a String, so code reading it back must compare Strings.
            tabTitleView.setTag(String.valueOf(tagRow.Tag_ID));
            tabTitleView.setTypeface(clssFixed.font1);
            tabTitleView.setTextColor(getResources().getColorStateList(R.color.text_color_enable));
            // Horizontal padding is three times the vertical padding, to widen each touch target.
            tabTitleView.setPadding(3 * intMargin_5, intMargin_5, 3 * intMargin_5, intMargin_5);
            tabTitleView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    setSelection(intPosition);
                    if (m_OnItemClickListener != null) {
                        // Selection happens even with no listener set; the id passed is the tag's
                        // Tag_ID, not the row id.
                        m_OnItemClickListener.onItemClick(clssSlidingTabLayout.this, v, intPosition, tagRow.Tag_ID);
                    }
                }
            });
            linearStrip.addView(tabTitleView);
        }
    }

    public void setSelection(int position) {
        for (int i = 0; i < linearStrip.getChildCount(); i++) {
            View tab = linearStrip.getChildAt(i);
            // A negative or out-of-range position clears every highlight and skips the scroll
            // below.
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? Color.argb(255, 144, 202, 249) : Color.TRANSPARENT);
        }
        if (position >= 0 && position < linearStrip.getChildCount()) {
            final View tab = linearStrip.getChildAt(position);
            // The scroll is posted so it runs after layout, when getLeft is valid even for tabs
            // just added.
            post(new Runnable() {
                public void run() {
                    smoothScrollTo(tab.getLeft(), 0);
                }
            });
        }
    }
}
