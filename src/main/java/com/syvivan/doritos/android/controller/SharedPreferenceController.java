/*
 * Keeps two private preference files: one holds eight menu button names, which are written and
 * cleared together, and the other holds first-open flags. getInstance builds a single shared
 * instance on first use, and its constructor reads AppModel's current context, so that context
 * must be set before the first call. saveButtons and clearButtons reuse one cached editor and
 * commit synchronously, while each flag setter opens a fresh editor. getSavedButtons reads every
 * button key back into a map keyed by the same constants.
 */
package com.syvivan.doritos.android.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvivan.doritos.android.model.AppModel;

import java.util.HashMap;

public class SharedPreferenceController {
    /**
     * getInstance sets this to true only while it runs the constructor, so the constructor's check
     * rejects any other caller.
     */
    private static Boolean allowInstantiation;
    private static SharedPreferenceController instance = null;
    /**
     * Synchronized so that two threads cannot both see a null instance and build two controllers.
     */
    public static synchronized SharedPreferenceController getInstance() {
        if (instance == null) {
            allowInstantiation = true;
            instance = new SharedPreferenceController();
            allowInstantiation = false;
        }
        return instance;
    }

    private SharedPreferences menuSharedPref;
    private SharedPreferences appSharedPref;
    /**
     * File names for the two preference stores; renaming either one points reads at a new, empty
     * file.
     */
    private static final String KUMANDA_MAIN_MENU = "kumandaMainMenu";
    private static final String KUMANDAN_APP_SHARED = "kumandanAppShared";
    /**
     * Keys under which each button name is stored; changing a value orphans data already saved
     * under the old key.
     */
    public static final String BUTTON_SHARED_YAP1 = "buttonSharedYap1";
    public static final String BUTTON_SHARED_YAP2 = "buttonSharedYap2";
    public static final String BUTTON_SHARED_YAP3 = "buttonSharedYap3";
    public static final String BUTTON_SHARED_YAPMA1 = "buttonSharedYapma1";
    public static final String BUTTON_SHARED_YAPMA2 = "buttonSharedYapma2";
    public static final String BUTTON_SHARED_YAPMA3 = "buttonSharedYapma3";
    public static final String BUTTON_SHARED_REWIND = "buttonSharedRewind";
    public static final String BUTTON_SHARED_ROMANTIZM = "buttonSharedRomantizm";
    public static final String REGISTER_FIRST_OPEN = "registerFirstOpen";
    public static final String MAIN_FIRST_OPEN = "mainFirstOpen";
    public static final String TUTORIAL_FIRST_OPEN = "tutorialFirstOpen";

    /**
     * Created on the first save or clear and reused after that, so every put goes through this one
     * editor until commit.
     */
    private SharedPreferences.Editor menuEditor;

    /**
     * Opens both stores through init first, then throws an Error unless getInstance has set
     * allowInstantiation.
     */
    public SharedPreferenceController() {
        init();
        if (!allowInstantiation) {
            throw new Error("Error: Instantiation failed: Use SharedPreferenceController.getInstance() instead of new.");
        }
    }

    private void init() {
        Context applicationContext = AppModel.getInstance().getCurrentContext();
        // MODE_PRIVATE limits both files to this app.
        menuSharedPref = applicationContext.getSharedPreferences(KUMANDA_MAIN_MENU, Context.MODE_PRIVATE);
        appSharedPref = applicationContext.getSharedPreferences(KUMANDAN_APP_SHARED, Context.MODE_PRIVATE);
    }

    /**
     * Writes all eight names in one commit; a null name removes its key, because SharedPreferences
     * treats putString with null as a removal.
     */
    public void saveButtons(String yap1ButtonName, String yap2ButtonName, String yap3ButtonName, String yapma1ButtonName, String yapma2ButtonName, String yapma3ButtonName, String rewindButtonName, String romantizmButtonName) {
        if(menuEditor == null)
            menuEditor = menuSharedPref.edit();
        menuEditor.putString(BUTTON_SHARED_YAP1, yap1ButtonName);
        menuEditor.putString(BUTTON_SHARED_YAP2, yap2ButtonName);
        menuEditor.putString(BUTTON_SHARED_YAP3, yap3ButtonName);
        menuEditor.putString(BUTTON_SHARED_YAPMA1, yapma1ButtonName);
        menuEditor.putString(BUTTON_SHARED_YAPMA2, yapma2ButtonName);
        menuEditor.putString(BUTTON_SHARED_YAPMA3, yapma3ButtonName);
        menuEditor.putString(BUTTON_SHARED_REWIND, rewindButtonName);
        menuEditor.putString(BUTTON_SHARED_ROMANTIZM, romantizmButtonName);

        // commit writes to disk synchronously on the calling thread and returns whether it
        // succeeded, and this method ignores that result.
        menuEditor.commit();
    }

    public void clearButtons() {
        if(menuEditor == null)
            menuEditor = menuSharedPref.edit();
        // Once committed, clear wipes every key in the menu file, not only the eight button keys.
        menuEditor.clear();

        menuEditor.commit();
    }

    /**
     * Always returns eight entries, and a button that was never saved maps to null rather than
     * being absent.
     */
    public HashMap<String, String> getSavedButtons() {
        HashMap<String, String> savedButtons = new HashMap<>();
        savedButtons.put(BUTTON_SHARED_YAP1, menuSharedPref.getString(BUTTON_SHARED_YAP1, null));
        savedButtons.put(BUTTON_SHARED_YAP2, menuSharedPref.getString(BUTTON_SHARED_YAP2, null));
        savedButtons.put(BUTTON_SHARED_YAP3, menuSharedPref.getString(BUTTON_SHARED_YAP3, null));
        savedButtons.put(BUTTON_SHARED_YAPMA1, menuSharedPref.getString(BUTTON_SHARED_YAPMA1, null));
        savedButtons.put(BUTTON_SHARED_YAPMA2, menuSharedPref.getString(BUTTON_SHARED_YAPMA2, null));
        savedButtons.put(BUTTON_SHARED_YAPMA3, menuSharedPref.getString(BUTTON_SHARED_YAPMA3, null));
        savedButtons.put(BUTTON_SHARED_REWIND, menuSharedPref.getString(BUTTON_SHARED_REWIND, null));
        savedButtons.put(BUTTON_SHARED_ROMANTIZM, menuSharedPref.getString(BUTTON_SHARED_ROMANTIZM, null));

        return savedButtons;
    }

    public boolean getRegisterFirstOpen()
    {
        // Defaults to true, so a fresh install reads as a first open until false is committed.
        return appSharedPref.getBoolean(REGISTER_FIRST_OPEN, true);
    }

    public void setRegisterFirstOpen(boolean flag)
    {
        // Uses a fresh editor on each call, independent of menuEditor, and commits at once.
        appSharedPref.edit().putBoolean(REGISTER_FIRST_OPEN, flag).commit();
    }

    public boolean getMainFirstOpen()
    {
        // Follows the same default-true rule as getRegisterFirstOpen, under its own key.
        return appSharedPref.getBoolean(MAIN_FIRST_OPEN, true);
    }

    public void setMainFirstOpen(boolean flag)
    {
        appSharedPref.edit().putBoolean(MAIN_FIRST_OPEN, flag).commit();
    }
}
