package com.zenrorio.swordshieldandsorcery;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Every weapon branch updates two sets of views together, wep_1_img/wep_1_pow and
 * we_1_img/we_1_pow, so both always show the same weapon and power.
 */
public class MainActivity extends AppCompatActivity {

    private TextView wep_1_pow;
    private ImageView wep_1_img;

    /**
     * Stored under "wep1". 0 means no weapon; 1-12 run standard, fire, water, grass, each as
     * sword, shield, sorcery (for example, 8 is water shield). Any other value displays as
     * standard sword.
     */
    int wep1; //Selected Weapon 1
    int wep_1_p; //Weapon 1 Power
    String wep_1_t; //Weapon 1 Type
    String wep_1_c; //Weapon 1 Class

    private LinearLayout weapon_1e;

    private ImageView we_1_img;
    private TextView we_1_pow;

    private LinearLayout wep_1_butn;
    /**
     * All twelve powers start at 10, so every branch shows "Pow: 10" unless these change.
     */
    int s_swd_p = 10;
    int s_shd_p = 10;
    int s_soc_p = 10;
    int f_swd_p = 10;
    int f_shd_p = 10;
    int f_soc_p = 10;
    int w_swd_p = 10;
    int w_shd_p = 10;
    int w_soc_p = 10;
    int g_swd_p = 10;
    int g_shd_p = 10;
    int g_soc_p = 10;

    /**
     * Type is "swd", "shd" or "soc" and class is "stan", "fire", "water" or "grass". Branches copy
     * these into wep_1_t and wep_1_c.
     */
    String s_swd_t = "swd";
    String s_shd_t = "shd";
    String s_soc_t = "soc";
    String s_swd_c = "stan";
    String s_shd_c = "stan";
    String s_soc_c = "stan";
    String f_swd_t = "swd";
    String f_shd_t = "shd";
    String f_soc_t = "soc";
    String f_swd_c = "fire";
    String f_shd_c = "fire";
    String f_soc_c = "fire";
    String w_swd_t = "swd";
    String w_shd_t = "shd";
    String w_soc_t = "soc";
    String w_swd_c = "water";
    String w_shd_c = "water";
    String w_soc_c = "water";
    String g_swd_t = "swd";
    String g_shd_t = "shd";
    String g_soc_t = "soc";
    String g_swd_c = "grass";
    String g_shd_c = "grass";
    String g_soc_c = "grass";

    /**
     * A Boolean object rather than a boolean. The branches only assign false, which is then
     * written to "e1_selected".
     */
    Boolean e1_selected = false;

    /**
     * Re-reads the stored weapon code on every run and redraws both weapon views. It touches
     * views, so it must run on the UI thread.
     */
    final Runnable wep1_update = new Runnable() {
        @Override
        public void run() {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            SharedPreferences.Editor editor = prefs.edit();

            // A missing "wep1" key reads as 1, so a first launch shows the standard sword.
            wep1 = prefs.getInt("wep1", 1);


            // If statement used to check state of the weapons, and assign the class, type and power,
            // along with the relevant images and frame.
            if (wep1 == 1) { //Weapon 1 : Stan_Sword
                wep_1_img.setImageResource(R.drawable.sword_s);
                wep_1_pow.setText("Pow: " + s_swd_p);
                wep_1_p = s_swd_p;
                wep_1_t = s_swd_t;
                wep_1_c = s_swd_c;

                we_1_img.setImageResource(R.drawable.sword_s);
                we_1_pow.setText("Pow: " + s_swd_p);
                // The frame colour follows the class: button_frame for standard, red_frame for
                // fire, blue_frame for water, green_frame for grass.
                wep_1_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_1e.setBackgroundResource(R.drawable.button_frame);

                // Picking a weapon clears the selection flag, re-enables weapon_1e, and persists
                // the cleared flag before the final commit.
                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                // commit() writes synchronously on this thread and returns only after the
                // preference file is updated.
                editor.commit();
            } else if (wep1 == 2) { //Weapon 1 : Stan_Shield
                wep_1_img.setImageResource(R.drawable.shield_s);
                wep_1_pow.setText("Pow: " + s_shd_p);
                wep_1_p = s_shd_p;
                wep_1_t = s_shd_t;
                wep_1_c = s_shd_c;

                we_1_img.setImageResource(R.drawable.shield_s);
                we_1_pow.setText("Pow: " + s_shd_p);
                wep_1_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_1e.setBackgroundResource(R.drawable.button_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 3) { //Weapon 1 : Stan_Sorcery
                wep_1_img.setImageResource(R.drawable.staff_s);
                wep_1_pow.setText("Pow: " + s_soc_p);
                wep_1_p = s_soc_p;
                wep_1_t = s_soc_t;
                wep_1_c = s_soc_c;

                we_1_img.setImageResource(R.drawable.staff_s);
                we_1_pow.setText("Pow: " + s_soc_p);
                wep_1_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_1e.setBackgroundResource(R.drawable.button_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 4) { //Weapon 1 : Fire_Sword
                wep_1_img.setImageResource(R.drawable.sword_f);
                wep_1_pow.setText("Pow: " + f_swd_p);
                wep_1_p = f_swd_p;
                wep_1_t = f_swd_t;
                wep_1_c = f_swd_c;

                we_1_img.setImageResource(R.drawable.sword_f);
                we_1_pow.setText("Pow: " + f_swd_p);
                wep_1_butn.setBackgroundResource(R.drawable.red_frame);
                weapon_1e.setBackgroundResource(R.drawable.red_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 5) { //Weapon 1 : Fire_Shield
                wep_1_img.setImageResource(R.drawable.shield_f);
                wep_1_pow.setText("Pow: " + f_shd_p);
                wep_1_p = f_shd_p;
                wep_1_t = f_shd_t;
                wep_1_c = f_shd_c;

                we_1_img.setImageResource(R.drawable.shield_f);
                we_1_pow.setText("Pow: " + f_shd_p);
                wep_1_butn.setBackgroundResource(R.drawable.red_frame);
                weapon_1e.setBackgroundResource(R.drawable.red_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 6) { //Weapon 1 : Fire_Sorcery
                wep_1_img.setImageResource(R.drawable.staff_f);
                wep_1_pow.setText("Pow: " + f_soc_p);
                wep_1_p = f_soc_p;
                wep_1_t = f_soc_t;
                wep_1_c = f_soc_c;

                we_1_img.setImageResource(R.drawable.staff_f);
                we_1_pow.setText("Pow: " + f_soc_p);
                wep_1_butn.setBackgroundResource(R.drawable.red_frame);
                weapon_1e.setBackgroundResource(R.drawable.red_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 7) { //Weapon 1 : Water_Sword
                wep_1_img.setImageResource(R.drawable.sword_w);
                wep_1_pow.setText("Pow: " + w_swd_p);
                wep_1_p = w_swd_p;
                wep_1_t = w_swd_t;
                wep_1_c = w_swd_c;

                we_1_img.setImageResource(R.drawable.sword_w);
                we_1_pow.setText("Pow: " + w_swd_p);
                wep_1_butn.setBackgroundResource(R.drawable.blue_frame);
                weapon_1e.setBackgroundResource(R.drawable.blue_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 8) { //Weapon 1 : Water_Shield
                wep_1_img.setImageResource(R.drawable.shield_w);
                wep_1_pow.setText("Pow: " + w_shd_p);
                wep_1_p = w_shd_p;
                wep_1_t = w_shd_t;
                wep_1_c = w_shd_c;

                we_1_img.setImageResource(R.drawable.shield_w);
                we_1_pow.setText("Pow: " + w_shd_p);
                wep_1_butn.setBackgroundResource(R.drawable.blue_frame);
                weapon_1e.setBackgroundResource(R.drawable.blue_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 9) { //Weapon 1 : Water_Sorcery
                wep_1_img.setImageResource(R.drawable.staff_w);
                wep_1_pow.setText("Pow: " + w_soc_p);
                wep_1_p = w_soc_p;
                wep_1_t = w_soc_t;
                wep_1_c = w_soc_c;

                we_1_img.setImageResource(R.drawable.staff_w);
                we_1_pow.setText("Pow: " + w_soc_p);
                wep_1_butn.setBackgroundResource(R.drawable.blue_frame);
                weapon_1e.setBackgroundResource(R.drawable.blue_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 10) { //Weapon 1 : Grass_Sword
                wep_1_img.setImageResource(R.drawable.sword_g);
                wep_1_pow.setText("Pow: " + g_swd_p);
                wep_1_p = g_swd_p;
                wep_1_t = g_swd_t;
                wep_1_c = g_swd_c;

                we_1_img.setImageResource(R.drawable.sword_g);
                we_1_pow.setText("Pow: " + g_swd_p);
                wep_1_butn.setBackgroundResource(R.drawable.green_frame);
                weapon_1e.setBackgroundResource(R.drawable.green_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 11) { //Weapon 1 : Grass_Shield
                wep_1_img.setImageResource(R.drawable.shield_g);
                wep_1_pow.setText("Pow: " + g_shd_p);
                wep_1_p = g_shd_p;
                wep_1_t = g_shd_t;
                wep_1_c = g_shd_c;

                we_1_img.setImageResource(R.drawable.shield_g);
                we_1_pow.setText("Pow: " + g_shd_p);
                wep_1_butn.setBackgroundResource(R.drawable.green_frame);
                weapon_1e.setBackgroundResource(R.drawable.green_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 12) { //Weapon 1 : Grass_Sorcery
                wep_1_img.setImageResource(R.drawable.staff_g);
                wep_1_pow.setText("Pow: " + g_soc_p);
                wep_1_p = g_soc_p;
                wep_1_t = g_soc_t;
                wep_1_c = g_soc_c;

                we_1_img.setImageResource(R.drawable.staff_g);
                we_1_pow.setText("Pow: " + g_soc_p);
                wep_1_butn.setBackgroundResource(R.drawable.green_frame);
                weapon_1e.setBackgroundResource(R.drawable.green_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 0) { //Weapon 1 : None
                // Resource id 0 removes the current image instead of loading a drawable.
                wep_1_img.setImageResource(0);
                wep_1_pow.setText("");
                // Only this branch changes wep_1_butn's clickability, and it keeps that button's
                // previous frame.
                wep_1_butn.setClickable(false);


                // wep_1_p, wep_1_t and wep_1_c are not touched here, so they keep the previous
                // weapon's values. "e1_selected" is not written either.
                we_1_img.setImageResource(0);
                we_1_pow.setText("");

                // bad_button_frame plus setClickable(false) marks the empty slot as not
                // selectable.
                weapon_1e.setBackgroundResource(R.drawable.bad_button_frame);
                weapon_1e.setClickable(false);
            } else {
                // The fallback repeats the code 1 branch for display, but the out-of-range value
                // stays in "wep1" and is read again on the next run.
                wep_1_img.setImageResource(R.drawable.sword_s);
                wep_1_pow.setText("Pow: " + s_swd_p);
                wep_1_p = s_swd_p;
                wep_1_t = s_swd_t;
                wep_1_c = s_swd_c;

                we_1_img.setImageResource(R.drawable.sword_s);
                we_1_pow.setText("Pow: " + s_swd_p);
                wep_1_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_1e.setBackgroundResource(R.drawable.button_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            }
            // This runs after every branch. It repeats the branch's commit, or, in the code 0
            // branch, commits an editor with no pending changes.
            editor.commit();
        }
    };
}
