/*
 * Runs the tag-management screen: tags loaded through QryTags are shown both as rows in listIndex
 * and as tabs in mSlidingTabLayout, and buttons add, delete, bulk-delete or reorder them. Row
 * taps, tab taps and funSelectedIndex all record the current choice in three shared fields:
 * intListPosition, tag_Id and tag_name. Delete, Left and Right act on that choice. Each change to
 * the data is followed by funShowList, which rebuilds both views from fresh queries. The two check
 * boxes write their state straight into global flags in clssQueryGlobal.
 */
package com.jalrivo.homebudget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class frmTags extends AppCompatActivity {

    ListView listIndex;
    clssSlidingTabLayout mSlidingTabLayout;
    Button btnAdd;
    Button btnDelete;
    Button btnDeleteAuto;
    Button btnLeft;
    Button btnRight;
    /**
     * Holds the chosen tag's Tag_ID as text. It stays null until a row or tab is tapped, which is
     * what funDelete tests for.
     */
    TextView tag_Id;
    TextView tag_name;
    /**
     * Row index of the current choice; -1 means none. funShowList resets it, and funLeft and
     * funRight use it to find the neighbouring row.
     */
    Integer intListPosition = -1;
    EditText textName;
    CheckBox checkShow;
    CheckBox checkAuto;
    /**
     * Created at field initialisation with this activity as its context, so it exists before
     * onCreate runs.
     */
    clssQueryTags QryTags = new clssQueryTags(this);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the app's language setting on every configuration change, before the change is
        // passed on to the superclass.
        clssFixed.setLang(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_tags);
        // Any failure during setup only shows its message as a toast, so the screen can stay
        // partly wired.
        try {
            TextView textManualTags = (TextView) findViewById(R.id.textManualTags);
            TextView textHeadNew = (TextView) findViewById(R.id.textHeadNew);
            TextView textHeadAuto = (TextView) findViewById(R.id.textHeadAuto);
            TextView textHeadCommon = (TextView) findViewById(R.id.textHeadCommon);
            listIndex = (ListView) findViewById(R.id.listIndex);
            mSlidingTabLayout = (clssSlidingTabLayout) findViewById(R.id.sliding_tabs);
            btnAdd = (Button) findViewById(R.id.btnAdd);
            btnDelete = (Button) findViewById(R.id.btnDelete);
            btnDeleteAuto = (Button) findViewById(R.id.btnDeleteAuto);
            btnLeft = (Button) findViewById(R.id.btnLeft);
            btnRight = (Button) findViewById(R.id.btnRight);
            textName = (EditText) findViewById(R.id.textName);
            checkShow = (CheckBox) findViewById(R.id.checkShow);
            checkAuto = (CheckBox) findViewById(R.id.checkAuto);

            // The boxes are set from the globals before their listeners are attached below. That
            // way, these initial setChecked calls do not write the same values back.
            checkShow.setChecked(clssQueryGlobal.globManualTag.getValue());
            checkAuto.setChecked(clssQueryGlobal.globAutoTag.getValue());

            listIndex.setOnItemClickListener(onItemClickLis);
            mSlidingTabLayout.setOnItemClickListener(onSlidingItemClickLis);
            btnAdd.setOnClickListener(onClickLis);
            btnDelete.setOnClickListener(onClickLis);
            btnDeleteAuto.setOnClickListener(onClickLis);
            btnLeft.setOnClickListener(onClickLis);
            btnRight.setOnClickListener(onClickLis);
            checkShow.setOnCheckedChangeListener(onOnCheckedChange);
            checkAuto.setOnCheckedChangeListener(onOnCheckedChange);
            // Runs after the click listeners are in place, so the first list and tabs respond to
            // taps at once.
            funShowList();

            clssFixed.setFonts(this, new View[]{textManualTags, checkShow, textHeadNew, textName, btnAdd, btnDelete,
                    textHeadAuto, textHeadCommon, checkAuto, btnDeleteAuto});
            btnAdd.requestFocus();
            // Focus moves to btnAdd and the keyboard is kept hidden, so the screen does not open
            // with textName ready for typing.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void funShowList(){
        ArrayList<HashMap<String, String>> tagList = QryTags.getTagList4();
        ArrayList<clssColsTags> tagListCol = QryTags.getTagListCol4();
        // Positions from the old list mean nothing after the reload. tag_Id is left as it was.
        intListPosition = -1;
        // Clearing the adapter first means an empty result shows no rows, not the previous ones.
        listIndex.setAdapter(null);
        if (tagList.size() != 0) {
            // Each map supplies its Tag_ID and TagName values to the tag_Id and tag_name views of
            // a view_tags row. funLeft, funRight and funSelectedIndex later read the Tag_ID key
            // back from these same maps.
            ListAdapter adapter = new SimpleAdapter(this, tagList,
                    R.layout.view_tags,
                    new String[]{"Tag_ID", "TagName"}, new int[]{R.id.tag_Id, R.id.tag_name});
            listIndex.setAdapter(adapter);
        }
        // The tabs come from a separate query. A tab's position is also used as a list position in
        // onSlidingItemClickLis.
        mSlidingTabLayout.setViewPager(tagListCol);
        mSlidingTabLayout.setSelection(0);
    }

    Button.OnClickListener onClickLis = new Button.OnClickListener(){
        public void onClick(View v) {
            try{
                // The button is matched by identity against the fields assigned in onCreate. Any
                // other view is ignored.
                Button con = (Button) v;

                if (con == btnAdd){
                    funAdd();
                }
                else if (con == btnDelete) {
                    funDelete();
                }
                else if (con == btnDeleteAuto) {
                    funDeleteAuto();
                }
                else if (con == btnLeft){
                    funLeft();
                }
                else if (con == btnRight){
                    funRight();
                }
            }
            catch(Exception e) {

                // Also catches exceptions from funRight, which has no handler of its own.
                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }}};

    AdapterView.OnItemClickListener onItemClickLis = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            intListPosition = position;
            // Copied into detached views, since the row view is reused for another tag when the
            // list scrolls.
            tag_Id = new TextView(getBaseContext());
            tag_Id.setText(((TextView) view.findViewById(R.id.tag_Id)).getText());
            tag_name = new TextView(getBaseContext());
            tag_name.setText(((TextView) view.findViewById(R.id.tag_name)).getText());

        }};

    clssSlidingTabLayout.OnItemClickListener onSlidingItemClickLis = new clssSlidingTabLayout.OnItemClickListener() {
        public void onItemClick(clssSlidingTabLayout parent, View view, int position,long id) {
            TextView tabTitleView = (TextView) view;
            intListPosition = position;
            tag_Id = new TextView(getBaseContext());
            // A tab's view tag holds the Tag_ID and its text holds the name. These are copied the
            // same way a list row's values are.
            tag_Id.setText(tabTitleView.getTag().toString());
            tag_name = new TextView(getBaseContext());
            tag_name.setText(tabTitleView.getText());
            // Scrolls the list to the row at the tab's position, so the two views show the same
            // tag.
            listIndex.setSelection(position);

        }};

    CheckBox.OnCheckedChangeListener onOnCheckedChange = new CheckBox.OnCheckedChangeListener(){
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            CheckBox con = (CheckBox) buttonView;
            if (con == checkShow){
                // Each toggle is stored at once. No save step follows.
                clssQueryGlobal.globManualTag.setValue(isChecked);
            }
            else if (con == checkAuto){
                clssQueryGlobal.globAutoTag.setValue(isChecked);
            }
        }};


    private void funDelete(){

        // Only the first check fails while nothing has been chosen. After a refresh, tag_Id still
        // holds the id chosen earlier.
        if (tag_Id==null ) {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.LSelectTag), Toast.LENGTH_SHORT).show();
        }
        else{
            QryTags.delete(Integer.valueOf(tag_Id.getText().toString()));
            funShowList();
        }

    }

    private void funDeleteAuto(){
        String strMessage = getResources().getString(R.string.LDeleteConfirm);
        // The dialog's buttons decide what happens; nothing is deleted until the positive button
        // is pressed.
        AlertDialog diaBox1 = DeleteOption(strMessage);
        diaBox1.show();
    }

    private AlertDialog DeleteOption(String strMessage)
    {
        AlertDialog myQuittingDialogBox =new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.LDelete))
                .setMessage(strMessage)
                .setIcon(R.drawable.ic_action_discard)
                .setPositiveButton(getResources().getString(R.string.LDelete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // After this bulk deletion, funShowList is not called, so the rows on
                        // screen are those from the last reload.
                        QryTags.deleteRemoveAuto();
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.LDeleteSucc), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.LCancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create();
        return myQuittingDialogBox;

    }

    /**
     * The first check rejects a name that is empty after trimming. The trimmed name is then checked
     * with IsTagNameExist(...,0). For a name that passes, the next number is getMaxTagNo()+1 (for
     * example, max 7 gives 8).
     */
    private void funAdd(){

        Integer intTagNo;

        if (textName.getText().toString().trim().length()==0){
            Toast.makeText(getBaseContext(),  getResources().getString(R.string.LInsertName), Toast.LENGTH_SHORT).show();
            textName.requestFocus();
        }else if (QryTags.IsTagNameExist(textName.getText().toString().trim(),0)){
            Toast.makeText(getBaseContext(), getResources().getString(R.string.LNameExists), Toast.LENGTH_SHORT).show();
            textName.requestFocus();
            textName.selectAll();
        }
        else{
            // The new number is computed before the branch, because both branches use it.
            intTagNo= QryTags.getMaxTagNo();
            intTagNo++;
            textName.setText(textName.getText().toString().trim());
            // A second check on the same trimmed name, this time with flag 1. If it matches, the
            // existing row is given the new number and type 0 by updateByName instead of a new row
            // being inserted.
            if (QryTags.IsTagNameExist(textName.getText().toString(),1 )){
                QryTags.updateByName(textName.getText().toString(), intTagNo,0);
                clssColsTags tagRow = QryTags.getTagByName(textName.getText().toString());
                // funSelectedIndex matches on Tag_ID, so the reused row's id replaces the number
                // computed above.
                intTagNo = tagRow.Tag_ID;
            }else{
                clssColsTags ColTag = new clssColsTags();
                ColTag.TagName = textName.getText().toString();
                ColTag.TagCount =0;
                ColTag.TagOrder =intTagNo;
                ColTag.TagType =0;
                QryTags.insert(ColTag);
            }
            // Rebuilds the list before selecting, so the new or updated tag can be found among the
            // rows.
            funShowList();
            textName.setText("");
            funSelectedIndex(intTagNo);
        }

    }

    private void funLeft(){
        try {
            clssColsTags btnBind = QryTags.getTagById(Integer.parseInt(tag_Id.getText().toString()));

            if (btnBind!=null ) {
                // Row 0 has no left-hand neighbour, and -1 means nothing is chosen, so in both
                // cases the order stays unchanged.
                if (intListPosition>0){
                    // Reads the neighbour's Tag_ID from the adapter's map, then loads its full row
                    // to get its TagOrder.
                    HashMap<String, String> objLoc = (HashMap<String, String>) listIndex.getItemAtPosition(intListPosition - 1);
                    Object value_Id = objLoc.get("Tag_ID");
                    clssColsTags btnBind2 = QryTags.getTagById(Integer.parseInt(value_Id.toString()));
                    // Both orders are read before either update, so the second write uses the old
                    // value. For example, chosen id 5 with order 3 and neighbour id 9 with order
                    // 2: id 9 gets 3 and id 5 gets 2.
                    int intTagNo1 = btnBind.Tag_ID;
                    int intOrder1 = btnBind.TagOrder;
                    int intTagNo2 = btnBind2.Tag_ID;
                    int intOrder2 = btnBind2.TagOrder;
                    QryTags.updateGeneral("Tag_ID", String.valueOf(intTagNo2), "TagOrder", String.valueOf(intOrder1));
                    QryTags.updateGeneral("Tag_ID", String.valueOf(intTagNo1), "TagOrder", String.valueOf(intOrder2));
                    funShowList();
                    // Reselects by Tag_ID, not by position, so the choice follows the moved tag.
                    // Repeated taps therefore keep moving the same tag.
                    funSelectedIndex(intTagNo1);
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Mirror of funLeft: swaps TagOrder with the tag just below the selection. The last row, at
     * getCount()-1, has no right-hand neighbour and is left unchanged, and so is position -1,
     * where no row is selected.
     */
    private void funRight(){
        // Unlike funLeft, this method has no try block. A failure here, such as no tag being
        // chosen yet, goes to the catch in onClickLis.
        clssColsTags btnBind = QryTags.getTagById(Integer.parseInt(tag_Id.getText().toString()));

        if (btnBind!=null ) {
            if (intListPosition>-1 && intListPosition<listIndex.getCount()-1){
                HashMap<String, String> objLoc = (HashMap<String, String>) listIndex.getItemAtPosition(intListPosition+1);
                Object value_Id = objLoc.get("Tag_ID");
                clssColsTags btnBind2 = QryTags.getTagById(Integer.parseInt(value_Id.toString()));
                int intTagNo1 = btnBind.Tag_ID;
                int intOrder1 = btnBind.TagOrder;
                int intTagNo2 = btnBind2.Tag_ID;
                int intOrder2 = btnBind2.TagOrder;
                // Same two-step swap as in funLeft. Each write sets one tag's TagOrder to the
                // other's old value.
                QryTags.updateGeneral("Tag_ID",String.valueOf(intTagNo2),"TagOrder",String.valueOf(intOrder1));
                QryTags.updateGeneral("Tag_ID",String.valueOf(intTagNo1),"TagOrder",String.valueOf(intOrder2));
                funShowList();
                funSelectedIndex(intTagNo1);
            }
        }
    }

    /**
     * Finds the row whose Tag_ID equals intTagNo and selects it in both the list and the tab
     * strip. It also restores intListPosition and points tag_Id at that tag, as a tab tap does, so
     * Left and Right act on the highlighted tag after a refresh. If
     * no row matches, the selection stays cleared. If several rows matched, the last one would
     * win.
     */
    private void funSelectedIndex(Integer intTagNo){
        Integer intFound =-1;
        // Walks every row the adapter holds, not just the visible ones. For each row it checks
        // every map entry, accepting only the Tag_ID key.
        for(int i=0;i<listIndex.getCount();i++){
            HashMap<String, String> objLoc = (HashMap<String, String>) listIndex.getItemAtPosition(i);
            for (HashMap.Entry<String, String> entry : objLoc.entrySet()) {
                if(entry.getValue().equals(String.valueOf(intTagNo)) && entry.getKey().equals("Tag_ID")){
                    intFound =i;
                }
            }
        }
        if (intFound>-1){
            listIndex.setSelection(intFound);
            mSlidingTabLayout.setSelection(intFound);
            intListPosition = intFound;
            // A new detached view is used, as in the click listeners. The tag name in tag_name is
            // not updated here.
            tag_Id = new TextView(getBaseContext());
            tag_Id.setText(String.valueOf(intTagNo));
        }
    }

}
