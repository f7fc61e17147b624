package com.zenrorio.swordshieldandsorcery;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * Fields for the third weapon slot and the stored power, type and colour values of
 * each weapon, together with a runnable that refreshes the third weapon slot from
 * saved preferences.
 */
public class MainActivity extends AppCompatActivity {
    // Declare variables
    int s_swd_p = 10;
    /**
     * All twelve powers start at 10. The prefixes s, f, w and g match the colour strings stan,
     * fire, water and grass below, and the suffixes swd, shd and soc match the type strings.
     */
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
     * wep3 holds the saved slot value: 0 for empty, 1 to 12 for a weapon, and anything else
     * treated like 3.
     */
    int wep3;
    int wep_3_p;
    String wep_3_t;
    String wep_3_c;
    private ImageView wep_3_img;
    private TextView wep_3_pow;
    private ImageView we_3_img;
    private TextView we_3_pow;
    private LinearLayout wep_3_butn;
    private LinearLayout weapon_3e;
    /**
     * A boxed Boolean that the runnable only ever sets to false. It is saved under the key
     * "e3_selected".
     */
    Boolean e3_selected = false;
    // Runnable for updating third weapon slot (wep3)
    final Runnable wep3_update = new Runnable() {
        // This touches views, so it has to run on the UI thread. Every view field must be set
        // before the first run, or the first setImageResource call throws a NullPointerException.
        // commit writes to storage before returning, so that thread waits for the write.
        @Override
        public void run() {
            // Implement shared preferences for storing/retrieving data
            SharedPreferences equip_data = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            // The editor is opened before the branches, so each branch only queues values and the
            // commit after the chain saves them. When no "wep3" key has been saved yet, getInt
            // returns 3, so a first run shows the staff_s slot.
            SharedPreferences.Editor equip_edit = equip_data.edit();
            // Retrieve saved equipped weapon number (wep3)
            wep3 = equip_data.getInt("wep3", 3);
            // Assign course of action for each value of wep3
            if (wep3 == 1) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.sword_s);
                // Values 1 to 12 run in groups of three per colour prefix (s, f, w, g), each group
                // ordered sword, shield, staff. For value n, the group is (n - 1) / 3 and the type
                // is (n - 1) % 3. For example, 8 gives 7 / 3 = 2 (w, water) and 7 % 3 = 1
                // (shield).
                wep_3_pow.setText("Pow: " + s_swd_p);
                // Set txt values from stored values
                wep_3_p = s_swd_p;
                // These take the values at the time of the run. A later change to s_swd_p is not
                // seen in wep_3_p or the power texts until the runnable runs again.
                wep_3_t = s_swd_t;
                wep_3_c = s_swd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.sword_s);
                // wep_3 and we_3 always get the same image and power text, so both views show the
                // same weapon after each run.
                we_3_pow.setText("Pow: " + s_swd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.button_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.button_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                // Only this branch also commits here. The commit after the chain then runs again
                // with no further changes queued.
                equip_edit.putBoolean("e3_selected", e3_selected);
                // Commit equip_edit
                equip_edit.commit();
            } else if (wep3 == 2) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.shield_s);
                wep_3_pow.setText("Pow: " + s_shd_p);
                // Set txt values from stored values
                wep_3_p = s_shd_p;
                wep_3_t = s_shd_t;
                wep_3_c = s_shd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.shield_s);
                we_3_pow.setText("Pow: " + s_shd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.button_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.button_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                // e3_selected is saved as false for every value from 1 to 12 and for the fallback,
                // so any selection of the slot is cleared each time it is refreshed.
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 3) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.staff_s);
                wep_3_pow.setText("Pow: " + s_soc_p);
                // Set txt values from stored values
                wep_3_p = s_soc_p;
                wep_3_t = s_soc_t;
                wep_3_c = s_soc_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.staff_s);
                we_3_pow.setText("Pow: " + s_soc_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.button_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.button_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 4) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.sword_f);
                wep_3_pow.setText("Pow: " + f_swd_p);
                // Set txt values from stored values
                wep_3_p = f_swd_p;
                wep_3_t = f_swd_t;
                // wep_3_c becomes "fire" here, matching the red_frame set below. The water and
                // grass groups pair with blue_frame and green_frame, and the s group with
                // button_frame. The same frame always goes on both wep_3_butn and weapon_3e.
                wep_3_c = f_swd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.sword_f);
                we_3_pow.setText("Pow: " + f_swd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.red_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.red_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 5) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.shield_f);
                wep_3_pow.setText("Pow: " + f_shd_p);
                // Set txt values from stored values
                wep_3_p = f_shd_p;
                wep_3_t = f_shd_t;
                wep_3_c = f_shd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.shield_f);
                we_3_pow.setText("Pow: " + f_shd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.red_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.red_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 6) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.staff_f);
                wep_3_pow.setText("Pow: " + f_soc_p);
                // Set txt values from stored values
                wep_3_p = f_soc_p;
                wep_3_t = f_soc_t;
                wep_3_c = f_soc_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.staff_f);
                we_3_pow.setText("Pow: " + f_soc_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.red_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.red_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 7) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.sword_w);
                wep_3_pow.setText("Pow: " + w_swd_p);
                // Set txt values from stored values
                wep_3_p = w_swd_p;
                wep_3_t = w_swd_t;
                wep_3_c = w_swd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.sword_w);
                we_3_pow.setText("Pow: " + w_swd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.blue_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.blue_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 8) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.shield_w);
                wep_3_pow.setText("Pow: " + w_shd_p);
                // Set txt values from stored values
                wep_3_p = w_shd_p;
                wep_3_t = w_shd_t;
                wep_3_c = w_shd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.shield_w);
                we_3_pow.setText("Pow: " + w_shd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.blue_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.blue_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 9) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.staff_w);
                wep_3_pow.setText("Pow: " + w_soc_p);
                // Set txt values from stored values
                wep_3_p = w_soc_p;
                wep_3_t = w_soc_t;
                wep_3_c = w_soc_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.staff_w);
                we_3_pow.setText("Pow: " + w_soc_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.blue_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.blue_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 10) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.sword_g);
                wep_3_pow.setText("Pow: " + g_swd_p);
                // Set txt values from stored values
                wep_3_p = g_swd_p;
                wep_3_t = g_swd_t;
                wep_3_c = g_swd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.sword_g);
                we_3_pow.setText("Pow: " + g_swd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.green_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.green_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 11) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.shield_g);
                wep_3_pow.setText("Pow: " + g_shd_p);
                // Set txt values from stored values
                wep_3_p = g_shd_p;
                wep_3_t = g_shd_t;
                wep_3_c = g_shd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.shield_g);
                we_3_pow.setText("Pow: " + g_shd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.green_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.green_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 12) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.staff_g);
                wep_3_pow.setText("Pow: " + g_soc_p);
                // Set txt values from stored values
                wep_3_p = g_soc_p;
                wep_3_t = g_soc_t;
                // Here wep_3_butn gets its frame before the we_3 views are set. None of these
                // calls reads another view, so their order does not change the result.
                wep_3_c = g_soc_c;
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.green_frame);
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.staff_g);
                we_3_pow.setText("Pow: " + g_soc_p);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.green_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 0) {
                // Set wep_3 image and setText as blank
                wep_3_img.setImageResource(0);
                // A stored 0 empties the slot. Both images and texts are cleared and both views
                // stop taking clicks, but wep_3_butn keeps its last background. wep_3_p, wep_3_t
                // and wep_3_c keep whatever the previous run left, and e3_selected is neither
                // reset nor written, so code reading them should check wep3 first.
                wep_3_pow.setText("");
                // Set wep_3_butn clickable to false
                wep_3_butn.setClickable(false);
                // Set we_3 image and setText
                we_3_img.setImageResource(0);
                we_3_pow.setText("");
                // Set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.bad_button_frame);
                // Set weapon_3e clickable to false
                weapon_3e.setClickable(false);
            } else {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.staff_s);
                // Any stored value outside 0 to 12, such as -1 or 13, gets the same staff_s set-up
                // as 3, so the slot is always fully drawn. The stored wep3 itself is left
                // unchanged.
                wep_3_pow.setText("Pow: " + s_soc_p);
                // Set txt values from stored values
                wep_3_p = s_soc_p;
                wep_3_t = s_soc_t;
                wep_3_c = s_soc_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.staff_s);
                we_3_pow.setText("Pow: " + s_soc_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.button_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.button_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            }
            // Commit equip_edit
            equip_edit.commit();
        }
    };
}
