package com.jalrivo.homebudget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric keeps static fields from one test to the next, while each test gets a new app and
 * a new database: the settings are bound again to this test's app, and clssFixed's state is set
 * as at a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (Field f : clssQueryGlobal.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.getType().getName().indexOf("clssBring") < 0) continue;
            Object old = f.get(null);
            Field key = old.getClass().getDeclaredField("keyWord");
            Field def = old.getClass().getDeclaredField("varDefault");
            key.setAccessible(true);
            def.setAccessible(true);
            Constructor<?> c = old.getClass().getConstructors()[0];
            f.set(null, c.newInstance(app, key.get(old), def.get(old)));
        }
        clssFixed.isPremium = false;
        clssFixed.GlobBudgetNo = 1;
        clssFixed.isQuit = false;
        clssFixed.isEnter = false;
        clssFixed.isEnterMainPage = false;
        clssFixed.isLangChange = false;
        clssFixed.isLangManul = false;
        clssFixed.setFormatNumberApp();
        MainActivity.isSettingLoaded = false;
        MainActivity.isRateDue = false;
        frmBudgetAdd.isFirst = false;
        clssInBilling.mHelper = null;
    }

    /** Runs what the main thread has due, and the next frames' layout passes. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The root view of the dialog shown last, for the dialogs that the app builds in code. */
    static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    /** The first view of a type, or the first TextView or Button with this text, under a root. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every view of a type under a root, in layout order. */
    static <T extends View> java.util.List<T> all(View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    static void clickDialogButton(String text) {
        find(dialogView(), Button.class, text).performClick();
        idle();
    }

    /** Presses the positive button of the AlertDialog shown last. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void typeInDialog(String text) {
        find(dialogView(), EditText.class, null).setText(text);
    }

    static int budget(String name) {
        clssColsBudgets row = new clssColsBudgets();
        row.BudgetName = name;
        return new clssQueryBudgets(app()).insert(row);
    }

    static int posting(int budgetNo, int categoryNo, String date, double in, double out, String description) {
        clssColsPosting row = new clssColsPosting();
        row.BudgetNo = budgetNo;
        row.CategoryNo = categoryNo;
        row.TransDate = date;
        row.MonyC = in;
        row.MonyD = out;
        row.DocTypeNo = in > 0 ? clssFixed.DocReceipt_1() : clssFixed.DocSpend_2();
        row.TDescription = description;
        return new clssQueryPosting(app()).insert(row);
    }
}
