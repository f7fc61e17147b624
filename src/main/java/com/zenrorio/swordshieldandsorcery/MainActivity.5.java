package com.zenrorio.swordshieldandsorcery;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * Fields for the second weapon slot and the power, type and colour values for each weapon,
 * plus a runnable that reads the saved slot choice and refreshes the slot's views to match.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The slot has two clickable containers. Only weapon_2e is re-enabled by a non-empty choice,
     * while both get the group's frame.
     */
    private LinearLayout wep_2_butn;
    private LinearLayout weapon_2e;

    private ImageView we_2_img;
    private TextView we_2_pow;

    private ImageView wep_2_img;
    private TextView wep_2_pow;

    /**
     * Holds the code last read from preferences, 0 for an empty slot or 1 to 12 for a weapon.
     */
    int wep2;

    int wep_2_p;
    String wep_2_t;
    String wep_2_c;


    /**
     * Every weapon starts at power 10. The prefix letter is the colour group (s, f, w, g) and the
     * middle part is the weapon kind.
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
     * Type codes are shared across colours: "swd", "shd" and "soc" for sword, shield and staff.
     */
    String s_swd_t = "swd";
    String s_shd_t = "shd";
    String s_soc_t = "soc";
    String f_swd_t = "swd";
    String f_shd_t = "shd";
    String f_soc_t = "soc";
    String w_swd_t = "swd";
    String w_shd_t = "shd";
    String w_soc_t = "soc";
    String g_swd_t = "swd";
    String g_shd_t = "shd";
    String g_soc_t = "soc";

    /**
     * Colour codes: "stan", "fire", "water" and "grass", one per group of three.
     */
    String s_swd_c = "stan";
    String s_shd_c = "stan";
    String s_soc_c = "stan";
    String f_swd_c = "fire";
    String f_shd_c = "fire";
    String f_soc_c = "fire";
    String w_swd_c = "water";
    String w_shd_c = "water";
    String w_soc_c = "water";
    String g_swd_c = "grass";
    String g_shd_c = "grass";
    String g_soc_c = "grass";

    /**
     * Mirrors the "e2_selected" preference. run() sets it to false and saves it for every
     * non-empty choice.
     */
    Boolean e2_selected = false;

    /**
     * Reads the saved choice for slot 2 and rebuilds that slot's views and cached stats. All six
     * view fields must be bound before run() is called, or the first view call throws
     * NullPointerException.
     */
    final Runnable wep2_update = new Runnable() {

        @Override
        public void run() {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            final SharedPreferences.Editor editor = prefs.edit();

            // A missing "wep2" key reads as 2, the standard shield. This is the same weapon the
            // final else branch uses for unknown values.
            wep2 = prefs.getInt("wep2", 2);

            // Codes 1 to 12 come in four colour groups of three: stan 1-3, fire 4-6, water 7-9,
            // grass 10-12. Each group is ordered sword, shield, staff. For example 8 is (8-1)/3 =
            // group 2, water, and position (8-1)%3 = 1, shield.
            if (wep2 == 1) {
                wep_2_img.setImageResource(R.drawable.sword_s);
                wep_2_pow.setText("Pow: " + s_swd_p);

                // The power, type and colour are copied at run time. A later change to a
                // per-weapon field such as s_swd_p reaches wep_2_p only after this runnable runs
                // again.
                wep_2_p = s_swd_p;
                wep_2_t = s_swd_t;
                wep_2_c = s_swd_c;

                // The second image and power pair always mirrors the first for every non-empty
                // choice.
                we_2_img.setImageResource(R.drawable.sword_s);
                we_2_pow.setText("Pow: " + s_swd_p);

                // The frame follows the colour group: button_frame for stan, red_frame for fire,
                // blue_frame for water, green_frame for grass.
                wep_2_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_2e.setBackgroundResource(R.drawable.button_frame);
                // Every non-empty choice clears the slot's selected flag, both in memory and in
                // preferences.
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 2) {
                wep_2_img.setImageResource(R.drawable.shield_s);
                wep_2_pow.setText("Pow: " + s_shd_p);

                wep_2_p = s_shd_p;
                wep_2_t = s_shd_t;
                wep_2_c = s_shd_c;

                we_2_img.setImageResource(R.drawable.shield_s);
                we_2_pow.setText("Pow: " + s_shd_p);

                wep_2_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_2e.setBackgroundResource(R.drawable.button_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 3) {
                wep_2_img.setImageResource(R.drawable.staff_s);
                wep_2_pow.setText("Pow: " + s_soc_p);

                wep_2_p = s_soc_p;
                wep_2_t = s_soc_t;
                wep_2_c = s_soc_c;

                we_2_img.setImageResource(R.drawable.staff_s);
                we_2_pow.setText("Pow: " + s_soc_p);

                wep_2_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_2e.setBackgroundResource(R.drawable.button_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 4) {
                wep_2_img.setImageResource(R.drawable.sword_f);
                wep_2_pow.setText("Pow: " + f_swd_p);

                wep_2_p = f_swd_p;
                wep_2_t = f_swd_t;
                wep_2_c = f_swd_c;

                we_2_img.setImageResource(R.drawable.sword_f);
                we_2_pow.setText("Pow: " + f_swd_p);

                wep_2_butn.setBackgroundResource(R.drawable.red_frame);
                weapon_2e.setBackgroundResource(R.drawable.red_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 5) {
                wep_2_img.setImageResource(R.drawable.shield_f);
                wep_2_pow.setText("Pow: " + f_shd_p);

                wep_2_p = f_shd_p;
                wep_2_t = f_shd_t;
                wep_2_c = f_shd_c;

                we_2_img.setImageResource(R.drawable.shield_f);
                we_2_pow.setText("Pow: " + f_shd_p);

                wep_2_butn.setBackgroundResource(R.drawable.red_frame);
                weapon_2e.setBackgroundResource(R.drawable.red_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 6) {
                wep_2_img.setImageResource(R.drawable.staff_f);
                wep_2_pow.setText("Pow: " + f_soc_p);

                wep_2_p = f_soc_p;
                wep_2_t = f_soc_t;
                wep_2_c = f_soc_c;

                we_2_img.setImageResource(R.drawable.staff_f);
                we_2_pow.setText("Pow: " + f_soc_p);

                wep_2_butn.setBackgroundResource(R.drawable.red_frame);
                weapon_2e.setBackgroundResource(R.drawable.red_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 7) {
                wep_2_img.setImageResource(R.drawable.sword_w);
                wep_2_pow.setText("Pow: " + w_swd_p);

                wep_2_p = w_swd_p;
                wep_2_t = w_swd_t;
                wep_2_c = w_swd_c;

                we_2_img.setImageResource(R.drawable.sword_w);
                we_2_pow.setText("Pow: " + w_swd_p);

                wep_2_butn.setBackgroundResource(R.drawable.blue_frame);
                weapon_2e.setBackgroundResource(R.drawable.blue_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 8) {
                wep_2_img.setImageResource(R.drawable.shield_w);
                wep_2_pow.setText("Pow: " + w_shd_p);

                wep_2_p = w_shd_p;
                wep_2_t = w_shd_t;
                wep_2_c = w_shd_c;

                we_2_img.setImageResource(R.drawable.shield_w);
                we_2_pow.setText("Pow: " + w_shd_p);

                wep_2_butn.setBackgroundResource(R.drawable.blue_frame);
                weapon_2e.setBackgroundResource(R.drawable.blue_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 9) {
                wep_2_img.setImageResource(R.drawable.staff_w);
                wep_2_pow.setText("Pow: " + w_soc_p);

                wep_2_p = w_soc_p;
                wep_2_t = w_soc_t;
                wep_2_c = w_soc_c;

                we_2_img.setImageResource(R.drawable.staff_w);
                we_2_pow.setText("Pow: " + w_soc_p);

                wep_2_butn.setBackgroundResource(R.drawable.blue_frame);
                weapon_2e.setBackgroundResource(R.drawable.blue_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 10) {
                wep_2_img.setImageResource(R.drawable.sword_g);
                wep_2_pow.setText("Pow: " + g_swd_p);

                wep_2_p = g_swd_p;
                wep_2_t = g_swd_t;
                wep_2_c = g_swd_c;

                we_2_img.setImageResource(R.drawable.sword_g);
                we_2_pow.setText("Pow: " + g_swd_p);

                wep_2_butn.setBackgroundResource(R.drawable.green_frame);
                weapon_2e.setBackgroundResource(R.drawable.green_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 11) {
                wep_2_img.setImageResource(R.drawable.shield_g);
                wep_2_pow.setText("Pow: " + g_shd_p);

                wep_2_p = g_shd_p;
                wep_2_t = g_shd_t;
                wep_2_c = g_shd_c;

                we_2_img.setImageResource(R.drawable.shield_g);
                we_2_pow.setText("Pow: " + g_shd_p);

                wep_2_butn.setBackgroundResource(R.drawable.green_frame);
                weapon_2e.setBackgroundResource(R.drawable.green_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 12) {
                wep_2_img.setImageResource(R.drawable.staff_g);
                wep_2_pow.setText("Pow: " + g_soc_p);

                wep_2_p = g_soc_p;
                wep_2_t = g_soc_t;
                wep_2_c = g_soc_c;

                we_2_img.setImageResource(R.drawable.staff_g);
                we_2_pow.setText("Pow: " + g_soc_p);

                wep_2_butn.setBackgroundResource(R.drawable.green_frame);
                weapon_2e.setBackgroundResource(R.drawable.green_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 0) {
                // empty slot: clear the views and disable the buttons
                wep_2_img.setImageResource(0);
                wep_2_pow.setText("");

                wep_2_butn.setClickable(false);

                // Code 0 leaves wep_2_p, wep_2_t and wep_2_c holding whatever the previous run
                // stored. It also writes nothing to preferences, so the stored "e2_selected" keeps
                // its old value.
                we_2_img.setImageResource(0);
                we_2_pow.setText("");

                weapon_2e.setBackgroundResource(R.drawable.bad_button_frame);
                weapon_2e.setClickable(false);
            }
            else {
                // any other value falls back to the standard shield
                wep_2_img.setImageResource(R.drawable.shield_s);
                wep_2_pow.setText("Pow: " + s_shd_p);

                // The stored "wep2" is not rewritten here, so an out-of-range code takes this
                // branch again on every run.
                wep_2_p = s_shd_p;
                wep_2_t = s_shd_t;
                wep_2_c = s_shd_c;

                we_2_img.setImageResource(R.drawable.shield_s);
                we_2_pow.setText("Pow: " + s_shd_p);

                wep_2_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_2e.setBackgroundResource(R.drawable.button_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            // commit() writes synchronously. In the 0 branch no edit is pending. In the other
            // branches the edit was already committed inside the branch.
            editor.commit();
        } //end Runnable run()
    }; //end Runnable creation
}
