/*
 * Wraps one SharedPreferences file with string getters and setters, each pair tied to one key and
 * returning a fixed default when that key is absent. A single editor is made in the constructor
 * and reused by every setter, and each setter commits synchronously.
 */
package com.video.saxvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPrefrence {
    public final SharedPreferences.Editor editor;
    public final SharedPreferences sharedPreferences;

    public AppSharedPrefrence(Context context) {
        this.sharedPreferences = context.getSharedPreferences("ApplicationPrefrence", Context.MODE_PRIVATE);
        // Because the editor is shared, one setter's commit also writes any puts still pending on
        // it.
        this.editor = this.sharedPreferences.edit();
        this.editor.apply();
        this.editor.apply();
    }

    public String getLockState() {
        return this.sharedPreferences.getString("LockState", "LockState2");
    }

    public void setLockState(String pattern) {
        this.editor.putString("LockState", pattern);
        this.editor.commit();
    }

    public String getPassVal() {
        return this.sharedPreferences.getString("pattern", "Unsafe");
    }

    public void setPassVal(String pattern) {
        this.editor.putString("pattern", pattern);
        this.editor.commit();
    }

    public void setPause2(String pattern) {
        this.editor.putString("RadeoImgActyvity1", pattern);
        this.editor.commit();
    }

    public String getPause2() {
        return this.sharedPreferences.getString("RadeoImgActyvity1", "OK");
    }

    public String getChangePass() {
        return this.sharedPreferences.getString("ChangePassword", "GoToChange");
    }

    public void setChangePass(String pattern) {
        this.editor.putString("ChangePassword", pattern);
        this.editor.commit();
    }

    public String getPattren() {
        return this.sharedPreferences.getString("code", "Removed");
    }

    public void setPattern(String pattern) {
        this.editor.putString("code", pattern);
        this.editor.commit();
    }

    public String getSdPath() {
        // When unset this returns the four-letter text "null", not a Java null, so callers must
        // compare it as a string.
        return this.sharedPreferences.getString("SdPath", "null");
    }

    public void setSdPath(String pattern) {
        this.editor.putString("SdPath", pattern);
        this.editor.commit();
    }

    public String getVideoFocus() {
        // NoFocus is the value that AllVideoActivity.onResume needs before it reloads the list.
        return this.sharedPreferences.getString("Focus", "NoFocus");
    }

    public void setVideoFocus(String pattern) {
        this.editor.putString("Focus", pattern);
        this.editor.commit();
    }
}
