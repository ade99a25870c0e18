/*
 * Settings screen where the user picks a light or dark theme or opens the language dialog. Each
 * theme button carries its style resource id as a view tag. One shared click handler writes that
 * id under "theme" in the private "kpoplyrics" preferences and then calls Application.applyTheme.
 * On creation, the button matching Application.currentTheme is marked selected.
 */
package com.belnoren.kpoplyrics.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.ui.dialog.LanguageDialog;

import com.belnoren.kpoplyrics.R;
import com.belnoren.kpoplyrics.deployment.Application;

public class SettingsActivity extends BaseActivity {

    LinearLayout langButton;
    LinearLayout lightThemeButton;
    LinearLayout darkThemeButton;

    @SuppressLint("ApplySharedPref")
    private void saveTheme(View selectedView)
    {
        SharedPreferences prefs = getSharedPreferences("kpoplyrics", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The tag is the style id set in onCreate, unboxed from Integer. Only the two theme
        // buttons get this handler, so the tag is always present here.
        editor.putInt("theme", (int) selectedView.getTag());
        // commit writes synchronously, so the stored theme is already saved when applyTheme runs.
        editor.commit();
        Application.applyTheme(this );
    }

    private void showLanguageDialog(View fromView)
    {
        Dialog appLangDialog = new LanguageDialog(this);
        appLangDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        appLangDialog.setCanceledOnTouchOutside(true);
        // The window attributes are changed after show(), on the dialog's live window.
        appLangDialog.show();

        WindowManager.LayoutParams lp = appLangDialog.getWindow().getAttributes();
        // Dims the screen behind the dialog by 80 percent, together with FLAG_DIM_BEHIND below.
        lp.dimAmount = 0.8f;
        appLangDialog.getWindow().setAttributes(lp);
        appLangDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        langButton = (LinearLayout) findViewById(R.id.ui_lang);
        LinearLayout songLangButton = (LinearLayout) findViewById(R.id.song_trans);

        lightThemeButton = (LinearLayout) findViewById(R.id.light_theme);
        lightThemeButton.setTag(R.style.LightAppTheme);
        lightThemeButton.setOnClickListener(this::saveTheme);

        darkThemeButton = (LinearLayout) findViewById(R.id.dark_theme);
        darkThemeButton.setTag(R.style.DarkAppTheme);
        darkThemeButton.setOnClickListener(this::saveTheme);

        // Compares style resource ids. If the current theme is neither style, no button is marked.
        switch (Application.currentTheme) {
            case R.style.LightAppTheme:
                lightThemeButton.setSelected(true);
                break;
            case R.style.DarkAppTheme:
                darkThemeButton.setSelected(true);
                break;
        }

        langButton.setOnClickListener(this::showLanguageDialog);

    }


}
