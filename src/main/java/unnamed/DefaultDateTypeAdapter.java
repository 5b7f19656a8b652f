/*
 * Converts dates to and from JSON strings. Reading tries each stored DateFormat in list order,
 * falls back to Iso8601Parser when all of them fail, and hands the parsed Date to dateType for the
 * returned value. Writing always uses the first stored format. Both paths lock the format list
 * because DateFormat instances keep mutable state while parsing and formatting.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class DefaultDateTypeAdapter implements ValueAdapter {
    
    public static final DateAdapterFactory FACTORY = new DateAdapterFactory();
    
    /**
     * Ordered candidate formats. Index 0 is the US-locale medium format, and it is the one used by
     * write and toString.
     */
    public final ArrayList dateFormats;
    /**
     * Turns the parsed Date into the value that read returns.
     */
    public final DateKind dateType;
    
    public DefaultDateTypeAdapter (final DateKind delegate) {
        this.dateFormats = new ArrayList();
        Objects.requireNonNull(delegate);
        this.dateType = delegate;
        final Locale us = Locale.US;
        final ArrayList formats = this.dateFormats;
        formats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, us));
        final Locale defaultLocale = Locale.getDefault();
        // The default-locale format is added only when that locale differs from US, so US devices
        // hold no duplicate.
        if (!defaultLocale.equals(us)) {
            formats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }
        // Added only when JavaVersionInfo.majorVersion is 9 or more, so on a US default locale the
        // list then holds two formats.
        if (JavaVersionInfo.majorVersion >= 9) {
            formats.add(new SimpleDateFormat("MMM d, yyyy h:mm:ss a", us));
        }
    }
    
    @Override
    public final Object read (final JsonTokenReader reader) {
        // Token code 9 is consumed with skipNull and yields null without any parsing.
        if (reader.peek() == 9) {
            reader.skipNull();
            return null;
        }
        final String text = reader.nextString();
        Date date = null;
        // The lock covers the whole loop, so no other thread parses or formats with these
        // instances in the meantime.
        synchronized (this.dateFormats) {
            final ArrayList list = this.dateFormats;
            for (int n = 0, size = list.size(); n < size; ++n) {
                final DateFormat dateFormat = (DateFormat) list.get(n);
                final TimeZone timeZone = dateFormat.getTimeZone();
                try {
                    date = dateFormat.parse(text);
                    break;
                } catch (ParseException ex) {
                    // try the next format
                } finally {
                    // Parsing can change a format's time zone, so the saved zone is restored
                    // whether the parse succeeds or throws.
                    dateFormat.setTimeZone(timeZone);
                }
            }
        }
        // Reached only when every format threw. A failure here becomes a JsonDocumentException
        // that carries the text and the reader path.
        if (date == null) {
            try {
                date = Iso8601Parser.parse(text, new ParsePosition(0));
            } catch (ParseException ex) {
                throw new JsonDocumentException(StringFormat.concat("Failed parsing '", text, "' as Date; at path ") + reader.getPath(), ex);
            }
        }
        return this.dateType.fromDate(date);
    }
    
    @Override
    public final String toString () {
        // Describes the first format: its pattern if it is a SimpleDateFormat, otherwise its class
        // name.
        final DateFormat dateFormat = (DateFormat)this.dateFormats.get(0);
        if (dateFormat instanceof SimpleDateFormat) {
            return "DefaultDateTypeAdapter(" + ((SimpleDateFormat) dateFormat).toPattern() + ")";
        }
        return "DefaultDateTypeAdapter(" + dateFormat.getClass().getSimpleName() + ")";
    }
    
    @Override
    public final void write (final JsonTokenWriter writer, final Object value) {
        final Date date = (Date)value;
        if (date == null) {
            writer.writeNull();
            return;
        }
        // Output always uses format 0, so written dates are in the US medium style whatever the
        // default locale is.
        final DateFormat dateFormat = (DateFormat)this.dateFormats.get(0);
        String formatted;
        synchronized (this.dateFormats) {
            formatted = dateFormat.format(date);
        }
        writer.writeString(formatted);
    }
    
}
