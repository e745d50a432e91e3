/*
 * Nothing is asserted here. Each step builds the next activity from the Intent the previous one
 * started, so the chain runs as it would from the home screen, without a real launcher. After the
 * budget form saves, the hub is paused and resumed so it reloads before its views are read and
 * printed.
 */
package com.jalrivo.homebudget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -B test -Dtest=Launch): starts the launcher activity that the manifest
 * names, follows it into the hub as the app does (making the first budget on a first run), and
 * prints what the hub shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Limiting the query to the app's own package makes resolveActivity return the activity
        // that the manifest marks as launcher.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // The class is loaded by name, so the run follows whichever activity the manifest
        // declares.
        Class<? extends Activity> splashClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        System.out.println("Launcher: " + splashClass.getSimpleName());
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        // Lets the splash run what it posted to the main thread, after which it has started the
        // hub.
        AppTestBase.idle();
        Intent toHub = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> hub = Robolectric.buildActivity(MainActivity.class, toHub).setup();
        Intent next = shadowOf(hub.get()).getNextStartedActivity();
        // The form is filled and saved only when the hub's next started activity is frmBudgetAdd.
        if (next != null && next.getComponent().getClassName().equals(frmBudgetAdd.class.getName())) {
            frmBudgetAdd form = Robolectric.buildActivity(frmBudgetAdd.class, next).setup().get();
            System.out.println("First run: " + form.getTitle() + " -> Home");
            ((EditText) form.findViewById(R.id.editName)).setText("Home");
            form.findViewById(R.id.btnAddEdit).performClick();
            // Pausing and resuming the hub makes it pick up the newly created budget.
            hub.pause().resume();
        }
        MainActivity main = hub.get();
        System.out.println("Title: " + main.getTitle());
        System.out.println("Budget: " + ((clssSpinnerItems) ((Spinner) main.findViewById(R.id.comBudget)).getSelectedItem()).getText());
        System.out.println("Balance: " + ((TextView) main.findViewById(R.id.textBalance)).getText());
        printButtons(main.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first, so button labels print in layout order.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) System.out.println("Button: " + ((Button) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printButtons(((ViewGroup) view).getChildAt(i));
        }
    }
}
