package EvvoLin;

/* A date record, as formatRecord reads it */
public class RawDateRecord {
    public boolean firstSystem;
    public boolean firstTimePrefix;
    public int number;
    public int day;
    public int month;
    public int year;
    public int periodIndex;
    public int hours;
    public int minutes;
    public int padaIndex;
}
