/*
 * Holds int constants for icons: selected and unselected markers for answer and language items,
 * and one per ic_language_ suffix. All are compile-time constants, so callers compile the numbers
 * in and must be rebuilt when one here changes.
 */
package app.resources2;

public abstract class IconResources {
    /**
     * Each pair is one selected and one unselected marker; the language pair's second name ends in
     * unselect, not unselected.
     */
    public static final int fo_ic_answer_selected = 2131231314;
    public static final int fo_ic_answer_unselected = 2131231315;
    public static final int fo_ic_language_selected = 2131231316;
    public static final int fo_ic_language_unselect = 2131231317;

    /**
     * Suffixes are used as they stand; nothing in this class ties them to StringResources entries.
     */
    public static final int ic_language_af = 2131231434;
    public static final int ic_language_bn = 2131231435;
    public static final int ic_language_br = 2131231436;
    public static final int ic_language_ca = 2131231437;
    public static final int ic_language_de = 2131231438;
    public static final int ic_language_du = 2131231439;
    public static final int ic_language_es = 2131231440;
    public static final int ic_language_fr = 2131231441;
    public static final int ic_language_gb = 2131231442;
    public static final int ic_language_hi = 2131231443;
    public static final int ic_language_in = 2131231444;
    public static final int ic_language_ko = 2131231445;
    public static final int ic_language_phi = 2131231446;
    public static final int ic_language_pt = 2131231447;
    public static final int ic_language_ru = 2131231448;
    public static final int ic_language_ur = 2131231449;
    public static final int ic_language_us = 2131231450;
    public static final int ic_language_zh = 2131231451;
}
