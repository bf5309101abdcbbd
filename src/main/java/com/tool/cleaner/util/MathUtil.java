package com.tool.cleaner.util;

import java.util.Random;

public class MathUtil {

    /**
     * Splits total into the given number of parts that add up to it: equal parts (the last takes
     * the remainder) when average is set, else random parts.
     */
    public static int[] splitInteger(int parts, int total, boolean average) {
        int[] result = new int[parts];
        Random random = new Random();
        int left = total;
        for (int i = 0; i < parts - 1; i++) {
            result[i] = average ? total / parts : random.nextInt(left + 1);
            left -= result[i];
        }
        result[parts - 1] = left;
        return result;
    }
}
