/*
 * Spinner adapter over clssSpinnerItems that shows each item's getText() in the android.R.id.text1
 * TextView of the given layout. getView styles the closed spinner and getDropDownView styles each
 * open-list entry; both reuse convertView and both switch text size on isLargLoc. isLargLoc can
 * only be set through the five-argument constructor and is false otherwise, and the font flag
 * applies clssFixed.font1 in both views.
 */
package com.jalrivo.homebudget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class clssSpinnerAdapterArray extends ArrayAdapter<clssSpinnerItems> {

    private Context contextLoc;
    private ArrayList<clssSpinnerItems> myObjsLoc;
    private Boolean isActiveFontTypeLoc;
    int layoutResourceId;
    /**
     * Stays false when the four-argument constructor is used.
     */
    Boolean isLargLoc = false;

    public clssSpinnerAdapterArray(Context context, int textViewResourceId,
                          ArrayList<clssSpinnerItems> myObjs, Boolean isActiveFontType) {
        super(context, textViewResourceId, myObjs);
        contextLoc = context;
        myObjsLoc = myObjs;
        isActiveFontTypeLoc = isActiveFontType;
        layoutResourceId = textViewResourceId;
    }

    public clssSpinnerAdapterArray(Context context, int textViewResourceId,
                                   ArrayList<clssSpinnerItems> myObjs, Boolean isActiveFontType, Boolean isLarg) {
        super(context, textViewResourceId, myObjs);
        contextLoc = context;
        myObjsLoc = myObjs;
        isActiveFontTypeLoc = isActiveFontType;
        layoutResourceId = textViewResourceId;
        isLargLoc = isLarg;
    }

    @Override
    public int getCount() {
        // Count and items come straight from the list passed in, so later changes to that list
        // show on the next redraw.
        return myObjsLoc.size();
    }

    @Override
    public clssSpinnerItems getItem(int position) {
        return myObjsLoc.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            // The cast requires the context to be an Activity.
            LayoutInflater inflater = ((Activity) contextLoc).getLayoutInflater();
            vi = inflater.inflate(layoutResourceId, parent, false);
        }

        TextView label = (TextView) vi.findViewById(android.R.id.text1);
        label.setSingleLine(false);
        label.setText(myObjsLoc.get(position).getText());

        label.setGravity(Gravity.CENTER);

        if(isLargLoc) {
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled a second time.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, contextLoc.getResources().getDimension(R.dimen.balance_main_text_size));
            label.setTextColor(Color.argb(255, 4, 142, 255));
        }else {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, contextLoc.getResources().getDimension(R.dimen.btn_text_size));
            // A colour state list lets the text colour follow the view's state.
            label.setTextColor(contextLoc.getResources().getColorStateList(R.color.text_color_enable));
        }
        // The closed view gets 70 px of left padding, while the drop-down entries get vertical
        // padding instead.
        label.setPadding(70, 0, 0, 0);
        if(isActiveFontTypeLoc) label.setTypeface(clssFixed.font1);

        return vi;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            LayoutInflater inflater = ((Activity) contextLoc).getLayoutInflater();
            vi = inflater.inflate(layoutResourceId, parent, false);
        }

        TextView label = (TextView) vi.findViewById(android.R.id.text1);
        label.setSingleLine(false);
        label.setText(myObjsLoc.get(position).getText());

        if(isLargLoc) label.setTextSize(TypedValue.COMPLEX_UNIT_PX, contextLoc.getResources().getDimension(R.dimen.balance_main_text_size));
        else label.setTextSize(TypedValue.COMPLEX_UNIT_PX, contextLoc.getResources().getDimension(R.dimen.btn_text_size));
        label.setGravity(Gravity.CENTER);
        // Drop-down text is always black, whatever isLargLoc is.
        label.setTextColor(contextLoc.getResources().getColor(android.R.color.black));
        label.setPadding(0, 20, 0, 20);
        if(isActiveFontTypeLoc) label.setTypeface(clssFixed.font1);

        return vi;
    }
}
