// Stand-in for ExpandableCardView (com.alespero.expandablecardview.ExpandableCardView), which no registry here
// serves: a card (usable from XML) with a title row and an inner layout that a tap on the title row expands
// and collapses. XML attributes (declared in the app's res/values/attrs_expandablecardview.xml):
// app:title (text of the title row) and app:inner_view (the layout inflated inside the card, required).
// The inflated inner layout is kept in the private field innerView, which the app reads by reflection.
package com.alespero.expandablecardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.Arrays;

public class ExpandableCardView extends LinearLayout {

    private final TextView titleView;
    private final ImageView arrowView;
    private View innerView;
    private boolean expanded;

    public ExpandableCardView(Context context, AttributeSet attributes) {
        super(context, attributes);
        setOrientation(VERTICAL);

        int titleAttribute = attributeId(context, "title");
        int innerViewAttribute = attributeId(context, "inner_view");
        int[] styleable = {titleAttribute, innerViewAttribute};
        Arrays.sort(styleable);
        TypedArray values = context.obtainStyledAttributes(attributes, styleable);
        String title = values.getString(Arrays.binarySearch(styleable, titleAttribute));
        int innerLayout = values.getResourceId(Arrays.binarySearch(styleable, innerViewAttribute), 0);
        values.recycle();
        if (innerLayout == 0) {
            throw new IllegalArgumentException("ExpandableCardView needs app:inner_view, the layout shown inside the card");
        }

        float density = getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);

        CardView card = new CardView(context);
        card.setUseCompatPadding(true);
        card.setCardElevation(2 * density);
        addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        card.addView(content, new CardView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        header.setClickable(true);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
        content.addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setText(title);
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        arrowView = new ImageView(context);
        header.addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        innerView = LayoutInflater.from(context).inflate(innerLayout, content, false);
        content.addView(innerView);
        collapse();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void expand() {
        expanded = true;
        innerView.setVisibility(VISIBLE);
        arrowView.setImageResource(android.R.drawable.arrow_up_float);
    }

    private void collapse() {
        expanded = false;
        innerView.setVisibility(GONE);
        arrowView.setImageResource(android.R.drawable.arrow_down_float);
    }

    /**
     * The attributes are the app's own resources (app namespace): this stand-in has no R class of its own.
     */
    private static int attributeId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }
}
