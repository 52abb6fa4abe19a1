/*
 * Adds ViewActivity's selectedText to the string set stored under "favorites" and shows a toast.
 * The set lives in the "pashtoSMSsp" preferences, the same file that holds MainActivity's launch
 * count and theme flag.
 */
package app.sms.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.briribex.sms.ViewActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the selected message among the favourites, a string set in the app's preferences.
 */
public class FavoriteClickListener implements View.OnClickListener {

    public ViewActivity activity;

    public FavoriteClickListener(ViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = activity.getSharedPreferences("pashtoSMSsp", Context.MODE_PRIVATE);
        // The stored set must not be changed in place, so a copy is written back.
        Set<String> favorites = new HashSet<>(prefs.getStringSet("favorites", new HashSet<>()));
        // A set keeps one entry per text, so favouriting the same message twice stores it once.
        favorites.add(activity.selectedText);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a later read in the same process sees the new set.
        prefs.edit().putStringSet("favorites", favorites).apply();
        Toast.makeText(activity, "Added to favourites", Toast.LENGTH_SHORT).show();
    }
}
