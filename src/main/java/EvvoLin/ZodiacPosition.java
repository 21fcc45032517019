package EvvoLin;

/* Period of a zodiac position, as toZodiacPosition fills it */
public class ZodiacPosition {
    public int index;
    public int totalDays;
    public int years;
    public int months;
    public int days;
    public String name;
}
