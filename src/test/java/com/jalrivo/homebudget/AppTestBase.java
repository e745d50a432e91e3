package com.jalrivo.homebudget;

import android.content.Context;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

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
    }
}
