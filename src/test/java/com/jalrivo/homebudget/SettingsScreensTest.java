/*
 * Drives the settings, language, password and column screens through Robolectric and checks each
 * choice against the stored values in clssQueryGlobal and the flags in clssFixed. Each test builds
 * its screen with setupActivity and changes views the way a user would. It then reads the stored
 * settings back, and one test builds the screen a second time to see the saved choices shown
 * again. Statics such as clssFixed.isPremium and frmPasswordLogin.enmTypePass are set before the
 * activity is built, so the screen has them when it starts.
 */
package com.jalrivo.homebudget;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class SettingsScreensTest extends AppTestBase {

    @Test
    public void numbersAChangedSeparatorShowsInTheSample() {
        frmSettingNumbers activity = Robolectric.setupActivity(frmSettingNumbers.class);
        ((CheckBox) activity.findViewById(R.id.checkSeparates)).setChecked(false);
        ((Spinner) activity.findViewById(R.id.comSeparates)).setSelection(1);
        // The separator checkbox is cleared and position 1 picked before idle(), and the stored
        // separator and sample text are read only after it.
        idle();
        // Position 1 of comSeparates is stored as a comma, and the sample shows the same fixed
        // number written with it as 10,000,000,15.
        assertEquals(",", clssQueryGlobal.globDecSepar.getValue());
        assertEquals("10,000,000,15", ((TextView) activity.findViewById(R.id.textSample)).getText().toString());
    }

    @Test
    public void entrySettingsAreSavedAndShownAgain() {
        frmSettingMovement activity = Robolectric.setupActivity(frmSettingMovement.class);
        ((Spinner) activity.findViewById(R.id.comEnter)).setSelection(2);
        idle();
        ((CheckBox) activity.findViewById(R.id.checkBoxKeyboard)).setChecked(false);
        // Spinner position 2 is stored as the text of clssFixed.EnterGroup.EnterOut, not as a
        // position number.
        assertEquals(clssFixed.EnterGroup.EnterOut.toString(), clssQueryGlobal.globEnter.getValue());
        // A second instance is built with nothing set on it, so its spinner and checkbox can only
        // come from the stored settings.
        frmSettingMovement again = Robolectric.setupActivity(frmSettingMovement.class);
        assertEquals(2, ((Spinner) again.findViewById(R.id.comEnter)).getSelectedItemPosition());
        assertEquals(false, ((CheckBox) again.findViewById(R.id.checkBoxKeyboard)).isChecked());
    }

    @Test
    public void languageIsSaved() {
        frmLanguage activity = Robolectric.setupActivity(frmLanguage.class);
        ((CheckBox) activity.findViewById(R.id.checkLang)).setChecked(true);
        ((Spinner) activity.findViewById(R.id.comLang)).setSelection(8);
        activity.findViewById(R.id.btnSave).performClick();
        // With checkLang checked the manual language flag is stored, and position 8 of comLang is
        // stored as the code fr.
        assertEquals(true, clssQueryGlobal.globManulLang.getValue());
        assertEquals("fr", clssQueryGlobal.globLang.getValue());
        // Saving also raises clssFixed.isLangChange and leaves clssFixed.font1 set.
        assertEquals(true, clssFixed.isLangChange);
        assertNotNull(clssFixed.font1);
    }

    @Test
    public void passwordSetWhileUnpaidShowsTheOffer() {
        frmPasswordSet activity = Robolectric.setupActivity(frmPasswordSet.class);
        ((EditText) activity.findViewById(R.id.editPassword)).setText("12");
        ((EditText) activity.findViewById(R.id.editRePassword)).setText("12");
        activity.findViewById(R.id.btnSave).performClick();
        // Without the paid version, btnSave shows the purchase offer dialog and the password stays
        // empty, even though both fields match.
        assertNotNull(find(dialogView(), android.widget.Button.class, str(R.string.LGetFullMsgBuy)));
        assertEquals("", clssQueryGlobal.globPassword.getValue());
    }

    @Test
    public void passwordSetWhenPremiumNeedsTheSameTwice() {
        // Premium is switched on before the screen is built, so saving no longer stops at the
        // offer.
        clssFixed.isPremium = true;
        frmPasswordSet activity = Robolectric.setupActivity(frmPasswordSet.class);
        ((EditText) activity.findViewById(R.id.editPassword)).setText("12");
        ((EditText) activity.findViewById(R.id.editRePassword)).setText("13");
        activity.findViewById(R.id.btnSave).performClick();
        // With 12 and 13 the save is refused with the mismatch toast; retyping 12 in the second
        // field lets the same screen store 12.
        assertEquals(str(R.string.LPasswordsNotMatch), toast());
        ((EditText) activity.findViewById(R.id.editRePassword)).setText("12");
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("12", clssQueryGlobal.globPassword.getValue());
    }

    @Test
    public void loginRefusesAWrongPasswordAndTheRightOneUnlocks() {
        clssQueryGlobal.globPassword.setValue("1234");
        // The static mode is set before the screen is built so it starts in Enter mode.
        frmPasswordLogin.enmTypePass = clssFixed.PasswordForm.Enter;
        frmPasswordLogin activity = Robolectric.setupActivity(frmPasswordLogin.class);
        ((EditText) activity.findViewById(R.id.editPassword)).setText("9");
        activity.findViewById(R.id.btnOk).performClick();
        assertEquals(str(R.string.LPasswordIncorrect), toast());
        // A wrong entry keeps clssFixed.isEnter false; only the stored 1234 sets it and finishes
        // the activity.
        assertEquals(false, clssFixed.isEnter);
        ((EditText) activity.findViewById(R.id.editPassword)).setText("1234");
        activity.findViewById(R.id.btnOk).performClick();
        assertEquals(true, clssFixed.isEnter);
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void loginRemoveClearsThePassword() {
        clssQueryGlobal.globPassword.setValue("1234");
        frmPasswordLogin.enmTypePass = clssFixed.PasswordForm.Remove;
        frmPasswordLogin activity = Robolectric.setupActivity(frmPasswordLogin.class);
        ((EditText) activity.findViewById(R.id.editPassword)).setText("1234");
        activity.findViewById(R.id.btnOk).performClick();
        // In Remove mode the correct password clears the stored one and does not set isEnter.
        assertEquals("", clssQueryGlobal.globPassword.getValue());
        assertEquals(false, clssFixed.isEnter);
    }

    @Test
    public void columnsVisibilityAndOrderAreSaved() {
        frmSettingColumns activity = Robolectric.setupActivity(frmSettingColumns.class);
        idle();
        ((CheckBox) activity.findViewById(R.id.checkBalance)).setChecked(true);
        idle();
        // One press of btnDateUp leaves the date order at 0 and the document number order at 1.
        activity.findViewById(R.id.btnDateUp).performClick();
        assertEquals(true, clssQueryGlobal.globBalanceVisibel.getValue());
        assertEquals(0, (int) clssQueryGlobal.globDateOrder.getValue());
        assertEquals(1, (int) clssQueryGlobal.globDocNoOrder.getValue());
    }

    @Test
    public void columnsWidthFontSizeSortAndWrapAreSaved() {
        frmSettingColumns activity = Robolectric.setupActivity(frmSettingColumns.class);
        idle();
        EditText width = activity.findViewById(R.id.editDescription);
        // The focus listener is called by hand with true and then false around each setText,
        // standing in for entering and leaving the field, because setText alone does not move
        // focus.
        width.getOnFocusChangeListener().onFocusChange(width, true);
        width.setText("5000");
        width.getOnFocusChangeListener().onFocusChange(width, false);
        // An entry of 5000 is replaced by 350 when focus leaves, while 500 is kept and stored in
        // globDescSize.
        assertEquals("350", width.getText().toString());
        width.setText("500");
        width.getOnFocusChangeListener().onFocusChange(width, false);
        assertEquals(500, (int) clssQueryGlobal.globDescSize.getValue());

        activity.findViewById(R.id.btnFont).performClick();
        // The font dialog's button with empty text is pressed before OK, and the stored font size
        // then reads 16.
        find(dialogView(), android.widget.Button.class, "").performClick();
        clickDialogButton(str(R.string.LOk));
        assertEquals(16, (int) clssQueryGlobal.globFont.getValue());

        activity.findViewById(R.id.btnOrder).performClick();
        // The sort and wrap dialogs each hold one Spinner; position 0 of the sort one is stored as
        // Post and position 1 of the wrap one as Wrap.
        find(dialogView(), Spinner.class, null).setSelection(0);
        clickDialogButton(str(R.string.LOk));
        assertEquals("Post", clssQueryGlobal.globSort.getValue());

        activity.findViewById(R.id.btnWarp).performClick();
        find(dialogView(), Spinner.class, null).setSelection(1);
        clickDialogButton(str(R.string.LOk));
        assertEquals("Wrap", clssQueryGlobal.globWarpSetting.getValue());
    }
}
