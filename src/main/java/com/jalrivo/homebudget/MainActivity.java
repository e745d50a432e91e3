/*
 * Drives the app start and the home screen. onCreate copies the stored settings into clssFixed
 * once per process, then wires the views. onResume then passes a fixed chain of gates: a language
 * restart, making the first budget, entering the password, and a one-time start screen. It returns
 * as soon as it launches any of these, so the budget spinner and balance fill only when every gate
 * is passed. Static flags here, in clssFixed and in frmBudgetAdd carry state across these screens
 * and resumes.
 */
package com.jalrivo.homebudget;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrivo.homebudget.util.IabHelper;
import com.jalrivo.homebudget.util.IabResult;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The hub: applies the saved settings once per app start, asks for the first budget and the
 * password, opens the enter screen, and shows the budget in use with its balance and a button
 * for every screen.
 */
public class MainActivity extends AppCompatActivity {
    public static boolean interstitialCanceled = false;
    /**
     * True once the settings are applied in this app start; the rate prompt is due when the
     * launch count reaches clssFixed.intToShowRate.
     */
    static boolean isSettingLoaded = false;
    /**
     * Set at most once per process by funLoadSetting and cleared when the prompt opens, so the
     * prompt shows at most once per start.
     */
    static boolean isRateDue = false;

    TextView textHeadBudget, textHeadBalance, textBalance;
    Spinner comBudget;
    Button btnIncome, btnSpend, btnReport, btnBudget, btnCategory, btnTags, btnSetting, btnLanguage,
            btnBackup, btnPassword, btnAbout;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // clssFixed.setLang runs before the super call, so what it sets is in place when the base
        // class handles the new configuration.
        clssFixed.setLang(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The static flag survives re-creation of this activity, as on rotation or
        // restartActivity, but not a new process. Running before setContentView puts the language
        // and font in place before the layout is inflated.
        if (!isSettingLoaded) {
            funLoadSetting();
            isSettingLoaded = true;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            // Cleared on every create; onBackPressed sets it just before clssExit.
            clssFixed.isQuit = false;
            textHeadBudget = (TextView) findViewById(R.id.textHeadBudget);
            textHeadBalance = (TextView) findViewById(R.id.textHeadBalance);
            textBalance = (TextView) findViewById(R.id.textBalance);
            comBudget = (Spinner) findViewById(R.id.comBudget);
            btnIncome = (Button) findViewById(R.id.btnIncome);
            btnSpend = (Button) findViewById(R.id.btnSpend);
            btnReport = (Button) findViewById(R.id.btnReport);
            btnBudget = (Button) findViewById(R.id.btnBudget);
            btnCategory = (Button) findViewById(R.id.btnCategory);
            btnTags = (Button) findViewById(R.id.btnTags);
            btnSetting = (Button) findViewById(R.id.btnSetting);
            btnLanguage = (Button) findViewById(R.id.btnLanguage);
            btnBackup = (Button) findViewById(R.id.btnBackup);
            btnPassword = (Button) findViewById(R.id.btnPassword);
            btnAbout = (Button) findViewById(R.id.btnAbout);
            Button[] aryBtn = {btnIncome, btnSpend, btnReport, btnBudget, btnCategory, btnTags, btnSetting,
                    btnLanguage, btnBackup, btnPassword, btnAbout};
            // One listener serves every button and tells them apart by object identity.
            for (Button btn : aryBtn) btn.setOnClickListener(onClickLis);
            comBudget.setOnItemSelectedListener(onItemSelectedBudget);
            clssFixed.setFonts(this, aryBtn);
            clssFixed.setFonts(this, new View[]{textHeadBudget, textHeadBalance, textBalance});
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * The saved settings go into clssFixed before any screen shows, and the billing helper is
     * set up so that the upgrade offers' purchase flow can run.
     */
    private void funLoadSetting() {
        clssFixed.CultureLangOrg = Locale.getDefault();
        clssFixed.isLangManul = clssQueryGlobal.globManulLang.getValue();
        clssFixed.CultureLangUsed = clssQueryGlobal.globLang.getValue();
        clssFixed.setLang(getBaseContext());
        clssFixed.font1 = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.LFont2));
        clssFixed.setFormatNumberApp();
        clssFixed.GlobBudgetNo = clssQueryGlobal.globBudgetSelected.getValue();
        clssFixed.isPremium = clssInBilling.funGetIsPremiumDb();

        // Setup finishes asynchronously. On failure mHelper becomes null, so code that reads
        // clssInBilling.mHelper later can find it null.
        clssInBilling.mHelper = new IabHelper(this, clssInBilling.base64EncodedPublicKey);
        clssInBilling.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) clssInBilling.mHelper = null;
            }
        });

        // Example with intToShowRate 5: a stored count of 4 becomes 5. If rating is still enabled
        // the prompt is due and 0 is stored; otherwise 5 is stored and the count keeps rising each
        // start.
        Integer intRateCount = clssQueryGlobal.globRateCount.getValue() + 1;
        isRateDue = clssQueryGlobal.globRateShow.getValue() && intRateCount >= clssFixed.intToShowRate;
        clssQueryGlobal.globRateCount.setValue(isRateDue ? 0 : intRateCount);
    }

    /**
     * When the budget in use no longer exists (a first start, a restore), the first budget
     * becomes the one in use.
     */
    private void funCheckBudgetInUse() {
        // With no budgets at all nothing changes. onResume reaches this only after it has checked
        // that a budget exists.
        clssQueryBudgets QryBdgt = new clssQueryBudgets(this);
        ArrayList<clssColsBudgets> BudgetList = QryBdgt.getBudgetList();
        if (!QryBdgt.IsBudgetIdExist(clssFixed.GlobBudgetNo) && BudgetList.size() > 0) {
            funSetBudgetInUse(BudgetList.get(0).Budget_ID);
        }
    }

    /**
     * The stored setting and the in-memory copy are written together so they always agree.
     */
    private void funSetBudgetInUse(int intBudgetNo) {
        clssQueryGlobal.globBudgetSelected.setValue(intBudgetNo);
        clssFixed.GlobBudgetNo = intBudgetNo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The flag is cleared before the restart, so the new instance does not restart again.
            if (clssFixed.isLangChange) {
                clssFixed.isLangChange = false;
                clssFixed.restartActivity(this);
                return;
            }
            clssQueryBudgets QryBdgt = new clssQueryBudgets(this);
            if (frmBudgetAdd.isFirst) {
                // back from the first budget: the budget made is the one in use
                frmBudgetAdd.isFirst = false;
                ArrayList<clssColsBudgets> BudgetList = QryBdgt.getBudgetList();
                if (BudgetList.size() > 0) {
                    // The last entry of getBudgetList is taken as the budget just made.
                    funSetBudgetInUse(BudgetList.get(BudgetList.size() - 1).Budget_ID);
                    // The first-time flag is cleared only when a budget exists. If the user left
                    // the add screen without saving, the gate below sends them back to it.
                    clssQueryGlobal.globFirstTime.setValue(false);
                }
            }
            if (clssQueryGlobal.globFirstTime.getValue() || QryBdgt.getBudgetCount() == 0) {
                frmBudgetAdd.frmKind = clssFixed.KindForm.Add;
                // isFirst tells the next onResume to adopt the new budget as the one in use.
                frmBudgetAdd.isFirst = true;
                startActivity(new Intent(this, frmBudgetAdd.class));
                return;
            }
            funCheckBudgetInUse();
            // A password is asked for when one is stored and clssFixed.isEnter is false.
            if (clssQueryGlobal.globPassword.getValue().length() > 0 && !clssFixed.isEnter) {
                frmPasswordLogin.enmTypePass = clssFixed.PasswordForm.Enter;
                startActivity(new Intent(this, frmPasswordLogin.class));
                return;
            }
            // The static flag makes the chosen start screen open once per process. The stored
            // value is matched against the EnterGroup names, and any other value just stays on
            // this page.
            if (!clssFixed.isEnterMainPage) {
                clssFixed.isEnterMainPage = true;
                String strEnter = clssQueryGlobal.globEnter.getValue();
                if (strEnter.equals(clssFixed.EnterGroup.EnterIn.toString())) {
                    funMovement(clssFixed.DocKindReceipt());
                } else if (strEnter.equals(clssFixed.EnterGroup.EnterOut.toString())) {
                    funMovement(clssFixed.DocKindSpend());
                } else if (strEnter.equals(clssFixed.EnterGroup.EnterRpt.toString())) {
                    startActivity(new Intent(this, frmReport.class));
                }
            }
            funShowBudget();
            // The rate prompt opens only after the budget and balance are shown.
            if (isRateDue) {
                isRateDue = false;
                new clssDialogRate(this).chooseFile_or_Dir();
            }
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    private void funShowBudget() {
        clssQueryBudgets QryBdgt = new clssQueryBudgets(this);
        // The adapter is rebuilt on every resume so that budgets added or renamed on other screens
        // appear. The selection is then set by the budget ID as a string.
        comBudget.setAdapter(new clssSpinnerAdapterArray(this, android.R.layout.simple_spinner_item,
                QryBdgt.getBudgetListSpin(), true, true));
        clssFixed.clssSetSpinnerSelected(String.valueOf(clssFixed.GlobBudgetNo), comBudget);
        funShowBalance();
    }

    private void funShowBalance() {
        clssQueryPosting QryPost = new clssQueryPosting(this);
        // Balance is the MonyC figure minus the MonyD figure for the budget in use; e.g. 500 and
        // 320 show 180, formatted by clssFixed.
        Double dblBalance = QryPost.getPostBalance("MonyC", clssFixed.GlobBudgetNo)
                - QryPost.getPostBalance("MonyD", clssFixed.GlobBudgetNo);
        textBalance.setText(clssFixed.StringFormatNumber(dblBalance));
    }

    AdapterView.OnItemSelectedListener onItemSelectedBudget = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The selection that funShowBudget makes for the budget in use changes nothing.
            int intBudgetNo = Integer.parseInt(((clssSpinnerItems) parent.getItemAtPosition(position)).getValue());
            // Skipping the current ID avoids writing the setting again when funShowBudget selects
            // the budget already in use.
            if (intBudgetNo != clssFixed.GlobBudgetNo) {
                funSetBudgetInUse(intBudgetNo);
                funShowBalance();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Kind and type reach frmMovement through its static fields, so they must be set before
     * startActivity.
     */
    private void funMovement(String strType) {
        frmMovement.frmKind = clssFixed.KindForm.Add;
        frmMovement.frmType = strType;
        startActivity(new Intent(this, frmMovement.class));
    }

    View.OnClickListener onClickLis = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                Button con = (Button) v;
                if (con == btnIncome) {
                    funMovement(clssFixed.DocKindReceipt());
                } else if (con == btnSpend) {
                    funMovement(clssFixed.DocKindSpend());
                } else if (con == btnReport) {
                    startActivity(new Intent(MainActivity.this, frmReport.class));
                } else if (con == btnBudget) {
                    startActivity(new Intent(MainActivity.this, frmBudget.class));
                } else if (con == btnCategory) {
                    startActivity(new Intent(MainActivity.this, frmCategory.class));
                } else if (con == btnTags) {
                    startActivity(new Intent(MainActivity.this, frmTags.class));
                } else if (con == btnSetting) {
                    startActivity(new Intent(MainActivity.this, frmSetting.class));
                } else if (con == btnLanguage) {
                    startActivity(new Intent(MainActivity.this, frmLanguage.class));
                } else if (con == btnBackup) {
                    startActivity(new Intent(MainActivity.this, frmBackup.class));
                } else if (con == btnPassword) {
                    // With no password stored this opens the set screen; otherwise the login
                    // screen opens in Remove mode.
                    if (clssQueryGlobal.globPassword.getValue().length() == 0) {
                        startActivity(new Intent(MainActivity.this, frmPasswordSet.class));
                    } else {
                        frmPasswordLogin.enmTypePass = clssFixed.PasswordForm.Remove;
                        startActivity(new Intent(MainActivity.this, frmPasswordLogin.class));
                    }
                } else if (con == btnAbout) {
                    startActivity(new Intent(MainActivity.this, frmAbout.class));
                }
            } catch (Exception ex) {
                Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; leaving goes through clssExit with isQuit set.
        clssFixed.isQuit = true;
        clssFixed.clssExit(this);
    }
}
