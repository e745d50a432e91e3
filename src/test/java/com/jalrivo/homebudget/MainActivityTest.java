/*
 * Robolectric tests of the hub screen and the way it starts: splash to hub, the first-run budget
 * form, the password gate, the enter-screen setting, the balance after entries, switching budgets,
 * the buttons' screens, the purchase offer and the rate prompt. Each test builds activities from
 * the Intents the previous screen started, taken with next. Pause and resume make the hub react to
 * what a child screen saved. startedBefore sets up the state of an app that has run before, so the
 * hub opens without the first-run form or the rate prompt.
 */
package com.jalrivo.homebudget;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * Creates the Home budget, which gets number 1 on the fresh database and matches the
     * GlobBudgetNo that freshStart sets, and turns off the first-run and rate flags.
     */
    static void startedBefore() {
        budget("Home");
        clssQueryGlobal.globFirstTime.setValue(false);
        clssQueryGlobal.globRateShow.setValue(false);
    }

    /**
     * Takes the next started Intent and fails unless it targets the expected class; the Intent is
     * returned so that activity can be built from it.
     */
    static Intent next(android.app.Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String balance(MainActivity hub) {
        return ((TextView) hub.findViewById(R.id.textBalance)).getText().toString();
    }

    @Test
    public void theSplashLeadsToTheHubAndAsksForAnAdOnTheThirdLaunch() {
        startedBefore();
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        idle();
        Intent main = next(splash, MainActivity.class);
        MainActivity hub = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("Home", ((clssSpinnerItems) ((Spinner) hub.findViewById(R.id.comBudget)).getSelectedItem()).getText());
        // One launch through the splash leaves the interstitial counter at 1.
        assertEquals(1, (int) clssQueryGlobal.globAdIntersalCount.getValue());

        // With the counter at 2, the next splash launch resets it to 0.
        clssQueryGlobal.globAdIntersalCount.setValue(2);
        SplashScreenActivity third = Robolectric.setupActivity(SplashScreenActivity.class);
        idle();
        next(third, MainActivity.class);
        assertEquals(0, (int) clssQueryGlobal.globAdIntersalCount.getValue());
    }

    @Test
    public void theFirstRunAsksForABudgetThatBecomesTheOneInUse() {
        // The first budget gets number 1 and is then deleted, leaving none. The hub therefore
        // opens the first-run form, and the new budget gets number 2.
        budget("Old");
        new clssQueryBudgets(app()).delete(1);
        ActivityController<MainActivity> hub = Robolectric.buildActivity(MainActivity.class).setup();
        Intent add = next(hub.get(), frmBudgetAdd.class);
        assertEquals(true, frmBudgetAdd.isFirst);
        frmBudgetAdd form = Robolectric.buildActivity(frmBudgetAdd.class, add).setup().get();
        ((EditText) form.findViewById(R.id.editName)).setText("Home");
        form.findViewById(R.id.btnAddEdit).performClick();
        // The hub reacts to the new budget only on resume.
        hub.pause().resume();
        assertEquals(2, (int) clssFixed.GlobBudgetNo);
        assertEquals(2, (int) clssQueryGlobal.globBudgetSelected.getValue());
        assertEquals(false, clssQueryGlobal.globFirstTime.getValue());
        // Once the first run is complete, the resumed hub starts no further screen.
        assertNull(shadowOf(hub.get()).getNextStartedActivity());
    }

    @Test
    public void aSavedPasswordIsAskedForAndAWrongOneRefused() {
        startedBefore();
        // A stored password makes the hub open the login form in Enter mode.
        clssQueryGlobal.globPassword.setValue("12");
        ActivityController<MainActivity> hub = Robolectric.buildActivity(MainActivity.class).setup();
        Intent login = next(hub.get(), frmPasswordLogin.class);
        assertEquals(clssFixed.PasswordForm.Enter, frmPasswordLogin.enmTypePass);
        frmPasswordLogin form = Robolectric.buildActivity(frmPasswordLogin.class, login).setup().get();
        ((EditText) form.findViewById(R.id.editPassword)).setText("13");
        form.findViewById(R.id.btnOk).performClick();
        assertEquals(str(R.string.LPasswordIncorrect), toast());
        hub.pause().resume();
        next(hub.get(), frmPasswordLogin.class);
        ((EditText) form.findViewById(R.id.editPassword)).setText("12");
        form.findViewById(R.id.btnOk).performClick();
        hub.pause().resume();
        assertNull(shadowOf(hub.get()).getNextStartedActivity());
    }

    @Test
    public void theEnterScreenSettingOpensTheSpendEntryOnce() {
        startedBefore();
        // With the enter setting on the spend entry, the hub opens frmMovement as a spend on its
        // first start, and not again on resume.
        clssQueryGlobal.globEnter.setValue(clssFixed.EnterGroup.EnterOut.toString());
        ActivityController<MainActivity> hub = Robolectric.buildActivity(MainActivity.class).setup();
        next(hub.get(), frmMovement.class);
        assertEquals(clssFixed.DocKindSpend(), frmMovement.frmType);
        hub.pause().resume();
        assertNull(shadowOf(hub.get()).getNextStartedActivity());
    }

    @Test
    public void theHubShowsTheBalanceAfterAnIncomeAndASpend() {
        startedBefore();
        ActivityController<MainActivity> hub = Robolectric.buildActivity(MainActivity.class).setup();
        hub.get().findViewById(R.id.btnIncome).performClick();
        // frmMovementTest.save fills in the amount and description and saves. The income of 100
        // and the spend of 0.5 leave a balance of 99.5.
        frmMovementTest.save(Robolectric.buildActivity(frmMovement.class, next(hub.get(), frmMovement.class)).setup().get(), "100", "Pay");
        hub.get().findViewById(R.id.btnSpend).performClick();
        frmMovementTest.save(Robolectric.buildActivity(frmMovement.class, next(hub.get(), frmMovement.class)).setup().get(), "0.5", "Food");
        hub.pause().resume();
        assertEquals(clssFixed.StringFormatNumber(99.5), balance(hub.get()));
    }

    @Test
    public void choosingAnotherBudgetOnTheHubMakesItTheOneInUse() {
        startedBefore();
        // Trip is a second budget holding a 40 income, while the hub starts on Home with a balance
        // of 0.
        int trip = budget("Trip");
        posting(trip, -1, "2026-01-05", 40, 0, "gift");
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(clssFixed.StringFormatNumber(0.0), balance(hub));
        ((Spinner) hub.findViewById(R.id.comBudget)).setSelection(1);
        idle();
        assertEquals(trip, (int) clssFixed.GlobBudgetNo);
        assertEquals(trip, (int) clssQueryGlobal.globBudgetSelected.getValue());
        assertEquals(clssFixed.StringFormatNumber(40.0), balance(hub));
    }

    @Test
    public void theHubsButtonsOpenTheirScreens() {
        startedBefore();
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btnReport, R.id.btnBudget, R.id.btnCategory, R.id.btnTags, R.id.btnSetting,
                R.id.btnLanguage, R.id.btnBackup, R.id.btnPassword, R.id.btnAbout};
        Class<?>[] screens = {frmReport.class, frmBudget.class, frmCategory.class, frmTags.class, frmSetting.class,
                frmLanguage.class, frmBackup.class, frmPasswordSet.class, frmAbout.class};
        // Each button must start its matching screen, and that screen must build without error.
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), next(hub, screens[i])).setup();
        }
        // Once a password is set, the password button opens the login form in Remove mode instead.
        clssQueryGlobal.globPassword.setValue("1");
        hub.findViewById(R.id.btnPassword).performClick();
        next(hub, frmPasswordLogin.class);
        assertEquals(clssFixed.PasswordForm.Remove, frmPasswordLogin.enmTypePass);
    }

    @Test
    public void theUpgradeOffersPurchaseFlowLeavesTheAppUnpaid() {
        startedBefore();
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        hub.findViewById(R.id.btnBudget).performClick();
        frmBudget budgets = Robolectric.buildActivity(frmBudget.class, next(hub, frmBudget.class)).setup().get();
        budgets.findViewById(R.id.btnAdd).performClick();
        // Pressing buy in the offer dialog leaves the app unpaid, both in memory and in storage,
        // and the budget list starts no screen.
        clickDialogButton(str(R.string.LGetFullMsgBuy));
        assertEquals(false, clssFixed.isPremium);
        assertEquals(false, clssInBilling.funGetIsPremiumDb());
        assertNull(shadowOf(budgets).getNextStartedActivity());
    }

    @Test
    public void theRatePromptShowsOnTheThirdLaunch() {
        startedBefore();
        clssQueryGlobal.globRateShow.setValue(true);
        // With the count at 1, the first hub launch shows no prompt, and the second one shows it.
        clssQueryGlobal.globRateCount.setValue(1);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(dialogView());
        // Clearing isSettingLoaded makes the next hub load the settings again, as a new launch
        // would.
        MainActivity.isSettingLoaded = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Rejecting the prompt turns it off and resets the count to 0.
        clickDialogButton(str(R.string.LRateReject));
        assertEquals(false, clssQueryGlobal.globRateShow.getValue());
        assertEquals(0, (int) clssQueryGlobal.globRateCount.getValue());
    }
}
