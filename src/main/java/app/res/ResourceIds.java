/*
 * Holds two kinds of shared read-only-by-convention data: int arrays of id values, and named int
 * offsets that pick one entry out of such an array. There are no methods, so every value is fixed
 * by its initializer when the class is initialized. The ID_ constants are compile-time constants,
 * so a class that reads one keeps a copy of the value and only sees a changed value here after it
 * is rebuilt. The arrays are built once at class initialization and shared by every reader.
 * Because the same id value sits at different positions in different arrays, an offset is only
 * meaningful against the one array it was chosen for.
 */
package app.res;

/**
 * Attribute id arrays and the index constants of their entries.
 */
public final class ResourceIds {
    /**
     * Every ID_ constant holds a value from 0 to 62 and is used as a zero-based array index.
     * Nothing in this class binds a constant to a particular array. A value is valid only when it
     * is below the length of the array it is applied to. For example, ID_A = 2 reads the third
     * entry, and it throws ArrayIndexOutOfBoundsException against any of the one-entry arrays
     * below.
     */
    public static final int ID_A = 2;
    public static final int ID_A0 = 26;
    public static final int ID_A1 = 4;
    public static final int ID_A2 = 11;
    /**
     * Zero is shared by many names, for example ID_A3, ID_G4, ID_J2, ID_L, ID_M1, ID_O1 and ID_Q0.
     * Two constants with equal values are therefore not evidence that they address the same array
     * or mean the same entry.
     */
    public static final int ID_A3 = 0;
    public static final int ID_A5 = 30;
    public static final int ID_B = 3;
    public static final int ID_B0 = 27;
    public static final int ID_B1 = 5;
    public static final int ID_B2 = 12;
    public static final int ID_B5 = 31;
    public static final int ID_C = 4;
    public static final int ID_C0 = 28;
    public static final int ID_C1 = 6;
    public static final int ID_C2 = 13;
    public static final int ID_C5 = 32;
    public static final int ID_D = 5;
    public static final int ID_D0 = 29;
    public static final int ID_D1 = 7;
    public static final int ID_D2 = 14;
    public static final int ID_D5 = 33;
    public static final int ID_E = 6;
    public static final int ID_E0 = 30;
    public static final int ID_E1 = 8;
    public static final int ID_E2 = 15;
    public static final int ID_E5 = 34;
    public static final int ID_F = 7;
    public static final int ID_F0 = 31;
    public static final int ID_F1 = 9;
    public static final int ID_F2 = 16;
    public static final int ID_F5 = 35;
    public static final int ID_G = 8;
    public static final int ID_G0 = 32;
    public static final int ID_G1 = 10;
    /**
     * The runs of values under one suffix are not always consecutive. Here ID_F2 = 16 is followed
     * by ID_G2 = 19. An offset therefore cannot be derived from its neighbour by adding one.
     */
    public static final int ID_G2 = 19;
    public static final int ID_G4 = 0;
    public static final int ID_G5 = 36;
    public static final int ID_H = 9;
    public static final int ID_H0 = 33;
    public static final int ID_H1 = 11;
    public static final int ID_H2 = 20;
    public static final int ID_H4 = 1;
    public static final int ID_H5 = 37;
    public static final int ID_I = 10;
    public static final int ID_I0 = 34;
    public static final int ID_I1 = 12;
    public static final int ID_I4 = 2;
    public static final int ID_I5 = 38;
    public static final int ID_J = 11;
    public static final int ID_J0 = 35;
    /**
     * The jump from ID_I1 = 12 to ID_J1 = 15 is another gap in a run. Each constant has to be read
     * as written rather than computed from its position in the list.
     */
    public static final int ID_J1 = 15;
    public static final int ID_J2 = 0;
    public static final int ID_J4 = 3;
    public static final int ID_J5 = 39;
    public static final int ID_K0 = 36;
    public static final int ID_K1 = 16;
    public static final int ID_K2 = 1;
    public static final int ID_K4 = 4;
    public static final int ID_K5 = 40;
    public static final int ID_L = 0;
    public static final int ID_L0 = 37;
    public static final int ID_L2 = 2;
    public static final int ID_L4 = 5;
    public static final int ID_L5 = 41;
    public static final int ID_M = 1;
    public static final int ID_M0 = 39;
    public static final int ID_M1 = 0;
    public static final int ID_M4 = 6;
    public static final int ID_M5 = 42;
    public static final int ID_N = 2;
    public static final int ID_N0 = 40;
    public static final int ID_N2 = 1;
    public static final int ID_N4 = 7;
    public static final int ID_N5 = 43;
    public static final int ID_O = 3;
    public static final int ID_O0 = 41;
    public static final int ID_O1 = 0;
    public static final int ID_O2 = 2;
    public static final int ID_O4 = 8;
    public static final int ID_O5 = 44;
    public static final int ID_P = 4;
    public static final int ID_P1 = 1;
    public static final int ID_P2 = 3;
    public static final int ID_P4 = 9;
    public static final int ID_P5 = 45;
    public static final int ID_Q = 5;
    public static final int ID_Q0 = 0;
    public static final int ID_Q2 = 4;
    public static final int ID_Q4 = 10;
    public static final int ID_Q5 = 46;
    public static final int ID_R = 6;
    public static final int ID_R0 = 1;
    /**
     * ID_Q2 = 4 is followed by ID_R2 = 6, and the value 5 is skipped in this run.
     */
    public static final int ID_R2 = 6;
    public static final int ID_R3 = 0;
    public static final int ID_R4 = 12;
    public static final int ID_R5 = 47;
    public static final int ID_S = 7;
    public static final int ID_S0 = 2;
    public static final int ID_S2 = 7;
    public static final int ID_S4 = 14;
    public static final int ID_S5 = 48;
    public static final int ID_T = 8;
    public static final int ID_T0 = 3;
    public static final int ID_T1 = 0;
    public static final int ID_T2 = 8;
    public static final int ID_T5 = 49;
    public static final int ID_U = 9;
    public static final int ID_U0 = 4;
    public static final int ID_U1 = 1;
    public static final int ID_U2 = 9;
    public static final int ID_U4 = 0;
    public static final int ID_U5 = 50;
    public static final int ID_V = 10;
    public static final int ID_V0 = 5;
    public static final int ID_V1 = 2;
    public static final int ID_V5 = 51;
    public static final int ID_W = 11;
    public static final int ID_W0 = 6;
    public static final int ID_W2 = 0;
    public static final int ID_W4 = 0;
    public static final int ID_W5 = 52;
    public static final int ID_X2 = 1;
    public static final int ID_X3 = 0;
    public static final int ID_X4 = 1;
    /**
     * The suffix-5 run climbs by one from ID_A5 = 30 to ID_W5 = 52, then jumps to 55 here. Values
     * 53 and 54 are not used by this run.
     */
    public static final int ID_X5 = 55;
    public static final int ID_Y2 = 2;
    public static final int ID_Y4 = 2;
    public static final int ID_Y5 = 56;
    public static final int ID_Z0 = 0;
    public static final int ID_Z2 = 3;
    public static final int ID_Z4 = 3;
    public static final int ID_Z5 = 57;
    public static final int ID_a0 = 0;
    public static final int ID_a1 = 1;
    public static final int ID_a3 = 4;
    public static final int ID_a4 = 0;
    /**
     * Letters are not tied to values across suffixes. ID_a5 is 4 while ID_a6 below is 58, so the
     * suffix, not the letter, decides which run a constant belongs to.
     */
    public static final int ID_a5 = 4;
    public static final int ID_a6 = 58;
    public static final int ID_b0 = 1;
    public static final int ID_b3 = 5;
    public static final int ID_b4 = 1;
    public static final int ID_b5 = 5;
    public static final int ID_b6 = 59;
    public static final int ID_c0 = 2;
    public static final int ID_c1 = 0;
    public static final int ID_c3 = 6;
    public static final int ID_c4 = 2;
    public static final int ID_c5 = 6;
    public static final int ID_c6 = 60;
    public static final int ID_d0 = 3;
    public static final int ID_d1 = 1;
    public static final int ID_d3 = 7;
    public static final int ID_d4 = 3;
    public static final int ID_d5 = 7;
    public static final int ID_d6 = 61;
    public static final int ID_e0 = 4;
    public static final int ID_e1 = 2;
    public static final int ID_e3 = 8;
    public static final int ID_e4 = 4;
    public static final int ID_e5 = 8;
    /**
     * ID_e6 = 62 is the largest offset in the class. It fits only arrays with at least 63 entries.
     * ATTRS_V4 has exactly 63, so 62 is its last entry, while the 29-entry ATTRS_a would throw
     * ArrayIndexOutOfBoundsException for it.
     */
    public static final int ID_e6 = 62;
    public static final int ID_f0 = 5;
    public static final int ID_f3 = 9;
    public static final int ID_f4 = 5;
    public static final int ID_f5 = 9;
    public static final int ID_g0 = 6;
    public static final int ID_g4 = 6;
    public static final int ID_g5 = 10;
    /**
     * ID_g6 restarts at 0 right after ID_f5 = 9, so the lower-case runs begin again at each new
     * suffix.
     */
    public static final int ID_g6 = 0;
    public static final int ID_h0 = 7;
    public static final int ID_h4 = 7;
    public static final int ID_h5 = 11;
    public static final int ID_h6 = 1;
    public static final int ID_i0 = 8;
    public static final int ID_i3 = 0;
    public static final int ID_i4 = 8;
    public static final int ID_i5 = 12;
    public static final int ID_i6 = 2;
    public static final int ID_j0 = 9;
    public static final int ID_j3 = 1;
    public static final int ID_j4 = 9;
    public static final int ID_j5 = 13;
    public static final int ID_k0 = 10;
    public static final int ID_k5 = 14;
    public static final int ID_l0 = 11;
    public static final int ID_l3 = 0;
    public static final int ID_l5 = 15;
    public static final int ID_m0 = 12;
    public static final int ID_m3 = 1;
    public static final int ID_m5 = 16;
    public static final int ID_n = 0;
    public static final int ID_n0 = 13;
    public static final int ID_n2 = 0;
    public static final int ID_n5 = 17;
    public static final int ID_o = 1;
    public static final int ID_o0 = 14;
    public static final int ID_o3 = 0;
    public static final int ID_o4 = 0;
    public static final int ID_o5 = 18;
    public static final int ID_p0 = 15;
    public static final int ID_p2 = 0;
    public static final int ID_p3 = 1;
    public static final int ID_p4 = 1;
    public static final int ID_p5 = 19;
    public static final int ID_q0 = 16;
    public static final int ID_q2 = 1;
    public static final int ID_q4 = 2;
    public static final int ID_q5 = 20;
    public static final int ID_r0 = 17;
    public static final int ID_r2 = 2;
    public static final int ID_r3 = 0;
    public static final int ID_r4 = 3;
    public static final int ID_r5 = 21;
    public static final int ID_s0 = 18;
    public static final int ID_s2 = 3;
    public static final int ID_s3 = 1;
    public static final int ID_s4 = 4;
    public static final int ID_s5 = 22;
    public static final int ID_t0 = 19;
    public static final int ID_t1 = 0;
    public static final int ID_t2 = 4;
    public static final int ID_t3 = 2;
    public static final int ID_t4 = 5;
    public static final int ID_t5 = 23;
    public static final int ID_u0 = 20;
    public static final int ID_u1 = 1;
    public static final int ID_u2 = 5;
    public static final int ID_u4 = 6;
    public static final int ID_u5 = 24;
    public static final int ID_v0 = 21;
    public static final int ID_v2 = 6;
    public static final int ID_v3 = 0;
    public static final int ID_v4 = 7;
    public static final int ID_v5 = 25;
    public static final int ID_w0 = 22;
    public static final int ID_w1 = 0;
    public static final int ID_w2 = 7;
    public static final int ID_w3 = 1;
    public static final int ID_w5 = 26;
    public static final int ID_x0 = 23;
    public static final int ID_x1 = 1;
    public static final int ID_x2 = 8;
    public static final int ID_x3 = 2;
    public static final int ID_x5 = 27;
    public static final int ID_y = 0;
    public static final int ID_y0 = 24;
    public static final int ID_y1 = 2;
    public static final int ID_y2 = 9;
    public static final int ID_y5 = 28;
    public static final int ID_z = 1;
    public static final int ID_z0 = 25;
    public static final int ID_z1 = 3;
    public static final int ID_z2 = 10;
    public static final int ID_z5 = 29;

    /**
     * ATTRS_a has 29 entries in ascending order, so its valid indexes are 0 to 28. The value
     * 2130968928 sits at index 12 here but at index 3 in ATTRS_k and index 1 in ATTRS_w. A lookup
     * must therefore use an offset chosen for this array. Although the field is final, its
     * elements can still be written, and such a write would change what every other reader sees.
     */
    public static final int[] ATTRS_a = {
        2130968643, 2130968650, 2130968651, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805,
        2130968806, 2130968876, 2130968901, 2130968902, 2130968928, 2130969016, 2130969023, 2130969029,
        2130969030, 2130969033, 2130969048, 2130969069, 2130969181, 2130969248, 2130969301, 2130969323,
        2130969324, 2130969437, 2130969440, 2130969538, 2130969548
    };

    /**
     * This single-entry array accepts only index 0. Its one value also appears at index 0 of
     * ATTRS_o1 and ATTRS_h2.
     */
    public static final int[] ATTRS_b = {
        16842931
    };

    /**
     * This is another single-entry array. Its value is also the first entry of ATTRS_Y.
     */
    public static final int[] ATTRS_c = {
        16843071
    };

    /**
     * ATTRS_d has length 0. Any index, including 0, throws ArrayIndexOutOfBoundsException, and a
     * loop over it runs zero times. Code that reads it needs to handle the empty case rather than
     * assume a first entry exists.
     */
    public static final int[] ATTRS_d = {

    };

    /**
     * The first two values here match the first two of ATTRS_a. After that the arrays diverge:
     * 2130969016 is at index 3 here but at index 13 in ATTRS_a.
     */
    public static final int[] ATTRS_e = {
        2130968643, 2130968650, 2130968763, 2130969016, 2130969440, 2130969548
    };

    public static final int[] ATTRS_f = {
        2130968950, 2130969054
    };

    public static final int[] ATTRS_g = {
        16842994, 2130968698, 2130968699, 2130969170, 2130969171, 2130969244, 2130969395, 2130969397
    };

    /**
     * ATTRS_h and ATTRS_y4 hold the same six values in the same order, but they are separate array
     * objects. So == between them is false while Arrays.equals is true, and writing an element of
     * one leaves the other unchanged.
     */
    public static final int[] ATTRS_h = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * 16843161 is at index 1 here, at index 0 of ATTRS_j, and is the only entry of ATTRS_z4. The
     * same value takes three different offsets depending on the array.
     */
    public static final int[] ATTRS_i = {
        16842960, 16843161
    };

    public static final int[] ATTRS_j = {
        16843161, 16843849, 16843850, 16843851
    };

    /**
     * The entries run in ascending order, and the shared value 2130968928 sits at index 3.
     */
    public static final int[] ATTRS_k = {
        16842964, 16843919, 16844096, 2130968928, 2130968951, 2130969158, 2130969159, 2130969431
    };

    public static final int[] ATTRS_l = {
        2130969425, 2130969426, 2130969428, 2130969429
    };

    public static final int[] ATTRS_m = {
        2130969156, 2130969157
    };

    public static final int[] ATTRS_p = {
        16843033, 2130969416, 2130969536, 2130969537
    };

    public static final int[] ATTRS_q = {
        16843074, 2130969532, 2130969533, 2130969534
    };

    public static final int[] ATTRS_r = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    public static final int[] ATTRS_s = {
        16842804, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968910, 2130968911,
        2130968912, 2130968913, 2130968915, 2130968916, 2130968917, 2130968918, 2130968974, 2130968996,
        2130969005, 2130969092, 2130969163, 2130969488, 2130969516
    };

    /**
     * ATTRS_t has 125 entries, indexes 0 to 124. Inserting a value in the middle would shift every
     * later entry up by one. Any offset that addressed one of those later entries would then point
     * at a different value.
     */
    public static final int[] ATTRS_t = {
        16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
        2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
        2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
        2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
        2130968610, 2130968615, 2130968616, 2130968617, 2130968618, 2130968636, 2130968674, 2130968691,
        2130968692, 2130968693, 2130968694, 2130968695, 2130968701, 2130968702, 2130968718, 2130968727,
        2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968784,
        2130968785, 2130968792, 2130968816, 2130968892, 2130968897, 2130968898, 2130968903, 2130968905,
        2130968920, 2130968921, 2130968924, 2130968925, 2130968927, 2130969029, 2130969045, 2130969166,
        2130969167, 2130969168, 2130969169, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
        2130969177, 2130969178, 2130969179, 2130969180, 2130969273, 2130969274, 2130969275, 2130969300,
        2130969302, 2130969328, 2130969330, 2130969331, 2130969332, 2130969350, 2130969353, 2130969355,
        2130969356, 2130969413, 2130969414, 2130969452, 2130969499, 2130969501, 2130969502, 2130969503,
        2130969505, 2130969506, 2130969507, 2130969508, 2130969511, 2130969512, 2130969550, 2130969551,
        2130969552, 2130969553, 2130969581, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596,
        2130969597, 2130969598, 2130969599, 2130969600, 2130969601
    };

    public static final int[] ATTRS_u = {
        2130968644, 2130968654, 2130968656, 2130969031, 2130969214, 2130969254, 2130969580
    };

    public static final int[] ATTRS_v = {
        16843065, 2130969021, 2130969049, 2130969224, 2130969386, 2130969389, 2130969560, 2130969563,
        2130969565
    };

    /**
     * ATTRS_w has 11 entries. Its last three, at indexes 8 to 10, are the same values in the same
     * order as all of ATTRS_Z1, where they sit at 0 to 2.
     */
    public static final int[] ATTRS_w = {
        2130968652, 2130968928, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130969024,
        2130969267, 2130969269, 2130969270
    };

    public static final int[] ATTRS_x = {
        2130968652, 2130968928, 2130969061, 2130969064, 2130969066, 2130969067, 2130969070, 2130969082,
        2130969083, 2130969084, 2130969091, 2130969221
    };

    /**
     * The two values that make up ATTRS_n3 sit at indexes 11 and 12 here. They are also in
     * ATTRS_k4 at 7 and 8, so their offset differs from array to array.
     */
    public static final int[] ATTRS_K = {
        16843840, 2130968652, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968669,
        2130968670, 2130968671, 2130969011, 2130969359, 2130969362
    };

    public static final int[] ATTRS_X = {
        2130968622
    };

    /**
     * 2130968810 sits at index 10 here but at index 3 in ATTRS_k4. ATTRS_k4 also holds 2130968809
     * and 2130968812, which this array lacks.
     */
    public static final int[] ATTRS_Y = {
        16843071, 16843072, 2130968705, 2130968706, 2130968707, 2130968709, 2130968710, 2130968711,
        2130968807, 2130968808, 2130968810, 2130968811, 2130968813
    };

    public static final int[] ATTRS_Z = {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968721, 2130968722,
        2130968725, 2130968726, 2130968728, 2130968729, 2130968730, 2130968732, 2130968733, 2130968734,
        2130968735, 2130968736, 2130968737, 2130968738, 2130968743, 2130968744, 2130968745, 2130968747,
        2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968940,
        2130969022, 2130969034, 2130969039, 2130969340, 2130969359, 2130969362, 2130969391, 2130969513,
        2130969517
    };

    public static final int[] ATTRS_P0 = {
        2130968720, 2130968739, 2130968740, 2130968741, 2130969357, 2130969398, 2130969400
    };

    public static final int[] ATTRS_X0 = {
        2130969050, 2130969052, 2130969053
    };

    public static final int[] ATTRS_Y0 = {
        2130968752, 2130968755
    };

    /**
     * The middle entry, 2130969206, is the only value in ATTRS_Q3.
     */
    public static final int[] ATTRS_b1 = {
        2130968753, 2130969206, 2130969358
    };

    public static final int[] ATTRS_f1 = {
        2130968767, 2130968768, 2130968814, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957,
        2130968958, 2130968959, 2130969217, 2130969345, 2130969347, 2130969432, 2130969538, 2130969539,
        2130969549
    };

    public static final int[] ATTRS_g1 = {
        2130969100, 2130969101
    };

    public static final int[] ATTRS_h1 = {
        16843173, 16843551, 2130968623
    };

    public static final int[] ATTRS_i1 = {
        16843015, 2130968696, 2130968703, 2130968704
    };

    /**
     * ATTRS_j1 has 109 entries. It shares most values with ATTRS_m1, but at shifted positions.
     * 2130968628 is at index 27 here and 29 there, and 2130968909 is at 33 here and 36 there.
     */
    public static final int[] ATTRS_j1 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968628, 2130968658,
        2130968659, 2130968660, 2130968716, 2130968797, 2130968909, 2130968976, 2130968977, 2130968978,
        2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986,
        2130968987, 2130968988, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130969102,
        2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110,
        2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118,
        2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126,
        2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134,
        2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142,
        2130969143, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151,
        2130969152, 2130969238, 2130969239, 2130969281, 2130969294, 2130969569, 2130969571, 2130969582
    };

    public static final int[] ATTRS_k1 = {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
        16843071, 16843072, 16843699, 16843700, 16843840, 2130968658, 2130968659, 2130968660, 2130968716,
        2130968794, 2130968797, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981,
        2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968990,
        2130968991, 2130968992, 2130968993, 2130968994, 2130969094, 2130969102, 2130969103, 2130969104,
        2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112,
        2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120,
        2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128,
        2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136,
        2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969145,
        2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969155
    };

    public static final int[] ATTRS_l1 = {
        2130968799, 2130969298
    };

    /**
     * ATTRS_m1 has 111 entries. Compared with ATTRS_j1, it inserts two values at indexes 13 and
     * 14, which moves 16843551 from 13 to 15. A third inserted value at index 35 adds one more
     * shift for the entries after it.
     */
    public static final int[] ATTRS_m1 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968628, 2130968658, 2130968659, 2130968660, 2130968716, 2130968797, 2130968891, 2130968909,
        2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983,
        2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968990, 2130968991, 2130968992,
        2130968993, 2130968994, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107,
        2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115,
        2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
        2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131,
        2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139,
        2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969147, 2130969148,
        2130969149, 2130969150, 2130969151, 2130969152, 2130969238, 2130969239, 2130969281, 2130969294,
        2130969569, 2130969571
    };

    public static final int[] ATTRS_n1 = {
        2130969088, 2130969430
    };

    public static final int[] ATTRS_o1 = {
        16842931, 2130969097, 2130969098, 2130969099, 2130969144, 2130969153, 2130969154
    };

    public static final int[] ATTRS_p1 = {
        2130968635, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968877,
        2130968878
    };

    public static final int[] ATTRS_q1 = {
        2130968633, 2130968634, 2130968657, 2130968770, 2130968914, 2130969010, 2130969412, 2130969520
    };

    public static final int[] ATTRS_r1 = {
        2130968766, 2130968928, 2130968960, 2130969022, 2130969391, 2130969396
    };

    public static final int[] ATTRS_s1 = {
        2130968661, 2130968662
    };

    public static final int[] ATTRS_v1 = {
        16842766, 2130968652, 2130968653, 2130968673, 2130968928, 2130968940, 2130968967, 2130968968,
        2130969022, 2130969032, 2130969216, 2130969322, 2130969340, 2130969359, 2130969362, 2130969391,
        2130969577
    };

    /**
     * The single value here is the first entry of ATTRS_s1, so index 0 gives the same value in
     * both arrays.
     */
    public static final int[] ATTRS_L1 = {
        2130968661
    };

    public static final int[] ATTRS_N1 = {
        2130969078, 2130969164
    };

    public static final int[] ATTRS_Q1 = {
        2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003
    };

    public static final int[] ATTRS_R1 = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130968995, 2130969004, 2130969005, 2130969006,
        2130969576
    };

    public static final int[] ATTRS_S1 = {
        16843017, 16843264, 2130969007
    };

    public static final int[] ATTRS_W1 = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
    };

    public static final int[] ATTRS_X1 = {
        16843173, 16844052
    };

    public static final int[] ATTRS_Y1 = {
        2130968627, 2130968690, 2130968815, 2130968867, 2130969265, 2130969341, 2130969342, 2130969343,
        2130969584
    };

    public static final int[] ATTRS_Z1 = {
        2130969267, 2130969269, 2130969270
    };

    /**
     * ATTRS_a2 has 18 entries. 16843554 is at index 3 here but at index 1 in ATTRS_b2, because b2
     * omits the two values held here at indexes 1 and 2.
     */
    public static final int[] ATTRS_a2 = {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968869, 2130969009, 2130969238, 2130969240, 2130969569, 2130969571
    };

    /**
     * ATTRS_b2 and ATTRS_d2 both have 20 entries and share the first 16. Their last four are
     * offset by one value. For example, 2130969586 is at index 16 here and at index 17 in
     * ATTRS_d2.
     */
    public static final int[] ATTRS_b2 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968869, 2130969009, 2130969238, 2130969240, 2130969569, 2130969571, 2130969586,
        2130969587, 2130969588, 2130969589
    };

    public static final int[] ATTRS_c2 = {
        2130968869, 2130968909, 2130969009, 2130969086, 2130969240, 2130969281, 2130969283, 2130969284,
        2130969285, 2130969286, 2130969401, 2130969569
    };

    /**
     * This array holds 2130969585 at index 16, where ATTRS_b2 holds 2130969586. The entries from
     * 16 to 19 therefore differ even though both arrays have the same length.
     */
    public static final int[] ATTRS_d2 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968869, 2130969009, 2130969238, 2130969240, 2130969569, 2130969571, 2130969585,
        2130969586, 2130969587, 2130969588
    };

    public static final int[] ATTRS_e2 = {
        2130969009, 2130969240, 2130969241, 2130969242, 2130969256, 2130969258, 2130969259, 2130969573,
        2130969574, 2130969575
    };

    /**
     * This array opens with 16842948 like ATTRS_j1. Its next value, 16842996, is at index 1 here
     * but at index 3 in ATTRS_j1, because the two values between them are absent here.
     */
    public static final int[] ATTRS_f2 = {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968658, 2130968659, 2130968660, 2130968716, 2130968797, 2130969102, 2130969103, 2130969104,
        2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112,
        2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120,
        2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128,
        2130969129, 2130969130, 2130969131, 2130969132, 2130969134, 2130969135, 2130969136, 2130969137,
        2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146,
        2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969215, 2130969219,
        2130969223, 2130969227
    };

    public static final int[] ATTRS_g2 = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968902, 2130968904, 2130969220, 2130969390
    };

    public static final int[] ATTRS_h2 = {
        16842931, 16842996, 16842997, 16843137
    };

    public static final int[] ATTRS_i2 = {
        2130969047, 2130969051
    };

    public static final int[] ATTRS_j2 = {
        16843436, 16843437
    };

    public static final int[] ATTRS_k2 = {
        2130968645, 2130968646, 2130968647, 2130968648
    };

    public static final int[] ATTRS_l2 = {
        2130969183, 2130969184, 2130969185, 2130969186, 2130969187
    };

    /**
     * The only value here is also at index 2 of ATTRS_Y3.
     */
    public static final int[] ATTRS_m2 = {
        16843296
    };

    public static final int[] ATTRS_o2 = {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968652, 2130968653, 2130968823,
        2130968928, 2130969033, 2130969035, 2130969036, 2130969037, 2130969040, 2130969041, 2130969340,
        2130969359, 2130969362, 2130969433, 2130969434
    };

    public static final int[] ATTRS_I2 = {
        2130968719, 2130969357, 2130969400
    };

    public static final int[] ATTRS_M2 = {
        16843277, 2130968879, 2130968880, 2130968881, 2130968882, 2130969253, 2130969329, 2130969602,
        2130969603, 2130969604
    };

    public static final int[] ATTRS_V2 = {
        16843191, 16843192, 16843193, 16843194, 2130969062, 2130969071, 2130969072, 2130969079,
        2130969080, 2130969084
    };

    public static final int[] ATTRS_g3 = {
        16843237, 2130968708, 2130968721, 2130968723, 2130968724, 2130968725, 2130969340, 2130969359,
        2130969362, 2130969427, 2130969433, 2130969434
    };

    /**
     * ATTRS_h3 and ATTRS_k3 hold identical contents in separate arrays. The value at index 1 is
     * also the only entry of ATTRS_C4.
     */
    public static final int[] ATTRS_h3 = {
        2130968703, 2130969578
    };

    public static final int[] ATTRS_k3 = {
        2130968703, 2130969578
    };

    /**
     * This pair appears inside several larger arrays, always as neighbours in this order. For
     * example, it sits at 11 and 12 in ATTRS_K and at 7 and 8 in ATTRS_k4.
     */
    public static final int[] ATTRS_n3 = {
        2130969359, 2130969362
    };

    /**
     * ATTRS_q3 and ATTRS_u3 differ only at index 0. Indexes 1 and 2 hold the same values in both.
     */
    public static final int[] ATTRS_q3 = {
        16843958, 16844159, 2130969163
    };

    public static final int[] ATTRS_u3 = {
        16842804, 16844159, 2130969163
    };

    public static final int[] ATTRS_y3 = {
        2130968754, 2130969087
    };

    public static final int[] ATTRS_z3 = {
        2130969247
    };

    public static final int[] ATTRS_B3 = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    public static final int[] ATTRS_C3 = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609, 2130968626, 2130968800,
        2130969040, 2130969041, 2130969255, 2130969387, 2130969555
    };

    public static final int[] ATTRS_D3 = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969321, 2130969435
    };

    public static final int[] ATTRS_E3 = {
        2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234
    };

    public static final int[] ATTRS_F3 = {
        2130968628, 2130968909, 2130969237, 2130969239, 2130969281, 2130969569
    };

    public static final int[] ATTRS_G3 = {
        2130969257, 2130969260
    };

    public static final int[] ATTRS_H3 = {
        2130968631, 2130968868, 2130969094, 2130969235, 2130969238, 2130969392
    };

    public static final int[] ATTRS_I3 = {
        2130968883, 2130969095
    };

    public static final int[] ATTRS_J3 = {
        2130969484, 2130969485, 2130969486
    };

    public static final int[] ATTRS_K3 = {
        16842964, 16842973, 16843039, 2130968928, 2130969015, 2130969061, 2130969063, 2130969065,
        2130969066, 2130969067, 2130969068, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075,
        2130969076, 2130969077, 2130969081, 2130969084, 2130969221, 2130969359, 2130969362
    };

    public static final int[] ATTRS_L3 = {
        2130968751, 2130969483
    };

    public static final int[] ATTRS_M3 = {
        2130968906, 2130968907, 2130968908, 2130969162, 2130969211, 2130969218, 2130969243, 2130969251,
        2130969261, 2130969556, 2130969557, 2130969558
    };

    public static final int[] ATTRS_N3 = {
        16843126, 16843465, 2130969264
    };

    public static final int[] ATTRS_O3 = {
        2130969424
    };

    public static final int[] ATTRS_P3 = {
        16842972, 16843551, 2130969133, 2130969238, 2130969582
    };

    public static final int[] ATTRS_Q3 = {
        2130969206
    };

    public static final int[] ATTRS_S3 = {
        2130969225, 2130969579
    };

    public static final int[] ATTRS_T3 = {
        2130969266, 2130969272
    };

    public static final int[] ATTRS_U3 = {
        16842948, 16842987, 16842993, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
        2130969096, 2130969338, 2130969406, 2130969417
    };

    public static final int[] ATTRS_V3 = {
        2130969057
    };

    public static final int[] ATTRS_W3 = {
        2130968668
    };

    public static final int[] ATTRS_Y3 = {
        16842970, 16843039, 16843296, 16843364, 2130968756, 2130968793, 2130968884, 2130969012,
        2130969042, 2130969093, 2130969325, 2130969326, 2130969348, 2130969349, 2130969436, 2130969444,
        2130969583
    };

    public static final int[] ATTRS_Z3 = {
        2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968824, 2130968825, 2130968826,
        2130968827, 2130968828
    };

    /**
     * The first seven entries here are consecutive values from 2130968807 to 2130968813. ATTRS_Y
     * skips two of them, so only the first two values keep the same relative order and spacing in
     * both arrays.
     */
    public static final int[] ATTRS_k4 = {
        2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130969359,
        2130969362, 2130969433, 2130969434
    };

    public static final int[] ATTRS_l4 = {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969013, 2130969014, 2130969089, 2130969090,
        2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969529, 2130969530, 2130969531,
        2130969535, 2130969560, 2130969561, 2130969562, 2130969564
    };

    public static final int[] ATTRS_m4 = {
        2130969403, 2130969404, 2130969405
    };

    public static final int[] ATTRS_n4 = {
        16843039, 2130968608, 2130968629, 2130968649, 2130968652, 2130968653, 2130968928, 2130969212
    };

    public static final int[] ATTRS_w4 = {
        16842930, 16843126, 16843131, 16843362, 2130969301
    };

    public static final int[] ATTRS_x4 = {
        16842960, 2130968798
    };

    /**
     * The contents are identical to ATTRS_h but this is its own array object, so the two can drift
     * apart if either is written.
     */
    public static final int[] ATTRS_y4 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * A single-entry array whose value also appears at index 1 of ATTRS_i and index 0 of ATTRS_j.
     */
    public static final int[] ATTRS_z4 = {
        16843161
    };

    public static final int[] ATTRS_A4 = {
        2130968885
    };

    public static final int[] ATTRS_B4 = {
        16843044, 16843045, 16843074, 2130969394, 2130969415, 2130969448, 2130969449, 2130969453,
        2130969526, 2130969527, 2130969528, 2130969559, 2130969566, 2130969567
    };

    public static final int[] ATTRS_C4 = {
        2130969578
    };

    public static final int[] ATTRS_D4 = {
        16842754, 16842994, 16843087
    };

    public static final int[] ATTRS_E4 = {
        2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463,
        2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471,
        2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969480,
        2130969481, 2130969482
    };

    public static final int[] ATTRS_F4 = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130968996, 2130969005, 2130969488, 2130969516
    };

    public static final int[] ATTRS_T4 = {
        2130969514
    };

    /**
     * ATTRS_V4 has exactly 63 entries, indexes 0 to 62. Its last valid index is therefore 62, the
     * largest ID_ value in this class. The ATTRS_n3 pair appears here at indexes 53 and 54.
     */
    public static final int[] ATTRS_V4 = {
        16842766, 16842906, 16843088, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683,
        2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968829, 2130968830,
        2130968831, 2130968832, 2130968833, 2130968834, 2130968932, 2130968933, 2130968934, 2130968935,
        2130968936, 2130968937, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948,
        2130968949, 2130968952, 2130969017, 2130969018, 2130969019, 2130969020, 2130969025, 2130969026,
        2130969027, 2130969028, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969295,
        2130969296, 2130969297, 2130969318, 2130969319, 2130969320, 2130969359, 2130969362, 2130969419,
        2130969420, 2130969421, 2130969422, 2130969423, 2130969441, 2130969442, 2130969443
    };

    public static final int[] ATTRS_f6 = {
        16842804, 2130968938, 2130968939
    };

    public static final int[] ATTRS_j6 = {
        16842927, 16843072, 2130968697, 2130968764, 2130968765, 2130968801, 2130968802, 2130968803,
        2130968804, 2130968805, 2130968806, 2130969181, 2130969182, 2130969213, 2130969221, 2130969245,
        2130969246, 2130969301, 2130969437, 2130969438, 2130969439, 2130969538, 2130969540, 2130969541,
        2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547
    };

    public static final int[] ATTRS_k6 = {
        16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968652
    };

    /**
     * ATTRS_l6 equals ATTRS_a2 from index 1 to 11, one position lower. For example, 16843552 is at
     * index 0 here and at index 1 in ATTRS_a2.
     */
    public static final int[] ATTRS_l6 = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840
    };

    public static final int[] ATTRS_m6 = {
        16842960, 2130968642, 2130968795, 2130968796, 2130968923, 2130969095, 2130969236, 2130969281,
        2130969418, 2130969568, 2130969570
    };

    public static final int[] ATTRS_n6 = {
        2130968798, 2130969334, 2130969335, 2130969336, 2130969337
    };

    public static final int[] ATTRS_o6 = {
        16842752, 16842970, 2130969268, 2130969271, 2130969518
    };

    public static final int[] ATTRS_p6 = {
        16842964, 2130968652, 2130968653
    };

    /**
     * This single value opens ATTRS_j1, ATTRS_k1, ATTRS_m1, ATTRS_f2 and ATTRS_U3 at index 0, but
     * sits at index 1 in ATTRS_g2.
     */
    public static final int[] ATTRS_q6 = {
        16842948
    };

    /**
     * The last array has three entries, indexes 0 to 2. Its first value, 16842960, is also the
     * first entry of ATTRS_x4 and ATTRS_m6 but the second entry of ATTRS_B3.
     */
    public static final int[] ATTRS_r6 = {
        16842960, 16842994, 16842995
    };

}
