package EvvoLin;

/* Texts of a date record, as formatRecord fills them */
public class FormattedRecord {
    public String system;
    public String number;
    public String date;
    public String period;
    public String time;
    public String pada;
}
