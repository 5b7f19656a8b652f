package unnamed;

import java.util.Date;

/** The date class an adapter gives out: DATE java.util.Date, or a java.sql Date or Timestamp. */
public final class DateKind {
    public static final DateKind DATE = new DateKind(Date.class);

    public final Class type;

    public DateKind(Class type) {
        this.type = type;
    }

    /** The parsed date as this kind's class. */
    public Object fromDate(Date date) {
        if (type == java.sql.Timestamp.class) {
            return new java.sql.Timestamp(date.getTime());
        }
        if (type == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        }
        return date;
    }
}
