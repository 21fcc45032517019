/*
 * Turns sun and moon longitudes in degrees into calendar indices and display texts, and keeps
 * places and a registration key in MIDP record stores. The static astronomy methods work in three
 * steps. computeDateParts and computeCalendarFields turn longitudes into integer indices.
 * buildDateDisplay and formatZodiacLabel look those indices up in parallel name tables.
 * toDayNumber and formatDayNumber convert between calendar dates and a running day count. Place
 * records live in the "LatLonRS" store as "name?lat?lon?zone" strings. initLocationStore creates
 * and seeds that store, and the other place methods open it without creating it. An instance only
 * carries one place's four raw strings.
 */
package EvvoLin;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.bluetooth.LocalDevice;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Holds the name, latitude, longitude and time zone of one place exactly as typed; every
 * calculation in the class is static and does not read these fields.
 */
public class AstroCalendar {
    private String name;
    private String timeZone;
    private String latitude;
    private String longitude;

  /**
   * Copies the four strings without parsing them; parseCoordinate can later turn the latitude and
   * longitude text into signed degrees.
   */
  public AstroCalendar(MidletApp midletApp, String nameUI,
                       String latitudeUI, String longitudeUI, String timeZoneUI) {

    name = nameUI;
    latitude = latitudeUI;
    longitude = longitudeUI;
    timeZone = timeZoneUI;

  }

  public final String getLongitude() {
    return longitude;
  }

  public final String getTimeZone() {
    return timeZone;
  }

  public final String getLatitude() {
    return latitude;
  }

  public final String getName() {
    return name;
  }
  public AstroCalendar() {
  }

  /**
   * Returns "?" when the registration store cannot be opened or record 1 cannot be read.
   */
  static String readRegistrationKey() {
    String st = "?";
    try {
      RecordStore rs = RecordStore.openRecordStore("ProphetReg", false);
      st  = new String(rs.getRecord(1));
      rs.closeRecordStore();
    } catch (RecordStoreException rse) {
    }
    return st;
  }

  /**
   * Counts days with a year that starts in March, so February's variable length falls at the end
   * of the counting year. The result is a running day number rather than a formal Julian date.
   */
  public static long julianDay(Calendar dt) {
    int yr = dt.get(Calendar.YEAR);
    int mo = dt.get(Calendar.MONTH) + 1 ;
    int dy = dt.get(Calendar.DAY_OF_MONTH);

    // January and February count as months 13 and 14 of the previous year. For month 1 the month
    // term becomes (long)(30.6*14)=428.
    if (mo < 3) {
        yr--;
        mo = mo + 12;
    }

    long century = (yr / 100);

    // The terms are yr*365 plus yr/4 leap days, then days before the month from the 30.6 rule,
    // then a fixed +2. It subtracts the century and adds back century/4 for the Gregorian century
    // rules, then adds the day of the month.
    return yr*365 + yr/4 + (long)(30.6F*(mo+1)) + 2 - century + century/4 + dy;
  }

  /**
   * Writes degrees as whole degrees, minutes and seconds separated by colons, with every part
   * truncated rather than rounded. For example, 370.5 wraps to 10.5 and gives "10:30:0".
   */
  public static String formatDegrees(double degrees) {
    String out = "";
    // Strips whole turns using integer division, so 370.5 becomes 10.5; values below 360 pass
    // through unchanged.
    degrees = degrees - (((int)degrees)/360)*360;
    out = out + Integer.toString((int)degrees) + ":";
    degrees = degrees - (long) degrees;
    degrees = degrees*60;
    out = out + Integer.toString((int)degrees) + ":";
    degrees = degrees - (long) degrees;
    degrees = degrees*60;
    out = out + Integer.toString((int) degrees);
    return out;
  }

  /**
   * Tests whether angle lies on the arc that runs upward from start to end, ends included. The arc
   * may cross 0. With start 350 and end 10, an angle of 5 is inside and 180 is outside.
   */
  public static boolean isAngleBetween(double angle, double start, double end) {
    angle = normalizeDegrees(angle);
    start = normalizeDegrees(start);
    end = normalizeDegrees(end);
    if (start < end) {
      if (angle >= start && angle <= end) return true;
      else return false;
    }
    else {
      // When start is not below end, the arc wraps past 360. A point is outside only if it lies
      // strictly between end and start.
      if (angle < start && angle > end) return false;
      else return true;
    }
  }

  /**
   * Brings an angle into 0..360 by adding or removing whole turns. Both ends can be returned: -30
   * gives 330, 720 gives 0, and -360 or 360 gives 360.
   */
  public static double normalizeDegrees(double degrees) {
    if(degrees < 0) degrees += ((int)Math.abs(degrees/360.0) + 1)*360;
    if(degrees > 360) degrees -= ((int)(degrees/360.0))*360;
    return degrees;
  }

  /* Parse the location string into double */
  static double parseCoordinate (String coord) {
    // Reads "DD.MMX" text, where the digits after the dot are arc minutes, not a decimal fraction,
    // and X is one of N, S, E or W. For example, "117.58W" gives -(117 + 58/60) = -117.9667. Text
    // without a dot or without an upper-case direction letter makes substring throw.
    double value;
    int dot = coord.indexOf ('.');
    int i = coord.indexOf ('N');
    // A result of 0 counts as not found as well as -1, so the direction letter is never taken from
    // the first position.
    if (i <= 0)
      i = coord.indexOf ('S');
    if (i <= 0)
      i = coord.indexOf ('E');
    if (i <= 0)
      i = coord.indexOf ('W');
    value = Double.parseDouble (coord.substring (0, dot));
    // The digits between the dot and the letter are divided by 60. "8.31N" therefore yields 8 +
    // 31/60 = 8.5167, not 8.31.
    value += (Double.parseDouble (coord.substring (dot + 1, i))) / 60.0;
    // South latitudes and west longitudes become negative.
    if (Character.toUpperCase (coord.charAt (i)) == 'S'
        || Character.toUpperCase (coord.charAt (i)) == 'W')
      value = -value;
    return value;
  }

    /***********************************************************************************************
     * Conversion of a decimal position in degrees to zodiac position
     ***********************************************************************************************/
    public static ZodiacPosition toZodiacPosition(double decimalPos) {

        // Splits each 120 degrees into nine equal periods of 13.33 degrees. It then reports how
        // much of the current period's length, in years, is still left. Example: 10 degrees gives
        // index 0 and fraction 0.75, so c = 0.25*7 = 1.75 years. That is 639 total days, 1 year, 8
        // months and 29 days.
        ZodiacPosition position;
        // The period lengths add up to 120 years, matching the 120-degree span of one pass through
        // all nine periods.
        int periodYears[] = {7, 20, 6, 10, 7, 18, 16, 19, 17}; // period lengths in years
        String names[] = {"\u00a9JY\u00a4", "m\u00a4\u00b1Ju", "Ba\u00a2Y\u00acu", "O\u00b1zu", "\u00a8O\u00a1\u00e1",
                "j\u00a1p\u00a4", "l\u00ac\u00a1ru", "mc\u00a2", "f\u00a4bu"};
        double a = decimalPos / 120.0;
        // After scaling by 9, the integer part is the period index (0..8) and the fraction is how
        // far the position has moved through that period.
        a = 9 * (a - (long) a);
        double b = a;
        a = a - (long) a;
        position = new ZodiacPosition();
        position.index = (int) b;
        position.name = names[position.index];
        double c = (1 - a) * periodYears[position.index];
        position.totalDays = (int) (c * 365.25);
        position.years = (int) c;

        // Months are 30.5 days long here, and the year fraction uses 365 days while totalDays uses
        // 365.25. The parts can therefore differ slightly from totalDays.
        c = (c - (long) c) * 365.0 / 30.5;
        position.months = (int) c;
        position.days = (int) ((c - (long) c) * 30.5);
        return position;
    }

    /* Name of the section and its quarter (1 to 4) */
    public static String formatZodiacLabel (double moonLong) {
        // Twenty-seven names, one per 13 degree 20 minute segment; the same table appears in
        // buildDateDisplay and both must keep the same order.
        String[] nakshatraNames = {"Am\u00a7Y\u00a2", "gjX\u00a2", "J\u00a1t\u00b7\u00a2J", "\u00a9j\u00a1p\u00a2X\u00a2",
                "hJi\u00a2j\u00ab", "Y\u00a2j\u00a4l\u00a1Y\u00a2j", "d\u00a4XtY\u00ab", "d\u00a5i\u00ab",
                "Bi\u00a2\u00bf\u00ac\u00ab", "hJ\u00ab", "d\u00a5j\u00ab", "D\u00b1Y\u00ab", "A\u00b7\u00ab",
                "O\u00a2\u00b7\u00a2j", "\u00a9O\u00a1Y\u00a2", "l\u00a2m\u00a1K\u00ab", "Ac\u00a2r\u00ab",
                "\u00a9J\u00b6", "h\u00a5k\u00ab", "d\u00a5j\u00a1T\u00ab", "D\u00b1Y\u00a1T\u00ab",
                "Y\u00a2j\u00a4\u00a9l\u00a1X\u00ab", "Al\u00a2\u00b6\u00ab", "OYi\u00ab",
                "d\u00a5j\u00a4j\u00a4\u00b6\u00a1Y\u00a2", "D\u00b1Y\u00b6\u00a1Y\u00a2", "\u00a9jlY\u00a2"};
        // Multiplying by 3/40 counts 13.33 degree segments. The quarter is 1 plus four times the
        // fraction, truncated. For moonLong 20, x is 1.5, so the result is name 1 followed by
        // ",3". The input must stay below 360 so that the index stays within the 27 names.
        double x = (3 * moonLong / 40),
                y = 4 * (x - (long) x);
        y =  (1 + (int)y);
        return nakshatraNames[(int)(3 * moonLong / 40)] + "," + Integer.toString((int)y);
    }

    /**
     * Fills nine fields from the sun's longitude. Field 0 is the 1-based 30 degree sign, field 1 a
     * 1 or 2 half flag, and fields 2 to 7 are positions 1..12 found by cycling through the signs
     * at different rates. Field 8 is a value from 3 to 7 chosen by degree within the sign. Example
     * for sunLong 45: 2, 1, 6, 11, 2, 3, 8, 1, 5.
     */
    public static int[] computeCalendarFields(double sunLong) {
        int[] results = new int[9];
        results[0] = 1 + (int)(sunLong/30); /* Rasi ( starts at 1) */

        int y = (int)(sunLong/30); /* Rasi */
        double x = sunLong - y * 30;  /* degrees within the rasi */

        // The half flag flips with the sign's parity. In a sign with an even 0-based index, the
        // first 15 degrees give 1, while in an odd sign they give 2.
        if ( (int)(x/15) == 0 ) /* first or second half of the rasi */
            results[1] = (y % 2 == 0) ?  1: 2;
        else
            results[1] = (y % 2 == 0) ?  2: 1;

        y =  (int)(sunLong / 30);
        x =  sunLong - y * 30;
        // The three 10 degree thirds of a sign start counting 0, 4 and 8 signs further on. For 45
        // degrees, the second third gives 1+5=6.
        if (x >= 0 && x < 10) y += 1;
        else if (x >= 10 && x < 20) y += 5;
        else y += 9;

        // This is the remainder by 12, with 0 mapped to 12, so every field here lies in 1..12; the
        // same pattern repeats for each field below.
        results[2] = y - 12 * (y/12);
        if (results[2] == 0) results[2] = 12;

        y = 1;
        // The sign count moves forward seven times as fast as the sun. For 45 degrees, 1 +
        // (int)10.5 = 11.
        results[3] = (y + (int)(7 * sunLong / 30));
        results[3] = results[3] - 12*(results[3]/12);
        if (results[3] == 0) results[3] = 12;

        y = 1;
        // The sign count moves nine times as fast. For 45 degrees, 1 + (int)13.5 = 14, which wraps
        // to 2.
        results[4] = (y + (int)(9 * sunLong / 30));
        results[4] = results[4] - 12*(results[4]/12);
        if (results[4] == 0) results[4] = 12;

        x = (int)(sunLong/30);
        // Tenths of the sign are added to the sign index, plus 1 in even-indexed signs or 9 in odd
        // ones. For 45 degrees, 1 + 5 + 9 = 15, which wraps to 3.
        y = (int)x + (int)(10 * (sunLong/30 - (long)(sunLong/30)));
        if (x % 2 == 0) y += 1;
        else y += 9;
        results[5] = y - 12*(y/12);
        if (results[5] == 0) results[5] = 12;


        // Twelfths of the sign are added to the sign index plus 1. This reuses x, which still
        // holds the sign index from the previous field.
        y = ((int)x + (int)(12 * (sunLong/30 - (long)(sunLong/30)))) + 1;
        results[6] = (y - 12 * (y/12));
        if (results[6] == 0) results[6] = 12;


        // Sixteen signs are counted per sign of solar motion. For 45 degrees, (int)24 + 1 = 25,
        // which wraps to 1.
        y = (int)(16 * sunLong/30) + 1;
        results[7] = y - 12*(y/12);
        if (results[7] == 0) results[7] = 12;

        x = sunLong;
        // y is the whole degree within the sign, 0..29, so the default branches below are not
        // reached for longitudes from 0 up to 360.
        y = (int)x - (int)(x / 30) * 30; /* whole degrees within the rasi */
        // Signs with even 0-based indices (odd when counted from 1) use the first degree table.
        // The second table is the first one run in reverse order, with different band widths.
        if (((int)(x / 30) % 2) == 0)
        {
            switch (y) // For odd numbered rasi
            {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4: y = 3; break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9: y = 7; break;
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17: y = 5; break;
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24: y = 4; break;
                case 25:
                case 26:
                case 27:
                case 28:
                case 29: y = 6; break;
                default: y = 0; break;
            }
        }
        else
        {
            switch (y) // for even numbered rasi
            {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4: y = 6; break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11: y = 4; break;
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19: y = 5; break;
                case 20:
                case 21:
                case 22:
                case 23:
                case 24: y = 7; break;
                case 25:
                case 26:
                case 27:
                case 28:
                case 29: y = 3; break;
                default: y = 0; break;
            }

        }
        results[8] = y;
        return results;
    }

    /***********************************************************************************************
     * Compute other attributes
     */
    public static DateParts computeDateParts(double sunLong, double moonLong) {

        // Derives the lunar segment, the 12 degree step of moon-minus-sun distance and the sum
        // index from two longitudes. Each comes with a 1..60 progress value, which is the fraction
        // times 60 plus 1. Example: sun 100 and moon 130 give segment 9, quarter 4 and 46 minutes.
        // They also give step 2, 31 minutes, half 2, sum index 17 and 16 minutes.
        DateParts dateParts = new DateParts();
        dateParts.nakshatra = (int) (3 * moonLong / 40);
        dateParts.pada = 1 + (int) (4 * (3 * moonLong / 40 - (long) (3 * moonLong / 40)));
        dateParts.nakshatraMinutes = (int) (60 * (3 * moonLong / 40 - (long) (3 * moonLong / 40))) + 1;

        // The moon is measured ahead of the sun. A negative difference wraps to 0..360, so the
        // step index stays within 0..29.
        double angle = moonLong - sunLong;
        if (angle < 0)
            angle = angle + 360;
        // The cast applies to angle before the division, so this is whole degrees divided by 12 in
        // integer arithmetic.
        dateParts.tithi = (int) angle / 12;
        dateParts.tithiMinutes = (int) (60 * ((angle / 12) - (long)(angle / 12))) + 1;
        // Half 1 covers the first 6 degrees of each 12 degree step; buildDateDisplay uses it to
        // pick between its two name tables.
        if (((angle / 12)-(long)(angle / 12)) < 0.5)
            dateParts.half = 1;
        else
            dateParts.half = 2;

        // The sum of both longitudes is counted in 13.33 degree units. The minutes come from the
        // fraction before the wrap, and the wrap is applied only once and only above 27.
        double yoga = (3 * (moonLong + sunLong) / 40);
        dateParts.yogaMinutes = (int) (60 * (yoga - (long) yoga)) + 1;
        if (yoga > 27) yoga = yoga - 27;
        dateParts.yoga = (int) yoga;

        return dateParts;
    }

    /*****************************************************************************************************
     * Builds the display texts for the given date parts
     */

    public static DateDisplay buildDateDisplay(DateParts dateParts, java.util.Date d) {
        // Turns a DateParts into the strings shown on screen by looking each index up in the fixed
        // name tables. It also adds the formatted date and the weekday of d. The tables hold
        // display strings in an encoded form and are used here as opaque values.
        String[] nakshatraNames = {"Am\u00a7Y\u00a2", "gjX\u00a2", "J\u00a1t\u00b7\u00a2J", "\u00a9j\u00a1p\u00a2X\u00a2",
                "hJi\u00a2j\u00ab", "Y\u00a2j\u00a4l\u00a1Y\u00a2j", "d\u00a4XtY\u00ab", "d\u00a5i\u00ab",
                "Bi\u00a2\u00bf\u00ac\u00ab", "hJ\u00ab", "d\u00a5j\u00ab", "D\u00b1Y\u00ab", "A\u00b7\u00ab",
                "O\u00a2\u00b7\u00a2j", "\u00a9O\u00a1Y\u00a2", "l\u00a2m\u00a1K\u00ab", "Ac\u00a2r\u00ab",
                "\u00a9J\u00b6", "h\u00a5k\u00ab", "d\u00a5j\u00a1T\u00ab", "D\u00b1Y\u00a1T\u00ab",
                "Y\u00a2j\u00a4\u00a9l\u00a1X\u00ab", "Al\u00a2\u00b6\u00ab", "OYi\u00ab",
                "d\u00a5j\u00a4j\u00a4\u00b6\u00a1Y\u00a2", "D\u00b1Y\u00b6\u00a1Y\u00a2", "\u00a9jlY\u00a2"};

        String[] firstHalfKaranas = {"d\u00a4r\u00a4", "d\u00a4k\u00a2", "Ltag\u00ab", "dm\u00a4", "o\u00a2\u00abp\u00ab",
                "lj\u00a1p\u00ab", "Bc", "l\u00a2n\u00aeT\u00a2", "d\u00a4k\u00a2", "Ltag\u00ab", "dm\u00a4",
                "o\u00a2\u00abp\u00ab", "lj\u00a1p\u00ab", "Bc", "l\u00a2n\u00aeT\u00a2", "d\u00a4k\u00a2",
                "Ltag\u00ab", "dm\u00a4", "o\u00a2\u00abp\u00ab", "lj\u00a1p\u00ab", "Bc", "l\u00a2n\u00aeT\u00a2",
                "d\u00a4k\u00a2", "Ltag\u00ab", "dm\u00a4", "o\u00a2\u00abp\u00ab", "lj\u00a1p\u00ab", "Bc",
                "l\u00a2n\u00aeT\u00a2", "c\u00a1k\u00ae\u00b4\u00a1k\u00a2"};

        String[] secondHalfKaranas = {"o\u00a2\u00abp\u00ab", "lj\u00a1p\u00ab", "Bc", "l\u00a2n\u00aeT\u00a2", "d\u00a4k\u00a2",
                "Ltag\u00ab", "dm\u00a4", "o\u00a2\u00abp\u00ab", "lj\u00a1p\u00ab", "Bc", "l\u00a2n\u00aeT\u00a2",
                "d\u00a4k\u00a2", "Ltag\u00ab", "dm\u00a4", "o\u00a2\u00abp\u00ab", "lj\u00a1p\u00ab", "Bc",
                "l\u00a2n\u00aeT\u00a2", "d\u00a4k\u00a2", "Ltag\u00ab", "dm\u00a4", "o\u00a2\u00abp\u00ab",
                "lj\u00a1p\u00ab", "Bc", "l\u00a2n\u00aeT\u00a2", "d\u00a4k\u00a2", "Ltag\u00ab", "dm\u00a4",
                "d\u00a4qq\u00ae", "c\u00a1L\u00ab"};

        String[] tithiNames = {"\u00b1dZh", "a\u00a7Y\u00a3i", "Y\u00a6Y\u00a3i", "OY\u00a4t\u00cf\u00a2", "d\u00d5h\u00a2",
                "nn\u00aeU\u00a2", "od\u00aeYh\u00a2", "An\u00aeTh\u00a2", "clh\u00a2", "amh\u00a2", "GJ\u00a1am\u00a2",
                "a\u00a7\u00a1am\u00a2", "\u00b1Y\u00a9i\u00a1am\u00a2", "OY\u00a4t\u00c0m\u00a2", "d\u00aatXh\u00a2",
                "\u00b1dZh", "a\u00a7Y\u00a3i", "Y\u00a6Y\u00a3i", "OY\u00a4t\u00cf\u00a2", "d\u00d5h\u00a2",
                "nn\u00aeU\u00a2", "od\u00aeYh\u00a2", "An\u00aeTh\u00a2", "clh\u00a2", "amh\u00a2", "GJ\u00a1am\u00a2",
                "a\u00a7\u00a1am\u00a2", "\u00b1Y\u00a9i\u00a1am\u00a2", "OY\u00a4t\u00c0m\u00a2",
                "Ah\u00a1l\u00a1o\u00a2"};

        String[] yogaNames = {"l\u00a2n\u00ae\u00aeJ\u00abg\u00a9i\u00a1L\u00ab", "\u00b1d\u00a3Z\u00a2\u00a9i\u00a1L\u00ab",
                "Bi\u00a4n\u00aeh\u00a1a\u00ae\u00a9i\u00a1L\u00ab", "\u00a8o\u00aag\u00a1L\u00ac\u00a9i\u00a1L\u00ab",
                "\u00a9m\u00a1gc\u00a9i\u00a1L\u00ab", "AY\u00a2L\u00df\u00a9i\u00a1L\u00ab",
                "o\u00a4Jt\u00bd\u00a1\u00a9i\u00a1L\u00ab", "b\u00a6Y\u00a2\u00a9i\u00a1L\u00ab",
                "m\u00a4k\u00a9i\u00a1L\u00ab", "L\u00df\u00a9i\u00a1L\u00ab",
                "l\u00a6\u00da\u00a2\u00a9i\u00a1L\u00ab", "\u00b1b\u00a4l\u00a9i\u00a1L\u00ab",
                "l\u00ac\u00a1M\u00a1Y\u00a9i\u00a1L\u00ab", "ptnX\u00a9i\u00a1L\u00ab", "l\u00b1Q\u00a9i\u00a1L\u00ab",
                "o\u00a2\u00da\u00a2\u00a9i\u00a1L\u00ab", "l\u00acY\u00a3d\u00a1Y\u00a9i\u00a1L\u00ab",
                "lj\u00a2i\u00a1u\u00a9i\u00a1L\u00ab", "dj\u00a2M\u00a9i\u00a1L\u00ab", "m\u00a2l\u00a9i\u00a1L\u00ab",
                "o\u00a2\u00da\u00a9i\u00a1L\u00ab", "o\u00a1\u00da\u00ac\u00a9i\u00a1L\u00ab",
                "m\u00a4g\u00a9i\u00a1L\u00ab", "m\u00a4\u00b1g\u00a9i\u00a1L\u00ab",
                "\u00b1f\u00c2\u00a9i\u00a1L\u00ab", "h\u00a9p\u00b1z\u00a9i\u00a1L\u00ab",
                "\u00a8\u00a8lb\u00a6Y\u00a2\u00a9i\u00a1L\u00ab"};

        String[] dayNames = {"S\u00a1it", "Y\u00a2\u00c6w", "\u00a8O\u00a1\u00e1", "f\u00a4bu", "l\u00ac\u00a1r\u00ab",
                "\u00a8l\u00be\u00a2", "mc\u00a2"};

        int t;
        DateDisplay dateDisplay = new DateDisplay();
        dateDisplay.nakshatraTitle = "c\u00c8\u00b1Y\u00ab";
        dateDisplay.nakshatraName = nakshatraNames[dateParts.nakshatra];
        dateDisplay.padaText = Integer.toString(dateParts.pada);
        dateDisplay.tithiTitle = "Y\u00a2Z\u00a2";
        // Steps 0..13 take their name from the first half of the table and add one suffix. Steps
        // 15..28 reuse the same first 14 names, shifted by 15, with a different suffix. Steps 14
        // and 29 have fixed names of their own.
        if (dateParts.tithi < 14) {
            dateDisplay.tithiName = tithiNames[dateParts.tithi] + ",m\u00a4J\u00aeq";
        } else if (dateParts.tithi == 14)
            dateDisplay.tithiName = "d\u00aatXh\u00a2";
        else if (dateParts.tithi == 29)
            dateDisplay.tithiName = "Ah\u00a1l\u00a1o\u00a2";
        else
            dateDisplay.tithiName = tithiNames[dateParts.tithi - 15] + ",J\u00a6n\u00aeX";
        dateDisplay.karanaTitle = "JjX\u00ab";

        // Both tables are indexed by the same 0..29 step, and the half flag chooses which of the
        // two 30-entry tables supplies the name.
        if (dateParts.half == 1)
            dateDisplay.karanaName = firstHalfKaranas[dateParts.tithi];
        else
            dateDisplay.karanaName = secondHalfKaranas[dateParts.tithi];
        dateDisplay.yogaTitle = "c\u00a2Y\u00ac\u00a9i\u00a1L\u00ab";
        dateDisplay.yogaName = yogaNames[dateParts.yoga];
        dateDisplay.dateText = formatDateTime(d);
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // Calendar numbers Sunday as 1, so subtracting 1 indexes the seven day names from 0.
        dateDisplay.dayText = dayNames[cal.get(Calendar.DAY_OF_WEEK) - 1];

        dateDisplay.nakshatraMinutes = Integer.toString(dateParts.nakshatraMinutes);
        dateDisplay.tithiMinutes = Integer.toString(dateParts.tithiMinutes);
        // The name changes twice per step, so its progress is double the step's minutes, folded
        // back into 60. For example, 31 gives 62 and then 2.
        t = dateParts.tithiMinutes << 1;
        if (t > 60) t = t - 60;
        dateDisplay.karanaMinutes = Integer.toString(t);
        dateDisplay.yogaMinutes = Integer.toString(dateParts.yogaMinutes);

        return dateDisplay;
    }

    /**
     * Counts days from a fixed origin: 365 per earlier year, one more for every fourth earlier
     * year, then whole earlier months and the date. Any year divisible by 4 counts as a leap year.
     * In year 1, the second of March gives 0 + 31 + 28 + 2 = 61. formatDayNumber reverses this
     * count.
     */
    public static int toDayNumber(Calendar cal) {
        byte[] months = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int  tday = 0, year = cal.get(Calendar.YEAR);
        // Only the copy of the month table local to this call is changed, so every call starts
        // from a 28-day February.
        if (year % 4 == 0) months[1] = 29;
        tday = (year - 1) * 365;
        tday = tday + (year-1)/4;
        for (int i = 0; i < cal.get(Calendar.MONTH); i++)
            tday = tday + months[i];
        return (tday + cal.get(Calendar.DATE));
    }

    /**
     * Same 0..29 step as computeDateParts, but the sun and moon positions come straight from
     * Ephemeris for the given time and longitude. Element 0 of the moon result is used as the
     * moon's longitude.
     */
    public static int getSignIndex(Calendar cal, double longitude) {
        double sunLong = Ephemeris.sunLongitude(cal, longitude);
        double[] moonPosition = Ephemeris.moonPosition(cal, longitude);
        double x = (moonPosition[0] - sunLong); // angle from the sun to the moon
        if(x < 0) x = x + 360;
        return ((int)x/12);
    }

    /**
     * Same half rule as computeDateParts: 1 when the elongation lies in the first 6 degrees of its
     * 12 degree step, otherwise 2.
     */
    public static int getSignHalf(Calendar cal, double longitude) {
        double sunLong = Ephemeris.sunLongitude(cal, longitude);
        double[] moonPosition = Ephemeris.moonPosition(cal, longitude);
        double x = (moonPosition[0] - sunLong); // angle from the sun to the moon
        if(x < 0) x = x + 360;
        x = x/12;
        if ( (x - (long) x) < 0.5 ) /* first or second half of the 12 degree part */
            return 1;
        else
            return 2;
    }

    /**
     * Same sum index as computeDateParts. Positions are computed again on each call, so calling
     * these three methods in a row queries Ephemeris three times.
     */
    public static int getLunarMansion(Calendar cal, double longitude) {
        double sunLong = Ephemeris.sunLongitude(cal, longitude);
        double[] moonPosition = Ephemeris.moonPosition(cal, longitude);
        double x = (moonPosition[0] + sunLong); // sum of the moon and sun angles
        x = (3 * x / 40);
        if (x > 27) x = x - 27;
        return (int)x;
    }

    /**
     * Maps month numbers 1..12 to short labels, with several months sharing one label. Any other
     * number gives "--".
     */
    public static String monthAbbreviation(int month){
        switch(month) {
            case 1:
            case 8:
                return "J¤";
            case 2:
            case 7:
                return "m¤";
            case 3:
            case 6:
                return "f¤";
            case 4:
                return "O";
            case 5:
                return "j";
            case 9:
            case 12:
                return "L¤";
            case 10:
            case 11:
                return "h";
        }
        return "--";
    }

    /**
     * Moves pada thirds of the way from a1 to a2 along the upward arc, wrapping across 0. For a1
     * 350, a2 20 and pada 1, the arc is 30 degrees and the result is 360, which becomes 0.
     */
    public static double interpolateAngle(double a1, double a2, int pada) {
        double delta = a2 - a1;
        if (delta < 0.0d) {
            delta += 360.0d;
        }

        double result = a1 + (delta * pada) / 3.0d;

        if (result >= 360.0d) {
            result -= 360.0d;
        }
        return result;
    }

    /**
     * Little scanner to split a string by a separator
     */

    public static String[] splitString(String original, String splitter) {
        // Returns null for null input and a single-element array when the separator does not
        // occur. Empty pieces between adjacent separators are kept, but a trailing separator adds
        // no empty last piece. So "A??B" gives "A", "", "B", and "A?B?" gives "A", "B".
        String[] strings = null;
        if (original != null) {
            int originalLength, i = 0, j = 0;
            originalLength = original.length();
            Vector vector = new Vector();

            if (original.indexOf(splitter) != -1) {
                for (i = 0; i < originalLength; i++) {
                    // The scan moves on by one character after a match, not by the length of the
                    // separator.
                    if (((i + splitter.length()) <= originalLength) && original.substring(i, i + splitter.length()).equals(splitter)) {
                        vector.addElement(original.substring(j, i));
                        j = i + splitter.length();
                    }
                }
                // Text after the last separator is added only when the string does not end with
                // it.
                if ( !original.endsWith(splitter)) {
                    vector.addElement(original.substring(j, originalLength));
                }
            } else {
                vector.addElement(original);
            }
            strings = new String[vector.size()];
            for (i = 0; i < vector.size(); i++) {
                strings[i] = vector.elementAt(i).toString();
            }
        }
        return strings;
    }

    /***********************************************************************************************
     * Format a number of days as years:months:days
     ***********************************************************************************************/
    public static String formatElapsed(int elapsedDays) {

        String z = "";
        // Splits a day count into years of 365.25 days and months of 30.5 days, with the remainder
        // as days, all truncated. For example, 639 days gives "1:8:29", the same split
        // toZodiacPosition makes.
        int year = (int) (elapsedDays / 365.25);
        double y = elapsedDays - 365.25 * year;
        int month = (int) (y / 30.5);
        int day = (int) (y - 30.5 * month);

        z = Integer.toString(year) + ":" + Integer.toString(month) + ":" + Integer.toString(day);
        return (z);
    }

    /* Convert to da/mo/yr */
    public static String formatDayNumber(int tday) {
        // Reverses toDayNumber and writes day/month/year. For a count of 61, year 0 leaves 61
        // days. Subtracting 31 leaves 30, and subtracting 28 leaves 2, which gives "2/3/1".
        int year, month = 0, day = 0;
        byte[] months = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        year = (int) (tday / 365.25);
        day = tday - (int) (365.25 * year);
        // A remainder of zero means the count ended on the last day of the year before, so that
        // year's 366th day is used.
        if (day == 0) { // 31 December of a leap year
            year--;
            day = 366;
        }
        // year is the count of whole years already passed, so the year being decoded is year + 1
        // and its leap status decides February's length.
        if ((year + 1) % 4 == 0) months[1] = 29;
        // Each pass subtracts one whole month while the remaining days exceed it. The loop stops
        // with month as the 0-based index of the month that contains the day.
        while (month < 12) {
            if (day > months[month])
                month++;
            else
                break;
            day = day - months[month - 1];
        }
        // Converts the 0-based month and the count of passed years into the 1-based month and year
        // that are printed.
        if (day > 0) {
            month++;
            year++;
        }
        String z = Integer.toString(day) + "/" + Integer.toString(month) +
                "/" + Integer.toString(year);
        return (z);
    }

    /* Copy of start with the seconds field set from both times of day */
    static Calendar offsetSeconds(Calendar start, Calendar end) {
        // Returns a copy of start whose seconds field is replaced by 3/5 of the gap in seconds
        // between the two times of day. Only hours and minutes take part. For start 06:00 and end
        // 18:00, the gap is 43200 and the field is set to 25920. An end time earlier than the
        // start gives a negative value.
        Calendar cal = Calendar.getInstance();
        cal.setTime(start.getTime());
        cal.set(Calendar.SECOND,
                ((end.get(Calendar.HOUR_OF_DAY) * 3600 + end.get(Calendar.MINUTE) * 60)
                - (start.get(Calendar.HOUR_OF_DAY) * 3600 + start.get(Calendar.MINUTE) * 60)) * 3 / 5);
        return cal;
    }

    /**
     * Builds display strings from a raw record. Month is 1-based into 12 names, periodIndex is
     * 1-based into 6 and padaIndex is 1-based into 9. Values outside those ranges throw
     * ArrayIndexOutOfBoundsException. Two boolean flags choose between two fixed labels.
     */
    static FormattedRecord formatRecord(RawDateRecord rd) {
        String[] monthNames = {"O\u00a2\u00b9\u00ab", "J\u00bc\u00a2", "Y\u00a4k\u00a1\u00ab", "l\u00a6\u00d6\u00a2J\u00ab",
                "bc\u00a4", "hJj\u00ab", "J\u00a4\u00abg\u00ab", "h\u00a3c\u00ab", "\u00a9hT\u00ab", "CTl\u00ab",
                "h\u00a2Z\u00a4c\u00ab", "Jt\u00b4\u00a2TJ\u00ab"};

        String[] periodNames = {"lo\u00c9EY\u00a4", "\u00b1L\u00a3n\u00e4EY\u00a4", "ltnEY\u00a4", "mjY\u00aeEY\u00a4",
                "\u00a9ph\u00c9EY\u00a4", "m\u00a2m\u00a2jEY\u00a4"};

        String[] padaNames = {"S\u00a1it", "Y\u00a2\u00c6w", "\u00a8O\u00a1\u00e1", "f\u00a4bu", "l\u00ac\u00a1r\u00ab",
                "\u00a8l\u00be\u00a2", "mc\u00a2", "mc\u00a2", "f\u00a4bu"};

        FormattedRecord fr = new FormattedRecord();
        fr.system = (rd.firstSystem) ? "D\u00b7j\u00a1iXJ\u00a1k\u00ab" : "a\u00c8\u00a2X\u00a1icJ\u00a1k\u00ab";
        fr.number = Integer.toString(rd.number);
        // Written as day, month name and year joined by dashes.
        fr.date = Integer.toString(rd.day) + "-" + monthNames[rd.month - 1] + "-" + Integer.toString(rd.year);
        fr.period = periodNames[rd.periodIndex - 1];
        fr.time = (rd.firstTimePrefix) ? "Ao\u00ed." : "Da.";
        fr.time += Integer.toString(rd.hours) + "c\u00a1." + Integer.toString(rd.minutes) + "l\u00a2.";
        fr.pada = padaNames[rd.padaIndex - 1];

        return fr;
    }

    /**
     * Overwrites record 1 of the place store and returns 1 on success or 0 on any store error.
     * This includes the case where the store has not yet been created by initLocationStore.
     */
    static int saveLocationRecord(byte[] buff) {
        try {
            RecordStore rs = RecordStore.openRecordStore("LatLonRS", false);

            // Record 1 is written only through this method; updateLocation skips record 1 when
            // updating.
            rs.setRecord(1, buff, 0, buff.length); // Info string

            rs.closeRecordStore();
        } catch (RecordStoreException rse) {
            rse.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Starting after or before record ID rc, finds the next record that exists, wrapping around
     * the IDs 1..tot-1. Deleted IDs are skipped. The record is split on "?" into name, latitude,
     * longitude and zone, followed by its ID and the record count. For example,
     * "X?8.31N?77.0E?+5.30" with ID 2 of 5 records gives six parts.
     */
    static String[] findNextLocation(int rc, boolean forward) {
        RecordStore rs = null;
        String st;
        int tot = 0;
        try {
            rs = RecordStore.openRecordStore("LatLonRS", false);
            // Every ID given out so far is below getNextRecordID, so it is the upper bound of the
            // search.
            tot = rs.getNextRecordID();
        } catch (RecordStoreException rse) {
        }
        int j;
        // At most tot-1 steps are taken, so each existing ID is visited at most once before null
        // is returned.
        for (j = 1; j < tot; j++) {
            if (forward) {
                rc++;
                if (rc >= tot) rc = 1;
            } else {
                rc--;
                if (rc <= 0) rc = (tot-1);
            }
            try {
                // The ID and count are appended with the same separator, so callers find them as
                // the last two parts.
                st = new String(rs.getRecord(rc)) + "?" + rc
                 + "?" + rs.getNumRecords();
                String[] parts = splitString(st, "?");
                rs.closeRecordStore();
                return(parts);
            } catch (InvalidRecordIDException rse2) {
            } catch (RecordStoreException rse) {
            }
        }
        try {
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {
        }
        return null;
    }

    /**
     * Returns every place record whose text begins with st, ignoring case, as whole unsplit
     * strings in ID order. The array may be empty, and an empty st matches every record.
     */
    static String[] searchLocations(String st) {

        int i, tot = 0;

        RecordStore rs = null;
        String rec;
        Vector vec = new Vector();
        try {
            rs = RecordStore.openRecordStore("LatLonRS", false);
            tot = rs.getNextRecordID();
        } catch (RecordStoreException rse) {
        }
        for (i = 1; i < tot; i++) {
            try {
                rec = new String(rs.getRecord(i));
                // The whole record is matched, and it begins with the name, so this is a
                // name-prefix test.
                if (rec.toUpperCase().startsWith(st.toUpperCase())) {
                    vec.addElement(rec);
                }
            } catch (InvalidRecordIDException rse2) {
            } catch (RecordStoreException rse) {
            }
        }

        try {
            rs.closeRecordStore();
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        String[] parts = new String[vec.size()];
        for (i = 0; i < vec.size(); i++)
            parts[i] = vec.elementAt(i).toString();
        return ( parts);
    }

    /**
     * Applies one of four actions selected by opt to the place store. 0 returns the split parts of
     * the first record whose name starts with st. 1 deletes the record whose name equals st,
     * ignoring case. 2 replaces that record with recByte, or appends recByte when none is
     * replaced. 3 deletes every record. Only action 0 can return non-null.
     */
    static String[] updateLocation(String st, int opt, byte[] recByte) {
        RecordStore rs = null;
        int i, tot = 0;
        try {
            rs = RecordStore.openRecordStore("LatLonRS", false);
            tot = rs.getNextRecordID();
        } catch (RecordStoreException rse) {
        }
        for (i = 1; i < tot; i++) {
            try {
                // Action 3 deletes each ID in turn. Records missing already raise
                // InvalidRecordIDException, which is ignored.
                if (opt == 3) {
                    rs.deleteRecord(i);
                    continue;
                }
                String rec = new String(rs.getRecord(i)) + "?" + i
                       + "?" + rs.getNumRecords();
                String[] parts = splitString(rec, "?");
                // A search uses a prefix, but delete and update below need the whole name to be
                // equal.
                if (parts[0].toUpperCase().startsWith(st.toUpperCase())) {
                    if (opt == 0) { // Search
                        rs.closeRecordStore();
                        return (parts);
                    }
                }
                if (parts[0].equalsIgnoreCase(st)) {
                    if (opt == 1) { // Delete
                        rs.deleteRecord(i);
                        rs.closeRecordStore();
                        return (null);
                    } else if (opt == 2) { // Update
                        if (recByte != null) {
                            // Record 1 is never overwritten here. A match at ID 1 falls through,
                            // and the loop goes on to the later IDs.
                            if (i != 1) {
                                rs.setRecord(i, recByte, 0, recByte.length);
                                rs.closeRecordStore();
                                return (null);
                            }
                        }
                    }
                }

            } catch (InvalidRecordIDException rse2) {
            } catch (RecordStoreException rse) {
            }
        }
        try {
            // This is reached only when no update returned early, so action 2 appends a new record
            // at the end of the store.
            if (opt == 2 && recByte != null) // Add
                rs.addRecord(recByte, 0, recByte.length); // adds to end
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {
        }
        return (null);
    }

    /**
     * Sets up the place store. When newPhone is set, the whole store is deleted first, and an
     * error such as the store not existing is only printed. An empty store is then seeded with
     * five records in the "name?lat?lon?zone" format. On a newly created store, the first of these
     * gets record ID 1.
     */
    static void initLocationStore(boolean newPhone) {

        RecordStore rs = null;
        if (newPhone) {
            try {
                RecordStore.deleteRecordStore("LatLonRS");
            } catch (RecordStoreException rse) {
                rse.printStackTrace();
            }
        }
        try {
            rs = RecordStore.openRecordStore("LatLonRS", true);
            // Seeding happens only when no records exist, so calling this again without newPhone
            // keeps the user's edits.
            if (rs.getNumRecords() == 0) {

                byte[] buff = "TRIVANDRUM?8.31N?77.0E?+5.30".getBytes();
                rs.addRecord(buff, 0, buff.length); // Reference String

                buff = "BOMBAY?18.58N?72.50E?+5.30".getBytes();
                rs.addRecord(buff, 0, buff.length); // Reference String

                buff = "Abu Dhabi?24.28N?54.22E?+4.0".getBytes();
                rs.addRecord(buff, 0, buff.length); // Reference String

                buff = "Dubai?25.18N?55.18E?+4.0".getBytes();
                rs.addRecord(buff, 0, buff.length); // Reference String

                buff = "CALIFORNIA?35.68N?117.58W?-8.00".getBytes();
                rs.addRecord(buff, 0, buff.length); // Reference String
            }
        } catch (RecordStoreException rse) {
        } finally {
            try {
                rs.closeRecordStore();
            } catch (RecordStoreException rse) {
            }
        }
    }

    /**
     * Reads the device's Bluetooth address and turns every character into a digit. 0-9 stay the
     * same, A-F and a-f become 0-5, and anything else becomes 0. The method returns the last 8
     * digits, or null if the address cannot be read or has fewer than 10 characters. For example,
     * "12ab" maps to "1201".
     */
    static String getBluetoothKey() {

    String bluetoothAddress;
    try {

      LocalDevice localDevice = LocalDevice.getLocalDevice();
      bluetoothAddress = localDevice.getBluetoothAddress();
    } catch (Exception e) {

      return null;

    }

       String st = bluetoothAddress;
       char[] tempAr = st.toCharArray();
       for (int i = 0; i < tempAr.length; i++) {
        // The bounds just outside each range ('/' and ':', '@' and 'G', '`' and 'g') select the
        // digits, the upper-case A-F and the lower-case a-f.
        if (tempAr[i] > '/' && tempAr[i] <  ':')
            continue;  // Retain numbers 0-9
        else if (tempAr[i] > '@' && tempAr[i] <  'G')
            tempAr[i] = (char) ((int)tempAr[i] - 17);  // A-F
        else if (tempAr[i] > '`' && tempAr[i] <  'g')
            tempAr[i] = (char) ((int)tempAr[i] - 49);  // a-f
        else
             tempAr[i] = '0';  // replace with 0
        }

       st = String.valueOf(tempAr);
       // The length check comes before substring, so the substring of the last 8 characters cannot
       // start at a negative index.
       if (st.length() < 10 )
            return null;
       st = st.substring (st.length() - 8); // get last 8 chars to get blue tooth id as a string
       return(st);
   }

    /**
     * Place location methods
     *
     * @param newPhone selects the first default place record
     */
    static void saveMyPlace(boolean newPhone) {
        // Writes one fixed place string to record 1 of the phone data store, adding the record if
        // the store is empty. The newPhone variant is the exact text that isMyPlaceDefault
        // compares against.
        RecordStore rs = null;
        byte[] buff = "MyPlace1?8.31N?77.00E?+5.30".getBytes();
        if (!newPhone)
            buff = "MyPlace?8.31N?77.10E?+5.30?".getBytes();
        try {
            rs = RecordStore.openRecordStore("MyPhoneData1", true);
            if (rs.getNumRecords() == 0)
                rs.addRecord(buff, 0, buff.length); // Info string
            else
                rs.setRecord(1, buff, 0, buff.length); // Info string
        } catch (RecordStoreException rse) {
        } finally {
            try {
                rs.closeRecordStore();
            } catch (RecordStoreException rse) {
            }
        }
    }
    /**
     * True only when record 1 equals the newPhone string from saveMyPlace, character for
     * character. Any store error gives false.
     */
    static boolean isMyPlaceDefault() {
        String st;
        try {
            RecordStore rs = RecordStore.openRecordStore("MyPhoneData1", false);
            st = new String(rs.getRecord(1));
            rs.closeRecordStore();
            return (st.compareTo("MyPlace1?8.31N?77.00E?+5.30") == 0);
        } catch (RecordStoreException rse) {
        }
        return (false);
    }

    /* Check if license key is good */
    static boolean isRegistered() {
        // Compares the stored registration string with a number derived from the device key. It
        // takes the key's last 6 digits, reverses them to form l, and computes 6*(3+l)+987. Digits
        // 123456 reverse to 654321, giving 3926931. A missing store or a missing device key gives
        // false.
        String st, hw;
        try {
            RecordStore rs = RecordStore.openRecordStore("ProphetReg", false);
            st = new String(rs.getRecord(1));
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {
            return (false);
        }

        hw = getBluetoothKey();
        if (hw == null) return (false);
        // getBluetoothKey returns only digits, so Long.parseLong here always receives a 6-digit
        // string.
        hw = hw.substring (hw.length() - 6); // get last 6 digits of serial no
        char[] tempAr = hw.toCharArray();
        char[] t = new char[6];
        for (int i=0; i < 6; i++)
            t [i] = tempAr [5 - i];
        hw = String.valueOf(t);

        long l = Long.parseLong(hw);

        // The stored text must match the decimal number exactly, so leading zeros or spaces make
        // the check fail.
        return (st.compareTo(Long.toString(6*(3 +l) + 987)) == 0);
    }

    /* Enter license key at set up*/
    static boolean registerKey(String lic) {
        // Applies the same reversed-digit rule as isRegistered to the supplied text. Only a
        // matching key is written, to record 1 of the registration store, after which isRegistered
        // reads it back.
        String hw = getBluetoothKey();
        if (hw == null) return (false);
        hw = hw.substring (hw.length() - 6); // get last 6 digits of serial no
        char[] tempAr = hw.toCharArray();
        char[] t = new char[6];
        for (int i=0; i < 6; i++)
            t [i] = tempAr [5 - i];
        hw = String.valueOf(t);
        long l = Long.parseLong(hw);

        // A key that does not match returns false before the store is opened, so nothing is
        // written.
        if (lic.compareTo(Long.toString(6*(3 +l) + 987)) != 0) return(false);
        RecordStore rs = null;
        byte[] buff = lic.getBytes();
        try {
            rs = RecordStore.openRecordStore("ProphetReg", true);
            if (rs.getNumRecords() == 0)
                rs.addRecord(buff, 0, buff.length); // Info string
            else
                rs.setRecord(1, buff, 0, buff.length); // Info string
        } catch (RecordStoreException rse) {
        } finally {
            try {
                rs.closeRecordStore();
            } catch (RecordStoreException rse) {
            }
        }
        return(true);
    }

    /* Hour and minute, then AM or PM when includeAmPm is set */
    public static String formatTime12h(Calendar cal, boolean includeAmPm) {

    // Writes the hour in 12-hour form: 0 becomes 12, 1 to 12 stay as they are, and 13 to 23 lose
    // 12. Minutes are not zero-padded, so 13:07 gives "1:7". The suffix is AM below hour 12 and PM
    // from 12 on.
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    StringBuffer stringBuffer = new StringBuffer();

    if (hour < 13) {
      if (hour == 0) {
        stringBuffer.append(Integer.toString(12));
      } else {
        stringBuffer.append(Integer.toString(hour));
      }
    } else {
      stringBuffer.append(Integer.toString(hour - 12));
    }

    stringBuffer.append(":");
    stringBuffer.append(Integer.toString(cal.get(Calendar.MINUTE)));
    if (includeAmPm)
      stringBuffer.append(hour < 12 ? " AM" : " PM");

    return stringBuffer.toString();
  }

 /**
  * Writes day/month/year followed by a 12-hour time, with no zero padding. Hour 0 with 30 minutes
  * ends in "12:30 AM", and hour 12 is marked PM.
  */
 public static String formatDateTime(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

         int hour = cal.get(Calendar.HOUR_OF_DAY);
    StringBuffer stringBuffer = new StringBuffer();
    String amPm = "AM";

        stringBuffer.append(Integer.toString(cal.get(Calendar.DATE)));
        stringBuffer.append("/");
        stringBuffer.append(Integer.toString(cal.get(Calendar.MONTH) + 1));
        stringBuffer.append("/");
        stringBuffer.append(Integer.toString(cal.get(Calendar.YEAR)));
    stringBuffer.append(" ");

    if (hour < 13) {
      if (hour == 0) {
        stringBuffer.append(Integer.toString(12));
      } else {
        stringBuffer.append(Integer.toString(hour));
        // Noon keeps 12 as the hour but changes the suffix, matching formatTime12h.
        if (hour == 12) {
          amPm = "PM";
        }
      }
    } else {
      stringBuffer.append(Integer.toString(hour - 12));
      amPm = "PM";
    }

    stringBuffer.append(":");
    stringBuffer.append(Integer.toString(cal.get(Calendar.MINUTE)));

    stringBuffer.append(" ");

    stringBuffer.append(amPm);


    return (stringBuffer.toString());
  }

   /**
     * Returns a new calendar shifted by the given number of seconds
     */
    public static Calendar addSeconds(Calendar cal, long seconds) {
        // Shifts by whole milliseconds from the epoch time, so a negative count moves back and the
        // fields of the original calendar are left unchanged. For example, 90 seconds adds 90000
        // ms.
        Calendar localCal = Calendar.getInstance();
        localCal.setTime(new Date(cal.getTime().getTime() + (seconds * 1000)));
        return localCal;
    }

}
