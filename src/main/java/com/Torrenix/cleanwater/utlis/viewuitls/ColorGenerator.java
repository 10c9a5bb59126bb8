/*
 * Picks count colour resource IDs at random, with repeats allowed, from a fixed palette of
 * sixteen; callers get R.color IDs, not colour values, and must resolve them through resources
 * before drawing.
 */
package com.Torrenix.cleanwater.utlis.viewuitls;

import com.Torrenix.cleanwater.R;

import java.util.Random;

public class ColorGenerator {

    // 定义颜色常量数组
    private static final int[] AVAILABLE_COLORS = {
            R.color.Gene_red,
            R.color.Gene_pink,
            R.color.Gene_purple,
            R.color.Gene_deep_purple,
            R.color.Gene_indigo,
            R.color.Gene_blue,
            R.color.Gene_light_blue,
            R.color.Gene_cyan,
            R.color.Gene_teal,
            R.color.Gene_green,
            R.color.Gene_light_green,
            R.color.Gene_lime,
            R.color.Gene_yellow,
            R.color.Gene_amber,
            R.color.Gene_orange,
            R.color.Gene_deep_orange
    };

    public static int[] generateColors(int count) {
        // A count of zero yields an empty array; a negative count makes this allocation throw
        // NegativeArraySizeException.
        int[] colors = new int[count];
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            // 随机选择颜色索引
            int randomIndex = random.nextInt(AVAILABLE_COLORS.length);
            // 将选择的颜色添加到结果数组中
            colors[i] = AVAILABLE_COLORS[randomIndex];
        }
        return colors;
    }
}
