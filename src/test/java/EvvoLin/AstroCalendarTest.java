/*
 * Checks AstroCalendar's static helpers against fixed inputs: day numbers and their texts, angle
 * parsing and wrap-around, splitting a sun and moon pair into day parts and display texts, zodiac
 * divisions, time texts and record texts. Moments come from local in the default time zone, except
 * the sun and moon readings, which use Host.utc fields.
 */
package EvvoLin;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

/* AstroCalendar's calculations, called as the rest of the app calls them */
public class AstroCalendarTest {

    /* A moment in the default time zone, as the time helpers read it */
    static Calendar local(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // clear resets every field, milliseconds included, so two calls with the same values give
        // equal Dates, as the times test needs; the month argument is taken as 1-based.
        cal.clear();
        cal.set(year, month - 1, day, hour, minute, 0);
        return cal;
    }

    @Test
    public void dayNumbers() {
        // julianDay is offset from the Julian day by 1720994.5: the day asserted, at 0h, is Julian
        // day 2460310.5, and Ephemeris adds the same constant.
        assertEquals(2460310.5, AstroCalendar.julianDay(local(2024, 1, 1, 0, 0)) + 1720994.5, 0);
        // These day-number round trips straddle a leap day, the year end, and the same month start
        // in a non-leap year.
        assertEquals("29/2/2024", AstroCalendar.formatDayNumber(AstroCalendar.toDayNumber(local(2024, 2, 29, 0, 0))));
        assertEquals("1/3/2024", AstroCalendar.formatDayNumber(AstroCalendar.toDayNumber(local(2024, 3, 1, 0, 0))));
        assertEquals("31/12/2024", AstroCalendar.formatDayNumber(AstroCalendar.toDayNumber(local(2024, 12, 31, 0, 0))));
        assertEquals("1/3/2023", AstroCalendar.formatDayNumber(AstroCalendar.toDayNumber(local(2023, 3, 1, 0, 0))));
        assertEquals("2:8:25", AstroCalendar.formatElapsed(1000));
        assertEquals("J\u00a4", AstroCalendar.monthAbbreviation(8));
        // Month 0 gives the two dashes.
        assertEquals("--", AstroCalendar.monthAbbreviation(0));
    }

    @Test
    public void angles() {
        // parseCoordinate reads the digits after the point as arc minutes, not a decimal fraction,
        // so 8.31N is 8 + 31/60 = 8.5167; S and W make the value negative.
        assertEquals(8 + 31 / 60.0, AstroCalendar.parseCoordinate("8.31N"), 1e-9);
        assertEquals(-(117 + 58 / 60.0), AstroCalendar.parseCoordinate("117.58W"), 1e-9);
        assertEquals(-(33 + 52 / 60.0), AstroCalendar.parseCoordinate("33.52S"), 1e-9);
        assertEquals(77.0, AstroCalendar.parseCoordinate("77.0E"), 1e-9);
        // formatDegrees first brings 400.25 into 0 to 360, giving 40.25, then writes 40 degrees
        // with 0.25 degree as 15 minutes and a 0 third field.
        assertEquals("40:15:0", AstroCalendar.formatDegrees(400.25));
        assertEquals(330.0, AstroCalendar.normalizeDegrees(-30), 0);
        assertTrue(AstroCalendar.isAngleBetween(20, 10, 30));
        assertFalse(AstroCalendar.isAngleBetween(40, 10, 30));
        // Ranges may wrap past 0: 350 to 20 holds 5 but not 180. Angles outside 0 to 360 also
        // count, with -30 taken as 330, inside 300 to 340.
        assertTrue(AstroCalendar.isAngleBetween(5, 350, 20));
        assertFalse(AstroCalendar.isAngleBetween(180, 350, 20));
        assertTrue(AstroCalendar.isAngleBetween(-30, 300, 340));
        // Going from 350 to 20 crosses 0, and the result comes out as 10, not 370.
        assertEquals(10.0, AstroCalendar.interpolateAngle(350, 20, 2), 1e-9);
    }

    @Test
    public void dateParts() {
        // With sun 10 and moon 100: 100 / 13.333 = 7.5 spans gives nakshatra 7 in its third
        // quarter, so pada 3. The elongation 90 / 12 = 7.5 gives tithi 7 in its second half, so
        // half 2. The sum 110 / 13.333 = 8.25 gives yoga 8.
        DateParts dp = AstroCalendar.computeDateParts(10, 100);
        assertArrayEquals(new int[] {7, 3, 31, 7, 31, 2, 8, 16}, new int[] {dp.nakshatra, dp.pada,
                dp.nakshatraMinutes, dp.tithi, dp.tithiMinutes, dp.half, dp.yoga, dp.yogaMinutes});
        // Moon less sun is -10, taken as 350, and 350 / 12 = 29.17 gives tithi 29 in its first
        // half. The sum 690, brought to 330, gives 330 / 13.333 = 24.75, yoga 24.
        dp = AstroCalendar.computeDateParts(350, 340); // moon behind the sun; yoga past 27
        assertArrayEquals(new int[] {29, 1, 24}, new int[] {dp.tithi, dp.half, dp.yoga});
    }

    /**
     * Only tithi, half and tithiMinutes are set, and the other parts stay 0; from tithiMinutes 40
     * the karana minutes are expected as 20.
     */
    static DateDisplay display(int tithi, int half) {
        DateParts dp = new DateParts();
        dp.tithi = tithi;
        dp.half = half;
        dp.tithiMinutes = 40;
        return AstroCalendar.buildDateDisplay(dp, local(2024, 1, 25, 12, 0).getTime());
    }

    @Test
    public void dateDisplay() {
        DateDisplay dd = display(4, 1);
        assertEquals("d\u00d5h\u00a2,m\u00a4J\u00aeq", dd.tithiName);
        assertEquals("o\u00a2\u00abp\u00ab", dd.karanaName);
        assertEquals("20", dd.karanaMinutes);
        // Minutes are written without a leading zero, and noon is 12 PM.
        assertEquals("25/1/2024 12:0 PM", dd.dateText);
        assertEquals("l\u00ac\u00a1r\u00ab", dd.dayText); // Thursday
        // Half 2 of the same tithi must give a different karana name than half 1.
        assertEquals("d\u00a4k\u00a2", display(4, 2).karanaName);
        // Tithis 14 and 29 give the names that MidletAppTest looks for on the result screen before
        // a full moon and before a new moon.
        assertEquals("d\u00aatXh\u00a2", display(14, 1).tithiName);
        assertEquals("nn\u00aeU\u00a2,J\u00a6n\u00aeX", display(20, 2).tithiName);
        assertEquals("Ah\u00a1l\u00a1o\u00a2", display(29, 1).tithiName);
    }

    @Test
    public void zodiacLabelsAndDivisions() {
        assertEquals("d\u00a5i\u00ab,3", AstroCalendar.formatZodiacLabel(100));
        // Index 7 is the same 7.5-span nakshatra of 100 degrees as in dateParts; 3469 total days
        // are reported alongside 9 years, 5 months and 30 days.
        ZodiacPosition zp = AstroCalendar.toZodiacPosition(100);
        assertEquals("mc\u00a2", zp.name);
        assertArrayEquals(new int[] {7, 3469, 9, 5, 30}, new int[] {zp.index, zp.totalDays, zp.years, zp.months, zp.days});
        assertArrayEquals(new int[] {1, 2, 9, 6, 7, 8, 10, 1, 4}, AstroCalendar.computeCalendarFields(22.5));
        assertArrayEquals(new int[] {2, 1, 6, 11, 2, 3, 8, 1, 5}, AstroCalendar.computeCalendarFields(45));
    }

    @Test
    public void sunMoonAngles() {
        // Host.utc fields are UT, which at longitude 0 is also local mean time. The sign indices
        // expected, 14 before the full moon and 29 before the new moon, are the tithi numbers
        // whose names dateDisplay checks.
        Calendar full = Host.utc(2024, 1, 25, 12, 0); // some hours before a full moon
        assertEquals(14, AstroCalendar.getSignIndex(full, 0));
        assertEquals(2, AstroCalendar.getSignHalf(full, 0));
        assertEquals(1, AstroCalendar.getLunarMansion(full, 0));
        Calendar dark = Host.utc(2024, 1, 11, 6, 0); // before a new moon
        assertEquals(29, AstroCalendar.getSignIndex(dark, 0));
        assertEquals(2, AstroCalendar.getSignHalf(dark, 0));
        assertEquals(12, AstroCalendar.getLunarMansion(dark, 0));
    }

    @Test
    public void times() {
        // 0:05 is written as 12:5 AM and 12:05 as 12:5 PM; with false the AM/PM marker is left
        // off, so 18:30 becomes 6:30.
        assertEquals("25/1/2024 12:5 AM", AstroCalendar.formatDateTime(local(2024, 1, 25, 0, 5).getTime()));
        assertEquals("25/1/2024 12:5 PM", AstroCalendar.formatDateTime(local(2024, 1, 25, 12, 5).getTime()));
        assertEquals("12:5 AM", AstroCalendar.formatTime12h(local(2024, 1, 25, 0, 5), true));
        assertEquals("12:5 PM", AstroCalendar.formatTime12h(local(2024, 1, 25, 12, 5), true));
        assertEquals("6:30", AstroCalendar.formatTime12h(local(2024, 1, 25, 18, 30), false));
        // 2400 seconds is 40 minutes, which carries 23:50 past midnight into the next day.
        assertEquals(local(2024, 1, 26, 0, 30).getTime(),
                AstroCalendar.addSeconds(local(2024, 1, 25, 23, 50), 2400).getTime());
        assertEquals(local(2024, 1, 25, 13, 12).getTime(),
                AstroCalendar.offsetSeconds(local(2024, 1, 25, 6, 0), local(2024, 1, 25, 18, 0)).getTime());
    }

    @Test
    public void formatRecord() {
        // The second call changes only the two flags and checks only the system and time texts,
        // which those flags switch.
        RawDateRecord rd = new RawDateRecord();
        rd.firstSystem = true;
        rd.firstTimePrefix = true;
        rd.number = 7;
        rd.day = 25;
        rd.month = 1;
        rd.year = 1199;
        rd.periodIndex = 2;
        rd.hours = 3;
        rd.minutes = 15;
        rd.padaIndex = 9;
        FormattedRecord fr = AstroCalendar.formatRecord(rd);
        assertEquals("D\u00b7j\u00a1iXJ\u00a1k\u00ab", fr.system);
        assertEquals("7", fr.number);
        // The date is the day, a month text and the year as given, joined by hyphens.
        assertEquals("25-O\u00a2\u00b9\u00ab-1199", fr.date);
        assertEquals("\u00b1L\u00a3n\u00e4EY\u00a4", fr.period);
        assertEquals("Ao\u00ed.3c\u00a1.15l\u00a2.", fr.time);
        assertEquals("f\u00a4bu", fr.pada);
        rd.firstSystem = false;
        rd.firstTimePrefix = false;
        fr = AstroCalendar.formatRecord(rd);
        assertEquals("a\u00c8\u00a2X\u00a1icJ\u00a1k\u00ab", fr.system);
        assertEquals("Da.3c\u00a1.15l\u00a2.", fr.time);
    }

    @Test
    public void splitString() {
        // A trailing separator adds no empty last piece, text without the separator comes back
        // whole, and null gives null.
        assertArrayEquals(new String[] {"a", "b", "c"}, AstroCalendar.splitString("a::b::c", "::"));
        assertArrayEquals(new String[] {"a", "b"}, AstroCalendar.splitString("a::b::", "::"));
        assertArrayEquals(new String[] {"abc"}, AstroCalendar.splitString("abc", "::"));
        assertNull(AstroCalendar.splitString(null, "::"));
    }
}
