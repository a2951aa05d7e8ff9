/*
 * Holds fixed data for twenty levels in each of four difficulties and serves it by difficulty name
 * and level number. Each difficulty uses three parallel arrays indexed by level minus one: a
 * rollers count, a start value and an end value. returnLevelSettings packs one index of the three
 * into a three-element array. returnOptimalArray gives a twenty-entry array of move counts for a
 * difficulty.
 */
package com.mivevia.comptolock;

public class levelSettings
{

    /**
     * The three arrays of a difficulty must keep the same length and stay in step.
     * returnLevelSettings checks only the rollers length before indexing all three.
     */
    private int[] easyLevelRollers = new int[]{3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 6, 6, 6, 6};
    private int[] easyLevelStartArrays = new int[]{0, 0, 222, 0, 0, 123, 661, 0, 0, 5752, 0, 3184, 0, 4756, 0, 5325, 555555, 666666, 0, 0};
    private int[] easyLevelEndArrays = new int[]{1, 100, 433, 10, 998, 321, 113, 365, 101, 5853, 1011, 4195, 110, 4977, 1001, 870, 556655, 667788, 998899, 343343};

    private int[] mediumLevelRollers = new int[]{3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 6, 6, 6, 6, 6, 6};
    private int[] mediumLevelStartArrays = new int[]{777, 368, 112, 424, 706, 4242, 2455, 0, 5395, 8543, 3387, 865, 98, 6365, 877656, 793586, 483168, 102201, 132142, 0};
    /**
     * 000000 is Java's octal literal form and equals 0.
     */
    private int[] mediumLevelEndArrays = new int[]{965, 707, 278, 999, 2018, 6262, 8065, 1234, 8848, 8176, 7655, 4441, 3563, 2624, 000000, 903131, 704934, 555555, 570526, 136929};

    private int[] hardLevelRollers = new int[]{3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 6, 6, 6, 6, 6, 6, 6, 6};
    private int[] hardLevelStartArrays = new int[]{789, 186, 172, 550, 7037, 6504, 9442, 3354, 6197, 3890, 7972, 9620, 389952, 549877, 911118, 681312, 79012, 705813, 483561, 890066};
    private int[] hardLevelEndArrays = new int[]{124, 112, 352, 544, 9625, 1909, 4714, 1634, 2389, 7800, 8756, 59, 681858, 456596, 93848, 177777, 859616, 263106, 221177, 276740};

    private int[] dtLevelRollers = new int[]{3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 6, 6, 6, 6, 6, 6, 6, 6};
    private int[] dtLevelStartArrays = new int[]{722, 968, 934, 680, 2597, 621, 3679, 2663, 819, 4090, 3620, 3104, 395321, 965770, 252293, 527794, 888076, 98501, 959496, 568315};
    private int[] dtLevelEndArrays = new int[]{916, 906, 852, 749, 5307, 636, 9586, 4001, 1314, 3442, 3048, 2221, 224007, 39412, 951621, 584631, 805998, 701028, 817112, 632956};

    public levelSettings() { }

    /**
     * Takes a 1-based level number as text. For example, easy with "3" gives index 2 and returns
     * {3, 222, 433}. A number above twenty returns null. "0" or a negative number gives an index
     * below zero and throws, and text that is not a number throws NumberFormatException from
     * parseInt.
     */
    public int[] returnLevelSettings(String difficulty, String selectedLevel)
    {

        int output[] = new int[3];
        int level = Integer.parseInt(selectedLevel)-1;

        if(difficulty.equalsIgnoreCase("easy"))
        {
            if (level >= easyLevelRollers.length)
                return null;

            output[0] = easyLevelRollers[level];
            output[1] = easyLevelStartArrays[level];
            output[2] = easyLevelEndArrays[level];

            return output;

        }

        else if (difficulty.equalsIgnoreCase("medium"))
        {
            if (level >= mediumLevelRollers.length)
                return null;

            output[0] = mediumLevelRollers[level];
            output[1] = mediumLevelStartArrays[level];
            output[2] = mediumLevelEndArrays[level];

            return output;

        }

        else if (difficulty.equalsIgnoreCase("hard"))
        {
            if (level >= hardLevelRollers.length)
                return null;

            output[0] = hardLevelRollers[level];
            output[1] = hardLevelStartArrays[level];
            output[2] = hardLevelEndArrays[level];

            return output;

        }

        else if (difficulty.equalsIgnoreCase("dt"))
        {
            if (level >= dtLevelRollers.length)
                return null;

            output[0] = dtLevelRollers[level];
            output[1] = dtLevelStartArrays[level];
            output[2] = dtLevelEndArrays[level];

            return output;

        }

        // This is reached only for an unrecognised difficulty, so the caller gets the default {0,
        // 0, 0}.
        return output;

    }

    // optimal moves for each difficulty
    public int[] returnOptimalArray(String difficulty)
    {
        // Each array has twenty entries, one per level slot in the arrays above. A new array is
        // built on each call, so callers may change it freely; an unrecognised name returns null.
        if(difficulty.equalsIgnoreCase("easy"))
            return new int[] {2, 2, 3, 3, 3, 4, 5, 6, 3, 3, 4, 4, 4, 5, 6, 10, 4, 4, 6, 8};

        else if (difficulty.equalsIgnoreCase("medium"))
            return new int[] {5, 6, 6, 7, 6, 6, 6, 7, 6, 7, 8, 10, 8, 9, 8, 8, 9, 10, 12, 15};

        else if (difficulty.equalsIgnoreCase("hard"))
            return new int[] {6, 9, 10, 11, 10, 10, 11, 12, 12, 12, 13, 14, 14, 15, 15, 15, 16, 17, 19, 20};

        else if (difficulty.equalsIgnoreCase("dt"))
            return new int[] {11, 12, 12, 12, 13, 13, 13, 14, 14, 15, 16, 16, 19, 19, 19, 20, 20, 21, 22, 23};

        else
            return null;

    }

}
