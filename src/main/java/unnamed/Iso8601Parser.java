package unnamed;

import java.text.ParseException;
import java.text.ParsePosition;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.Date;

/** Reads ISO 8601 dates: a calendar date (midnight UTC), or a date and time with its offset. */
public final class Iso8601Parser {
    /** Parses from the position's index to the end; on success the index moves to the end. */
    public static Date parse(String date, ParsePosition position) throws ParseException {
        String text = date.substring(position.getIndex());
        try {
            Date result = text.length() == 10
                    ? Date.from(LocalDate.parse(text).atStartOfDay(ZoneOffset.UTC).toInstant())
                    : Date.from(OffsetDateTime.parse(text).toInstant());
            position.setIndex(date.length());
            return result;
        } catch (DateTimeParseException e) {
            ParseException failure = new ParseException("Failed to parse date [\"" + date + "\"]: " + e.getMessage(),
                    position.getIndex() + e.getErrorIndex());
            failure.initCause(e);
            throw failure;
        }
    }

    private Iso8601Parser() {
    }
}
