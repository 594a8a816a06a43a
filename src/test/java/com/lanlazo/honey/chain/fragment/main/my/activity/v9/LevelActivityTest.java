/*
 * Opens the level screen with a given credit score and checks which level letter it shows and how
 * the benefits list changes per tab. The scores probe the band edges: 451 is AA and 450 is A, 151
 * is B and 150 is C, and 600 is AAA.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v9;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    /**
     * Builds a fresh activity per score from the three extras, so each level check runs against
     * its own screen.
     */
    private static LevelActivity open(int score) {
        // FragmentMy passes the shop icon, merchant name and credit score.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelActivity.class)
                .putExtra("icon", "shop.png").putExtra("name", "蜂蜜店").putExtra("score", score);
        return Robolectric.buildActivity(LevelActivity.class, intent).setup().get();
    }

    private static String level(LevelActivity a) {
        return ((TextView) a.findViewById(R.id.tv_level)).getText().toString();
    }

    @Test
    public void scoreBandsPickTheLevelAndTabsSwitchTheBenefits() {
        MyScreens.login();
        assertEquals("AAA", level(open(600)));
        assertEquals("AA", level(open(451)));
        assertEquals("A", level(open(450)));
        assertEquals("B", level(open(151)));
        LevelActivity c = open(150);
        assertEquals("C", level(c));
        // The score line embeds the number, so 150 gives 综合评分：150分.
        assertEquals("综合评分：150分", ((TextView) c.findViewById(R.id.tv_score)).getText().toString());

        RecyclerView benefits = c.findViewById(R.id.recyclerView);
        // Level C starts with 2 benefits, and tapping the AAA tab switches the list to 7.
        assertEquals(2, benefits.getAdapter().getItemCount());
        c.findViewById(R.id.tv_level_aaa).performClick();
        assertEquals(7, benefits.getAdapter().getItemCount());
    }
}
