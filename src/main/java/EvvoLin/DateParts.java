package EvvoLin;

/* Parts of the day, as computeDateParts fills them */
public class DateParts {
    public int nakshatra;
    public int pada;
    public int nakshatraMinutes;
    public int tithi;
    public int tithiMinutes;
    public int half;
    public int yoga;
    public int yogaMinutes;
}
