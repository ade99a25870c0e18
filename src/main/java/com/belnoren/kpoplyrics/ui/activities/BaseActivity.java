/*
 * Gives screens the saved language, by wrapping the base context, and the saved theme, in
 * onCreate. It also offers accessors for the app object and for an ActivityHelper.
 */
package com.belnoren.kpoplyrics.ui.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnoren.kpoplyrics.deployment.Application;

import helpers.ActivityHelper;
import helpers.LanguagePrefs;
import utils.LocaleUtils;

/**
 * Base of the screens without the drawer: the app's theme and the saved language, and what the
 * API needs.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // LanguagePrefs first swaps in the saved locale, then LocaleUtils wraps the result.
        super.attachBaseContext(LocaleUtils.wrapContext(LanguagePrefs.updateContext(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, which sets up the themed window.
        setTheme(getApiContext().themeId);
        super.onCreate(savedInstanceState);
    }

    public Application getApiContext() {
        return (Application) getApplication();
    }

    public ActivityHelper getApiOptions() {
        // Each call returns a new helper.
        return new ActivityHelper(this);
    }
}
