package app.constants;

// Raw resource ids, kept as literal values.
public final class ResourceIds {
    /**
     * Each value is an int literal in a static final field, so the compiler copies it into every
     * class that reads it. After changing a number here, recompile all users of this class, or
     * they keep the old value. The literals are not linked to anything else in this file, so each
     * one must be updated by hand if the real id changes.
     */
    public static final int resUpperA = 2131230864,
            resUpperA0 = 2131231007,
            resUpperA1 = 2131231119,
            resUpperA2 = 2131231325,
            resUpperA3 = 2131231471,
            resUpperA4 = 2131231665,
            resUpperA5 = 2131231759;
    /**
     * Within a group the value rises with the suffix, for example resUpperB 2131230865, resUpperB0
     * 2131231010, up to resUpperB5 2131231760. For a fixed suffix it also rises from A to Z. A
     * value entered out of this order still compiles, so check it against its neighbours when
     * editing.
     */
    public static final int resUpperB = 2131230865,
            resUpperB0 = 2131231010,
            resUpperB1 = 2131231120,
            resUpperB2 = 2131231327,
            resUpperB3 = 2131231474,
            resUpperB4 = 2131231672,
            resUpperB5 = 2131231760;
    public static final int resUpperC = 2131230866,
            resUpperC0 = 2131231015,
            resUpperC1 = 2131231121,
            resUpperC2 = 2131231337,
            resUpperC3 = 2131231481,
            resUpperC4 = 2131231673,
            resUpperC5 = 2131231761;
    public static final int resUpperD = 2131230867,
            resUpperD0 = 2131231016,
            resUpperD1 = 2131231122,
            resUpperD2 = 2131231341,
            resUpperD3 = 2131231488,
            resUpperD4 = 2131231674,
            resUpperD5 = 2131231762;
    public static final int resUpperE = 2131230868,
            resUpperE0 = 2131231017,
            resUpperE1 = 2131231123,
            resUpperE2 = 2131231353,
            resUpperE3 = 2131231498,
            resUpperE4 = 2131231679,
            resUpperE5 = 2131231763;
    public static final int resUpperF = 2131230869,
            resUpperF0 = 2131231018,
            resUpperF1 = 2131231124,
            resUpperF2 = 2131231359,
            resUpperF3 = 2131231499,
            resUpperF4 = 2131231680,
            resUpperF5 = 2131231764;
    public static final int resUpperG = 2131230870,
            resUpperG0 = 2131231019,
            resUpperG1 = 2131231125,
            resUpperG2 = 2131231364,
            resUpperG3 = 2131231500,
            resUpperG4 = 2131231683,
            resUpperG5 = 2131231767;
    public static final int resUpperH = 2131230871,
            resUpperH0 = 2131231020,
            resUpperH1 = 2131231126,
            resUpperH2 = 2131231370,
            resUpperH3 = 2131231501,
            resUpperH4 = 2131231685,
            resUpperH5 = 2131231768;
    /**
     * The upper base values skip 2131230872, so resUpperI is resUpperA + 9, not + 8. Later gaps at
     * 2131230890 and 2131230892 mean resUpperZ is resUpperA + 32 rather than + 25. Never compute
     * one constant from another by adding a letter offset; name the field you need.
     */
    public static final int resUpperI = 2131230873,
            resUpperI0 = 2131231021,
            resUpperI1 = 2131231127,
            resUpperI2 = 2131231376,
            resUpperI3 = 2131231503,
            resUpperI4 = 2131231686,
            resUpperI5 = 2131231770;
    public static final int resUpperJ = 2131230874,
            resUpperJ0 = 2131231022,
            resUpperJ1 = 2131231128,
            resUpperJ2 = 2131231377,
            resUpperJ3 = 2131231508,
            resUpperJ4 = 2131231687,
            resUpperJ5 = 2131231774;
    public static final int resUpperK = 2131230875,
            resUpperK0 = 2131231023,
            resUpperK1 = 2131231129,
            resUpperK2 = 2131231378,
            resUpperK3 = 2131231510,
            resUpperK4 = 2131231689,
            resUpperK5 = 2131231775;
    public static final int resUpperL = 2131230876,
            resUpperL0 = 2131231024,
            resUpperL1 = 2131231130,
            resUpperL2 = 2131231379,
            resUpperL3 = 2131231516,
            resUpperL4 = 2131231691,
            resUpperL5 = 2131231782;
    public static final int resUpperM = 2131230877,
            resUpperM0 = 2131231025,
            resUpperM1 = 2131231144,
            resUpperM2 = 2131231380,
            resUpperM3 = 2131231521,
            resUpperM4 = 2131231692,
            resUpperM5 = 2131231784;
    public static final int resUpperN = 2131230878,
            resUpperN0 = 2131231026,
            resUpperN1 = 2131231146,
            resUpperN2 = 2131231381,
            resUpperN3 = 2131231526,
            resUpperN4 = 2131231696,
            resUpperN5 = 2131231785;
    public static final int resUpperO = 2131230879,
            resUpperO0 = 2131231027,
            resUpperO1 = 2131231150,
            resUpperO2 = 2131231389,
            resUpperO3 = 2131231549,
            resUpperO4 = 2131231698,
            resUpperO5 = 2131231790;
    public static final int resUpperP = 2131230880,
            resUpperP0 = 2131231028,
            resUpperP1 = 2131231153,
            resUpperP2 = 2131231390,
            resUpperP3 = 2131231551,
            resUpperP4 = 2131231699,
            resUpperP5 = 2131231796;
    public static final int resUpperQ = 2131230881,
            resUpperQ0 = 2131231029,
            resUpperQ1 = 2131231156,
            resUpperQ2 = 2131231394,
            resUpperQ3 = 2131231553,
            resUpperQ4 = 2131231700,
            resUpperQ5 = 2131231797;
    public static final int resUpperR = 2131230882,
            resUpperR0 = 2131231030,
            resUpperR1 = 2131231158,
            resUpperR2 = 2131231411,
            resUpperR3 = 2131231555,
            resUpperR4 = 2131231701,
            resUpperR5 = 2131231802;
    public static final int resUpperS = 2131230887,
            resUpperS0 = 2131231031,
            resUpperS1 = 2131231159,
            resUpperS2 = 2131231412,
            resUpperS3 = 2131231559,
            resUpperS4 = 2131231705,
            resUpperS5 = 2131231807;
    public static final int resUpperT = 2131230888,
            resUpperT0 = 2131231032,
            resUpperT1 = 2131231161,
            resUpperT2 = 2131231418,
            resUpperT3 = 2131231560,
            resUpperT4 = 2131231707,
            resUpperT5 = 2131231808;
    public static final int resUpperU = 2131230889,
            resUpperU0 = 2131231035,
            resUpperU1 = 2131231162,
            resUpperU2 = 2131231419,
            resUpperU3 = 2131231561,
            resUpperU4 = 2131231711,
            resUpperU5 = 2131231809;
    public static final int resUpperV = 2131230891,
            resUpperV0 = 2131231037,
            resUpperV1 = 2131231163,
            resUpperV2 = 2131231420,
            resUpperV3 = 2131231563,
            resUpperV4 = 2131231712,
            resUpperV5 = 2131231811;
    public static final int resUpperW = 2131230893,
            resUpperW0 = 2131231039,
            resUpperW1 = 2131231167,
            resUpperW2 = 2131231421,
            resUpperW3 = 2131231597,
            resUpperW4 = 2131231713,
            resUpperW5 = 2131231812;
    public static final int resUpperX = 2131230894,
            resUpperX0 = 2131231040,
            resUpperX1 = 2131231174,
            resUpperX2 = 2131231422,
            resUpperX3 = 2131231598,
            resUpperX4 = 2131231714,
            resUpperX5 = 2131231813;
    public static final int resUpperY = 2131230895,
            resUpperY0 = 2131231041,
            resUpperY1 = 2131231176,
            resUpperY2 = 2131231423,
            resUpperY3 = 2131231605,
            resUpperY4 = 2131231717,
            resUpperY5 = 2131231814;
    public static final int resUpperZ = 2131230896,
            resUpperZ0 = 2131231042,
            resUpperZ1 = 2131231177,
            resUpperZ2 = 2131231424,
            resUpperZ3 = 2131231607,
            resUpperZ4 = 2131231720,
            resUpperZ5 = 2131231815;

    /**
     * All values in this class are distinct. Each suffix column occupies its own band, and the
     * bands rise in a fixed interleaved order: lower base 2131230730 to 2131230863, upper base
     * 2131230864 to 2131230896, lower 0 2131230897 to 2131231006, upper 0 2131231007 to
     * 2131231042, and so on up to lower 6 at 2131231816 to 2131231852. Keep them distinct. Two
     * equal constants used as case labels in one switch will not compile, and a map keyed by these
     * ids would merge their entries.
     */
    public static final int resLowerA = 2131230730,
            resLowerA0 = 2131230897,
            resLowerA1 = 2131231047,
            resLowerA2 = 2131231178,
            resLowerA3 = 2131231425,
            resLowerA4 = 2131231628,
            resLowerA5 = 2131231726,
            resLowerA6 = 2131231816;
    public static final int resLowerB = 2131230731,
            resLowerB0 = 2131230898,
            resLowerB1 = 2131231048,
            resLowerB2 = 2131231179,
            resLowerB3 = 2131231427,
            resLowerB4 = 2131231629,
            resLowerB5 = 2131231728,
            resLowerB6 = 2131231821;
    /**
     * The lowercase base values jump from 2131230731 at resLowerB to 2131230799 here, a gap of 68.
     * As with the uppercase groups, the base value cannot be found from the letter's position.
     */
    public static final int resLowerC = 2131230799,
            resLowerC0 = 2131230899,
            resLowerC1 = 2131231049,
            resLowerC2 = 2131231184,
            resLowerC3 = 2131231429,
            resLowerC4 = 2131231637,
            resLowerC5 = 2131231729,
            resLowerC6 = 2131231823;
    public static final int resLowerD = 2131230811,
            resLowerD0 = 2131230900,
            resLowerD1 = 2131231050,
            resLowerD2 = 2131231185,
            resLowerD3 = 2131231430,
            resLowerD4 = 2131231639,
            resLowerD5 = 2131231730,
            resLowerD6 = 2131231832;
    public static final int resLowerE = 2131230814,
            resLowerE0 = 2131230901,
            resLowerE1 = 2131231056,
            resLowerE2 = 2131231186,
            resLowerE3 = 2131231433,
            resLowerE4 = 2131231640,
            resLowerE5 = 2131231731,
            resLowerE6 = 2131231833;
    public static final int resLowerF = 2131230822,
            resLowerF0 = 2131230902,
            resLowerF1 = 2131231060,
            resLowerF2 = 2131231193,
            resLowerF3 = 2131231434,
            resLowerF4 = 2131231641,
            resLowerF5 = 2131231732,
            resLowerF6 = 2131231834;
    public static final int resLowerG = 2131230823,
            resLowerG0 = 2131230903,
            resLowerG1 = 2131231061,
            resLowerG2 = 2131231194,
            resLowerG3 = 2131231435,
            resLowerG4 = 2131231642,
            resLowerG5 = 2131231733,
            resLowerG6 = 2131231835;
    public static final int resLowerH = 2131230824,
            resLowerH0 = 2131230904,
            resLowerH1 = 2131231062,
            resLowerH2 = 2131231196,
            resLowerH3 = 2131231436,
            resLowerH4 = 2131231643,
            resLowerH5 = 2131231734,
            resLowerH6 = 2131231836;
    public static final int resLowerI = 2131230831,
            resLowerI0 = 2131230905,
            resLowerI1 = 2131231076,
            resLowerI2 = 2131231201,
            resLowerI3 = 2131231437,
            resLowerI4 = 2131231644,
            resLowerI5 = 2131231739,
            resLowerI6 = 2131231837;
    public static final int resLowerJ = 2131230833,
            resLowerJ0 = 2131230906,
            resLowerJ1 = 2131231079,
            resLowerJ2 = 2131231208,
            resLowerJ3 = 2131231438,
            resLowerJ4 = 2131231645,
            resLowerJ5 = 2131231742,
            resLowerJ6 = 2131231838;
    public static final int resLowerK = 2131230838,
            resLowerK0 = 2131230907,
            resLowerK1 = 2131231083,
            resLowerK2 = 2131231214,
            resLowerK3 = 2131231439,
            resLowerK4 = 2131231646,
            resLowerK5 = 2131231743,
            resLowerK6 = 2131231839;
    public static final int resLowerL = 2131230846,
            resLowerL0 = 2131230910,
            resLowerL1 = 2131231088,
            resLowerL2 = 2131231216,
            resLowerL3 = 2131231440,
            resLowerL4 = 2131231647,
            resLowerL5 = 2131231744,
            resLowerL6 = 2131231840;
    public static final int resLowerM = 2131230847,
            resLowerM0 = 2131230925,
            resLowerM1 = 2131231090,
            resLowerM2 = 2131231217,
            resLowerM3 = 2131231441,
            resLowerM4 = 2131231648,
            resLowerM5 = 2131231745,
            resLowerM6 = 2131231841;
    public static final int resLowerN = 2131230849,
            resLowerN0 = 2131230926,
            resLowerN1 = 2131231092,
            resLowerN2 = 2131231219,
            resLowerN3 = 2131231442,
            resLowerN4 = 2131231649,
            resLowerN5 = 2131231746,
            resLowerN6 = 2131231842;
    public static final int resLowerO = 2131230850,
            resLowerO0 = 2131230927,
            resLowerO1 = 2131231094,
            resLowerO2 = 2131231221,
            resLowerO3 = 2131231443,
            resLowerO4 = 2131231650,
            resLowerO5 = 2131231747,
            resLowerO6 = 2131231843;
    public static final int resLowerP = 2131230852,
            resLowerP0 = 2131230945,
            resLowerP1 = 2131231095,
            resLowerP2 = 2131231225,
            resLowerP3 = 2131231444,
            resLowerP4 = 2131231651,
            resLowerP5 = 2131231748,
            resLowerP6 = 2131231844;
    public static final int resLowerQ = 2131230854,
            resLowerQ0 = 2131230948,
            resLowerQ1 = 2131231096,
            resLowerQ2 = 2131231246,
            resLowerQ3 = 2131231447,
            resLowerQ4 = 2131231652,
            resLowerQ5 = 2131231749,
            resLowerQ6 = 2131231845;
    /**
     * resLowerR6, 2131231852, is the largest value in the class. It is still 16251795 below
     * Integer.MAX_VALUE (2147483647), so every constant is a positive int and needs no long or
     * unsigned handling.
     */
    public static final int resLowerR = 2131230855,
            resLowerR0 = 2131230949,
            resLowerR1 = 2131231099,
            resLowerR2 = 2131231249,
            resLowerR3 = 2131231448,
            resLowerR4 = 2131231653,
            resLowerR5 = 2131231750,
            resLowerR6 = 2131231852;
    /**
     * From resLowerS through resLowerZ each group ends at suffix 5. Only resLowerA to resLowerR
     * have a suffix 6 entry. A table or loop over suffixes must not assume seven suffixed entries
     * for every lowercase letter.
     */
    public static final int resLowerS = 2131230856,
            resLowerS0 = 2131230956,
            resLowerS1 = 2131231104,
            resLowerS2 = 2131231252,
            resLowerS3 = 2131231451,
            resLowerS4 = 2131231654,
            resLowerS5 = 2131231751;
    public static final int resLowerT = 2131230857,
            resLowerT0 = 2131230959,
            resLowerT1 = 2131231110,
            resLowerT2 = 2131231253,
            resLowerT3 = 2131231452,
            resLowerT4 = 2131231655,
            resLowerT5 = 2131231752;
    public static final int resLowerU = 2131230858,
            resLowerU0 = 2131230961,
            resLowerU1 = 2131231112,
            resLowerU2 = 2131231257,
            resLowerU3 = 2131231454,
            resLowerU4 = 2131231656,
            resLowerU5 = 2131231753;
    public static final int resLowerV = 2131230859,
            resLowerV0 = 2131230975,
            resLowerV1 = 2131231113,
            resLowerV2 = 2131231258,
            resLowerV3 = 2131231455,
            resLowerV4 = 2131231657,
            resLowerV5 = 2131231754;
    public static final int resLowerW = 2131230860,
            resLowerW0 = 2131230983,
            resLowerW1 = 2131231114,
            resLowerW2 = 2131231281,
            resLowerW3 = 2131231456,
            resLowerW4 = 2131231658,
            resLowerW5 = 2131231755;
    public static final int resLowerX = 2131230861,
            resLowerX0 = 2131231004,
            resLowerX1 = 2131231116,
            resLowerX2 = 2131231282,
            resLowerX3 = 2131231462,
            resLowerX4 = 2131231659,
            resLowerX5 = 2131231756;
    public static final int resLowerY = 2131230862,
            resLowerY0 = 2131231005,
            resLowerY1 = 2131231117,
            resLowerY2 = 2131231287,
            resLowerY3 = 2131231463,
            resLowerY4 = 2131231660,
            resLowerY5 = 2131231757;
    public static final int resLowerZ = 2131230863,
            resLowerZ0 = 2131231006,
            resLowerZ1 = 2131231118,
            resLowerZ2 = 2131231289,
            resLowerZ3 = 2131231467,
            resLowerZ4 = 2131231662,
            resLowerZ5 = 2131231758;
}
