/*
 * Carries the texts of one almanac day from buildDateDisplay to the result screen, where calculate
 * in MidletApp joins each title, name and minutes text into lines.
 */
package EvvoLin;

/* Display texts, as buildDateDisplay fills them */
public class DateDisplay {
    public String nakshatraTitle;
    public String nakshatraName;
    public String padaText;
    public String nakshatraMinutes;
    public String tithiTitle;
    public String tithiName;
    public String tithiMinutes;
    public String karanaTitle;
    public String karanaName;
    public String karanaMinutes;
    public String yogaTitle;
    public String yogaName;
    public String yogaMinutes;
    public String dateText;
    public String dayText;
}
