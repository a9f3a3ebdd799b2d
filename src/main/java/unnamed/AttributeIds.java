/*
 * Holds a flat table of int constants and int arrays, with no methods and no behavior beyond
 * static initialization. The scalars, each named by a letter and an optional digit suffix, are
 * compile-time constants. The arrays are built by field initializers in textual order, except
 * attrIdsUpperA, which is filled by the static block at the end. Every array lists its values in
 * strictly ascending order, so within an array any value below 16844200 comes before the values
 * from 2130968610 upward. Many values recur across arrays, but each array is its own literal, so
 * editing a value in one leaves the others as they are.
 */
package unnamed;

/**
 * Has no instance fields or methods; the implicit public constructor remains, so an instance can
 * be created but holds nothing.
 */
public final class AttributeIds
{
    /**
     * A blank final, so Java requires the static block below to assign it exactly once; deleting
     * that assignment or adding a second one breaks compilation. It is still set before any other
     * class reads it, because class initialization completes before outside field access.
     */
    public static final int[] attrIdsUpperA;
    /**
     * Every scalar is a compile-time constant, so callers compile the number itself into their own
     * code, and a changed value reaches them only after they are recompiled. All scalars lie
     * between 0 and 66 and many repeat; attrIdA1, attrIdB and attrIdB2 are all 0, so a value alone
     * cannot tell which of those names produced it.
     */
    public static final int attrIdA0 =  29;
    public static final int attrIdA1 =  0;
    public static final int attrIdA3 =  27;
    /**
     * Suffix-4 names follow one count that starts at attrIdh4 = 0 and rises by one per letter
     * through attrIdz4 = 18, so attrIdA4 to attrIdG4 carry 19 to 25; a second count restarts at 0
     * with attrIdI4.
     */
    public static final int attrIdA4 =  19;
    /**
     * Suffix-5 values rise by one from attrIda5 = 2 through attrIdz5 = 27, then from 28 here to
     * attrIdZ5 = 53, and the suffix-6 names carry the count on from attrIda6 = 54. After attrIdc6
     * = 56 it resumes at 59 with attrIdd6; no constant in the class equals 57 or 58.
     */
    public static final int attrIdA5 =  28;
    /**
     * Suffix-less names count 0 to 20 from attrIdB to attrIdV in letter order, then restart at 0
     * with attrIdX, attrIdb, attrIdk and attrIdo, so several plain letters share each low value.
     */
    public static final int attrIdB =   0;
    public static final int attrIdB0 =  30;
    public static final int attrIdB1 =  1;
    public static final int attrIdB2 =  0;
    /**
     * Suffix-3 values go up by one from attrIda3 = 1 through attrIdz3 = 26 and attrIdA3 = 27, then
     * skip to 30 here; no suffix-3 name holds 28 or 29.
     */
    public static final int attrIdB3 =  30;
    public static final int attrIdB4 =  20;
    public static final int attrIdB5 =  29;
    /**
     * Two consecutive values; attrIdsU1 holds only the first of them.
     */
    public static final int[] attrIdsB1 = {
        2130968664,
        2130968665
    };
    public static final int attrIdC =   1;
    public static final int attrIdC0 =  31;
    public static final int attrIdC1 =  2;
    public static final int attrIdC2 =  1;
    public static final int attrIdC3 =  31;
    public static final int attrIdC4 =  21;
    public static final int attrIdC5 =  30;
    public static final int attrIdD =   2;
    public static final int attrIdD0 =  32;
    public static final int attrIdD2 =  2;
    public static final int attrIdD3 =  32;
    public static final int attrIdD4 =  22;
    public static final int attrIdD5 =  31;
    public static final int attrIdE =   3;
    public static final int attrIdE0 =  33;
    public static final int attrIdE1 =  0;
    public static final int attrIdE3 =  33;
    public static final int attrIdE4 =  23;
    public static final int attrIdE5 =  32;
    public static final int attrIdF =   4;
    public static final int attrIdF0 =  34;
    public static final int attrIdF1 =  1;
    public static final int attrIdF2 =  0;
    public static final int attrIdF3 =  34;
    public static final int attrIdF4 =  24;
    public static final int attrIdF5 =  33;
    public static final int attrIdG =   5;
    public static final int attrIdG0 =  35;
    public static final int attrIdG1 =  2;
    public static final int attrIdG2 =  1;
    public static final int attrIdG4 =  25;
    public static final int attrIdG5 =  34;
    public static final int attrIdH =   6;
    public static final int attrIdH0 =  36;
    public static final int attrIdH1 =  3;
    public static final int attrIdH3 =  0;
    public static final int attrIdH5 =  35;
    public static final int attrIdI =   7;
    public static final int attrIdI0 =  37;
    public static final int attrIdI2 =  0;
    public static final int attrIdI4 =  0;
    public static final int attrIdI5 =  36;
    public static final int attrIdJ =   8;
    /**
     * Jumps from 37 at attrIdI0 to 39, breaking the step of one that runs from attrIda0 = 3
     * through attrIdz0 = 28 and on from attrIdA0 = 29; 38 occurs in the class only as attrIdK5.
     */
    public static final int attrIdJ0 =  39;
    public static final int attrIdJ1 =  0;
    public static final int attrIdJ2 =  1;
    public static final int attrIdJ3 =  0;
    public static final int attrIdJ4 =  1;
    public static final int attrIdJ5 =  37;
    /**
     * The C-style declarator attrIdsJ[] gives the same int[] type as the other arrays. It holds
     * the three consecutive values 2130969179 to 2130969181.
     */
    public static final int attrIdsJ[] = {
        2130969179,
        2130969180,
        2130969181
    };
    public static final int attrIdK =   9;
    public static final int attrIdK0 =  40;
    public static final int attrIdK1 =  1;
    public static final int attrIdK4 =  2;
    public static final int attrIdK5 =  38;
    public static final int attrIdL =   10;
    public static final int attrIdL0 =  41;
    public static final int attrIdL1 =  2;
    public static final int attrIdL2 =  0;
    public static final int attrIdL3 =  0;
    public static final int attrIdL4 =  3;
    public static final int attrIdL5 =  39;
    public static final int attrIdM =   11;
    public static final int attrIdM1 =  3;
    public static final int attrIdM2 =  1;
    public static final int attrIdM4 =  4;
    public static final int attrIdM5 =  40;
    public static final int attrIdN =   12;
    public static final int attrIdN0 =  0;
    public static final int attrIdN1 =  4;
    public static final int attrIdN2 =  2;
    public static final int attrIdN3 =  0;
    public static final int attrIdN4 =  5;
    public static final int attrIdN5 =  41;
    public static final int attrIdO =   13;
    public static final int attrIdO0 =  1;
    public static final int attrIdO1 =  5;
    public static final int attrIdO3 =  1;
    public static final int attrIdO4 =  6;
    public static final int attrIdO5 =  42;
    public static final int attrIdP =   14;
    public static final int attrIdP0 =  2;
    public static final int attrIdP1 =  6;
    public static final int attrIdP2 =  0;
    public static final int attrIdP3 =  2;
    public static final int attrIdP4 =  7;
    public static final int attrIdP5 =  43;
    public static final int attrIdQ =   15;
    public static final int attrIdQ0 =  3;
    public static final int attrIdQ1 =  7;
    public static final int attrIdQ2 =  1;
    public static final int attrIdQ3 =  3;
    public static final int attrIdQ4 =  8;
    public static final int attrIdQ5 =  44;
    public static final int attrIdR =   16;
    public static final int attrIdR0 =  4;
    public static final int attrIdR1 =  8;
    public static final int attrIdR2 =  2;
    public static final int attrIdR3 =  4;
    public static final int attrIdR4 =  9;
    public static final int attrIdR5 =  45;
    public static final int attrIdS =   17;
    public static final int attrIdS0 =  5;
    public static final int attrIdS1 =  9;
    public static final int attrIdS3 =  5;
    public static final int attrIdS4 =  10;
    public static final int attrIdS5 =  46;
    public static final int attrIdT =   18;
    public static final int attrIdT0 =  6;
    public static final int attrIdT1 =  10;
    public static final int attrIdT2 =  0;
    public static final int attrIdT3 =  6;
    /**
     * Suffix-4 values step by two here and at attrIdU4, so 11 and 13 are absent from the uppercase
     * count; the lowercase attrIds4 and attrIdu4 hold them.
     */
    public static final int attrIdT4 =  12;
    public static final int attrIdT5 =  47;
    public static final int attrIdU =   19;
    public static final int attrIdU1 =  11;
    public static final int attrIdU2 =  1;
    public static final int attrIdU3 =  7;
    public static final int attrIdU4 =  14;
    public static final int attrIdU5 =  48;
    public static final int attrIdV =   20;
    public static final int attrIdV0 =  0;
    public static final int attrIdV1 =  12;
    public static final int attrIdV2 =  2;
    public static final int attrIdV3 =  8;
    public static final int attrIdV5 =  49;
    public static final int attrIdW0 =  1;
    public static final int attrIdW1 =  13;
    public static final int attrIdW2 =  3;
    public static final int attrIdW3 =  9;
    public static final int attrIdW4 =  0;
    public static final int attrIdW5 =  50;
    public static final int attrIdX =   0;
    public static final int attrIdX1 =  14;
    public static final int attrIdX2 =  4;
    public static final int attrIdX5 =  51;
    public static final int attrIdY =   1;
    public static final int attrIdY0 =  0;
    public static final int attrIdY1 =  15;
    public static final int attrIdY3 =  0;
    public static final int attrIdY4 =  0;
    public static final int attrIdY5 =  52;
    public static final int attrIdZ =   2;
    public static final int attrIdZ0 =  1;
    public static final int attrIdZ1 =  16;
    public static final int attrIdZ2 =  0;
    public static final int attrIdZ3 =  1;
    public static final int attrIdZ4 =  1;
    public static final int attrIdZ5 =  53;
    public static final int attrIda0 =  3;
    public static final int attrIda1 =  2;
    /**
     * attrIda2 and attrIdb2, at 19 and 20, sit far above every other suffix-2 value, all of which
     * stay between 0 and 9.
     */
    public static final int attrIda2 =  19;
    public static final int attrIda3 =  1;
    public static final int attrIda4 =  2;
    public static final int attrIda5 =  2;
    public static final int attrIda6 =  54;
    public static final int attrIdb =   0;
    public static final int attrIdb0 =  4;
    public static final int attrIdb2 =  20;
    public static final int attrIdb3 =  2;
    public static final int attrIdb4 =  3;
    public static final int attrIdb5 =  3;
    public static final int attrIdb6 =  55;
    public static final int attrIdc =   1;
    public static final int attrIdc0 =  5;
    public static final int attrIdc1 =  0;
    public static final int attrIdc3 =  3;
    public static final int attrIdc4 =  4;
    public static final int attrIdc5 =  4;
    public static final int attrIdc6 =  56;
    public static final int attrIdd =   2;
    public static final int attrIdd0 =  6;
    public static final int attrIdd1 =  1;
    public static final int attrIdd2 =   0;
    public static final int attrIdd3 =   4;
    public static final int attrIdd4 =   5;
    public static final int attrIdd5 =   5;
    public static final int attrIdd6 =   59;
    public static final int attrIde =    3;
    public static final int attrIde0 =   7;
    public static final int attrIde2 =   1;
    public static final int attrIde3 =   5;
    public static final int attrIde4 =   6;
    public static final int attrIde5 =   6;
    public static final int attrIde6 =   60;
    public static final int attrIdf =    4;
    public static final int attrIdf0 =   8;
    public static final int attrIdf1 =   0;
    public static final int attrIdf2 =   2;
    public static final int attrIdf3 =   6;
    public static final int attrIdf4 =   7;
    public static final int attrIdf5 =   7;
    public static final int attrIdf6 =   61;
    public static final int attrIdg =    5;
    public static final int attrIdg0 =   9;
    public static final int attrIdg1 =   1;
    public static final int attrIdg3 =   7;
    public static final int attrIdg5 =   8;
    public static final int attrIdg6 =   62;
    public static final int attrIdh =    6;
    public static final int attrIdh0 =   10;
    public static final int attrIdh1 =   2;
    public static final int attrIdh2 =   1;
    public static final int attrIdh3 =   8;
    public static final int attrIdh4 =   0;
    public static final int attrIdh5 =   9;
    public static final int attrIdh6 =   63;
    public static final int attrIdi =    7;
    public static final int attrIdi0 =   11;
    public static final int attrIdi1 =   3;
    public static final int attrIdi2 =   2;
    public static final int attrIdi3 =   9;
    public static final int attrIdi4 =   1;
    public static final int attrIdi5 =   10;
    public static final int attrIdi6 =   64;
    public static final int attrIdj0 =   12;
    public static final int attrIdj1 =   4;
    public static final int attrIdj2 =   3;
    public static final int attrIdj3 =   10;
    public static final int attrIdj4 =   2;
    public static final int attrIdj5 =   11;
    public static final int attrIdj6 =   65;
    public static final int attrIdk =    0;
    public static final int attrIdk0 =   13;
    public static final int attrIdk1 =   5;
    public static final int attrIdk2 =   4;
    public static final int attrIdk3 =   11;
    public static final int attrIdk4 =   3;
    public static final int attrIdk5 =   12;
    public static final int attrIdk6 =   66;
    public static final int attrIdl =    1;
    public static final int attrIdl0 =   14;
    public static final int attrIdl1 =   6;
    public static final int attrIdl2 =   6;
    public static final int attrIdl3 =   12;
    public static final int attrIdl4 =   4;
    public static final int attrIdl5 =   13;
    public static final int attrIdm =    2;
    public static final int attrIdm0 =   15;
    public static final int attrIdm1 =   7;
    public static final int attrIdm2 =   7;
    public static final int attrIdm3 =   13;
    public static final int attrIdm4 =   5;
    public static final int attrIdm5 =   14;
    /**
     * Suffix-6 values stop at 66 with attrIdk6 and restart here, giving 0, 1 and 2 for attrIdm6 to
     * attrIdo6.
     */
    public static final int attrIdm6 =   0;
    public static final int attrIdn0 =   16;
    public static final int attrIdn1 =   8;
    public static final int attrIdn2 =   8;
    public static final int attrIdn3 =   14;
    public static final int attrIdn4 =   6;
    public static final int attrIdn5 =   15;
    public static final int attrIdn6 =   1;
    public static final int attrIdo =    0;
    public static final int attrIdo0 =   17;
    public static final int attrIdo1 =   9;
    public static final int attrIdo2 =   9;
    public static final int attrIdo3 =   15;
    public static final int attrIdo4 =  7;
    public static final int attrIdo5 =   16;
    public static final int attrIdo6 =   2;
    public static final int attrIdp =    1;
    public static final int attrIdp0 =  18;
    public static final int attrIdp1 =   10;
    public static final int attrIdp3 =   16;
    public static final int attrIdp4 =   8;
    public static final int attrIdp5 =   17;
    public static final int attrIdq =    2;
    public static final int attrIdq0 =   19;
    public static final int attrIdq1 =   11;
    public static final int attrIdq2 =   0;
    public static final int attrIdq3 =   17;
    public static final int attrIdq4 =   9;
    public static final int attrIdq5 =   18;
    public static final int attrIdr =    3;
    public static final int attrIdr0 =  20;
    public static final int attrIdr1 =   12;
    public static final int attrIdr2 =   1;
    public static final int attrIdr3 =  18;
    public static final int attrIdr4 =  10;
    public static final int attrIdr5 =  19;
    public static final int attrIds =   4;
    public static final int attrIds0 =  21;
    /**
     * Jumps from 12 at attrIdr1 to 15, where the neighbouring lowercase suffix-1 names step by
     * one; suffix-1 values 13 and 14 occur only as attrIdW1 and attrIdX1.
     */
    public static final int attrIds1 =  15;
    public static final int attrIds2 =  2;
    public static final int attrIds3 =  19;
    public static final int attrIds4 =  11;
    public static final int attrIds5 =  20;
    public static final int attrIdt =   5;
    public static final int attrIdt0 =  22;
    public static final int attrIdt1 =  16;
    public static final int attrIdt2 =  3;
    public static final int attrIdt3 =  20;
    public static final int attrIdt4 =  12;
    public static final int attrIdt5 =  21;
    public static final int attrIdu =   6;
    public static final int attrIdu0 =  23;
    public static final int attrIdu2 =  4;
    public static final int attrIdu3 =  21;
    public static final int attrIdu4 =  13;
    public static final int attrIdu5 =  22;
    public static final int attrIdv =   7;
    public static final int attrIdv0 =  24;
    public static final int attrIdv1 =  0;
    public static final int attrIdv2 =  5;
    public static final int attrIdv3 =  22;
    public static final int attrIdv4 =  14;
    public static final int attrIdv5 =  23;
    public static final int attrIdw =   8;
    public static final int attrIdw0 =  25;
    public static final int attrIdw2 =  6;
    public static final int attrIdw3 =  23;
    public static final int attrIdw4 =  15;
    public static final int attrIdw5 =  24;
    public static final int attrIdx =   9;
    public static final int attrIdx0 =  26;
    public static final int attrIdx1 =  0;
    public static final int attrIdx2 =  7;
    public static final int attrIdx3 =  24;
    public static final int attrIdx4 =  16;
    public static final int attrIdx5 =  25;
    public static final int attrIdy =   10;
    public static final int attrIdy0 =  27;
    public static final int attrIdy1 =  1;
    public static final int attrIdy2 =  8;
    public static final int attrIdy3 =  25;
    public static final int attrIdy4 =  17;
    public static final int attrIdy5 =  26;
    public static final int attrIdz =   11;
    public static final int attrIdz0 =  28;
    public static final int attrIdz2 =  9;
    public static final int attrIdz3 =  26;
    public static final int attrIdz4 =  18;
    public static final int attrIdz5 =  27;
    /**
     * Seven values; 2130969419 and 2130969443 recur in attrIdsC2, and the run 2130968743 to
     * 2130968745 appears in no other array.
     */
    public static final int[] attrIdsM0 = {
        2130968723,
        2130968743,
        2130968744,
        2130968745,
        2130969419,
        2130969441,
        2130969443
    };
    /**
     * 42 values: seven below 16844000, then 35 from 2130968724 upward. 16842804 also opens
     * attrIdsO2 and attrIdsL6, and 2130969403, 2130969421, 2130969424 and 2130969432 recur in
     * attrIdsE1.
     */
    public static final int[] attrIdsW = {
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130968724,
        2130968725,
        2130968729,
        2130968730,
        2130968732,
        2130968733,
        2130968734,
        2130968736,
        2130968737,
        2130968738,
        2130968739,
        2130968740,
        2130968741,
        2130968742,
        2130968747,
        2130968748,
        2130968749,
        2130968751,
        2130968759,
        2130968760,
        2130968761,
        2130968762,
        2130968763,
        2130968764,
        2130968765,
        2130968942,
        2130969040,
        2130969053,
        2130969058,
        2130969403,
        2130969421,
        2130969424,
        2130969432,
        2130969571,
        2130969581
    };
    /**
     * Two values three apart, 2130968755 and 2130968758; no other array holds either.
     */
    public static final int[] attrIdsU0 = {
        2130968755,
        2130968758
    };
    /**
     * Two large values, neither found in any other array.
     */
    public static final int[] attrIdsW1 = {
        2130969098,
        2130969186
    };
    /**
     * The single large value 2130969025 follows two small ones, as the ascending order requires.
     */
    public static final int[] attrIdsZ1 = {
         16843017,
         16843264,
         2130969025
    };
    /**
     * Two small values, then the consecutive pair 2130969438 and 2130969439.
     */
    public static final int[] attrIdsD1 = {
        16843296,
        16843916,
        2130969438,
        2130969439
    };
    /**
     * Three values; 2130969239 is also the single entry of attrIdsG3.
     */
    public static final int[] attrIdsX0 = {
        2130968756,
        2130969239,
        2130969420
    };
    /**
     * 21 values, six small then 15 large. Its 16843191 to 16843194 run also opens attrIdsP2,
     * 2130968848 is the one number skipped by the run in attrIdsM3, and 2130968652 with 2130968653
     * also appear in attrIdsE1 and attrIdsX3.
     */
    public static final int[] attrIdsI1 = {
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968652,
        2130968653,
        2130968848,
        2130968927,
        2130969052,
        2130969054,
        2130969055,
        2130969056,
        2130969059,
        2130969060,
        2130969403,
        2130969421,
        2130969424,
        2130969471,
        2130969472
    };
    /**
     * Three values; the last two are shared with attrIdsM0, whose first value is one above the
     * first value here.
     */
    public static final int[] attrIdsC2 = {
        2130968722,
        2130969419,
        2130969443
    };
    /**
     * Twelve values, all at or above 2130968644, including the run 2130968657 to 2130968659 and
     * the consecutive pairs at 2130969049 and 2130969649.
     */
    public static final int[] attrIdsN = {
         2130968644,
         2130968654,
         2130968655,
         2130968657,
         2130968658,
         2130968659,
         2130969049,
         2130969050,
         2130969251,
         2130969321,
         2130969649,
         2130969650
    };
    /**
     * Ten values: 16843277 from the small band, then nine large ones ending in the consecutive run
     * 2130969671 to 2130969673.
     */
    public static final int[] attrIdsG2 = {
        16843277,
        2130968872,
        2130968873,
        2130968874,
        2130968875,
        2130969320,
        2130969392,
        2130969671,
        2130969672,
        2130969673
    };
    /**
     * A single value, equal to the first entry of attrIdsB1.
     */
    public static final int[] attrIdsU1 = {
        2130968664
    };
    /**
     * Ten values: the four consecutive small values 16843191 to 16843194, shared with attrIdsI1,
     * then six large ones.
     */
    public static final int[] attrIdsP2 = {
        16843191,
        16843192,
        16843193,
        16843194,
        2130969079,
        2130969091,
        2130969092,
        2130969099,
        2130969100,
        2130969104
    };
    /**
     * Three values; attrIdsE2 holds the same list without the middle 2130968715.
     */
    public static final int[] attrIdsA2 = {
        2130968705,
        2130968715,
        2130969647
    };
    public static final int[] attrIdsE2 = {
        2130968705,
        2130969647
    };
    /**
     * Exactly the pair 2130969421 and 2130969424, which also occur together in attrIdsW,
     * attrIdsI1, attrIdsY2, attrIdsE1, attrIdsX4 and attrIdsUpperA.
     */
    public static final int[] attrIdsH2 = {
        2130969421,
        2130969424
    };
    /**
     * Three values; the last two, 16844159 and 2130969185, also close attrIdsK2, which differs
     * only in its first entry.
     */
    public static final int[] attrIdsO2 = {
        16842804,
        16844159,
        2130969185
    };
    /**
     * Five large values, no two of them consecutive.
     */
    public static final int[] attrIdsS2 = {
        2130969204,
        2130969206,
        2130969313,
        2130969480,
        2130969603
    };
    /**
     * 35 values: four small, then 31 large with the consecutive runs 2130969082 to 2130969085,
     * 2130969090 to 2130969097 and 2130969474 to 2130969477.
     */
    public static final int[] attrIdsY2 = {
        16842931,
        16842964,
        16842973,
        16843039,
        2130968678,
        2130968897,
        2130968898,
        2130968916,
        2130968927,
        2130969033,
        2130969078,
        2130969080,
        2130969082,
        2130969083,
        2130969084,
        2130969085,
        2130969090,
        2130969091,
        2130969092,
        2130969093,
        2130969094,
        2130969095,
        2130969096,
        2130969097,
        2130969101,
        2130969104,
        2130969105,
        2130969258,
        2130969421,
        2130969424,
        2130969474,
        2130969475,
        2130969476,
        2130969477,
        2130969624
    };
    /**
     * Eight values, three small then five large; 2130969182 and 2130969183 form its only
     * consecutive pair.
     */
    public static final int[] attrIdsA = {
        16842964,
        16843919,
        16844096,
        2130968927,
        2130968953,
        2130969182,
        2130969183,
        2130969469
    };
    /**
     * 17 values: 16842766, which also opens attrIdsX4, then 16 large ones, among them 2130969403,
     * 2130969421, 2130969424 and 2130969432 shared with attrIdsW.
     */
    public static final int[] attrIdsE1 = {
        16842766,
        2130968652,
        2130968653,
        2130968675,
        2130968927,
        2130968942,
        2130968975,
        2130968976,
        2130969040,
        2130969051,
        2130969253,
        2130969385,
        2130969403,
        2130969421,
        2130969424,
        2130969432,
        2130969646
    };
    public static final int[] attrIdsK2 = {
        16843958,
        16844159,
        2130969185
    };
    public static final int[] attrIdsG3 = {
        2130969239
    };
    /**
     * A single value, 2130969072, found in no other array.
     */
    public static final int[] attrIdsI3 = {
        2130969072
    };
    /**
     * A single value, 2130968671, the one number that attrIdsUpperA leaves out between its runs
     * 2130968666 to 2130968670 and 2130968672 to 2130968674.
     */
    public static final int[] attrIdsK3 = {
        2130968671
    };
    /**
     * Ten values from 2130968843 to 2130968853, skipping only 2130968848, which appears in
     * attrIdsI1.
     */
    public static final int[] attrIdsM3 = {
        2130968843,
        2130968844,
        2130968845,
        2130968846,
        2130968847,
        2130968849,
        2130968850,
        2130968851,
        2130968852,
        2130968853
    };
    /**
     * Eight values: 16843039, also the first entry of attrIdsUpperA, then seven large ones
     * starting at 2130968610, the lowest large value in the class.
     */
    public static final int[] attrIdsX3 = {
        16843039,
        2130968610,
        2130968629,
        2130968649,
        2130968652,
        2130968653,
        2130968927,
        2130969249
    };
    /**
     * 26 values spanning 2130969499 to 2130969526; within that span only 2130969521 and 2130969523
     * are absent.
     */
    public static final int[] attrIdsG4 = {
        2130969499,
        2130969500,
        2130969501,
        2130969502,
        2130969503,
        2130969504,
        2130969505,
        2130969506,
        2130969507,
        2130969508,
        2130969509,
        2130969510,
        2130969511,
        2130969512,
        2130969513,
        2130969514,
        2130969515,
        2130969516,
        2130969517,
        2130969518,
        2130969519,
        2130969520,
        2130969522,
        2130969524,
        2130969525,
        2130969526
    };
    /**
     * 16 values: twelve small ones, in runs such as 16842901 to 16842904 and 16843105 to 16843108,
     * then four large ones.
     */
    public static final int[] attrIdsH4 = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130969013,
        2130969022,
        2130969531,
        2130969580
    };
    /**
     * A single value, 2130969575, found in no other array.
     */
    public static final int[] attrIdsV4 = {
        2130969575
    };
    /**
     * The largest array, at 67 values: seven small, then 60 large, mostly in consecutive runs such
     * as 2130968682 to 2130968692. Its first entry, 16842766, also opens attrIdsE1.
     */
    public static final int[] attrIdsX4 = {
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        16843095,
        16843098,
        2130968682,
        2130968683,
        2130968684,
        2130968685,
        2130968686,
        2130968687,
        2130968688,
        2130968689,
        2130968690,
        2130968691,
        2130968692,
        2130968854,
        2130968855,
        2130968856,
        2130968857,
        2130968858,
        2130968859,
        2130968934,
        2130968935,
        2130968936,
        2130968937,
        2130968938,
        2130968939,
        2130968945,
        2130968946,
        2130968947,
        2130968948,
        2130968949,
        2130968950,
        2130968951,
        2130968954,
        2130969035,
        2130969036,
        2130969037,
        2130969038,
        2130969043,
        2130969044,
        2130969045,
        2130969046,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969358,
        2130969359,
        2130969360,
        2130969381,
        2130969382,
        2130969383,
        2130969421,
        2130969424,
        2130969457,
        2130969458,
        2130969459,
        2130969460,
        2130969461,
        2130969484,
        2130969485,
        2130969486
    };
    /**
     * Three values; 16842804 also opens attrIdsW and attrIdsO2, and 2130968940 and 2130968941 are
     * consecutive.
     */
    public static final int[] attrIdsL6 = {
        16842804,
        2130968940,
        2130968941
    };
    /**
     * Runs once, when the class is initialized, after every field initializer above, because
     * static initializers execute in textual order.
     */
    static 
    {
        // 22 values: the three small ones 16843039, 16843040 and 16843840, then 19 large ones. It
        // is built as a fresh array so the blank final gets its single assignment.
        attrIdsUpperA = (new int[] {
            16843039, 16843040, 16843840, 2130968652, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968672, 
            2130968673, 2130968674, 2130969029, 2130969208, 2130969209, 2130969210, 2130969334, 2130969336, 2130969337, 2130969340, 
            2130969421, 2130969424
        });
    }
}
