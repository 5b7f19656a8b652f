/*
 * Wraps a byte source so that reading a response body is checked against a declared length. The
 * exchange is told once when the body ends, whether it reaches the length, hits end of stream, is
 * closed or fails. read() passes through to the delegate and counts bytes. Every ending goes
 * through handleFailure(), which uses errorReported so that exchange.bodyComplete runs only on the
 * first call; close() also reports after closing the delegate.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class ContentLengthSource extends DelegatingSource {
   public final Exchange exchange;
   public final long expectedLength;
   public long bytesRead;
   public boolean awaitingFirstRead;
   public boolean closed;
   public boolean errorReported;

   public ContentLengthSource(Exchange exchange, ByteReadSource delegate, long contentLength) {
      super(delegate);
      this.exchange = exchange;
      this.expectedLength = contentLength;
      this.awaitingFirstRead = true;
      // A zero length means the body is already complete, so the end is reported at construction,
      // before any read.
      if (this.expectedLength == 0L) {
         this.handleFailure(null);
      }
   }

   /**
    * Only the first call reaches exchange.bodyComplete and returns its result; later calls hand
    * back e unchanged.
    */
   public final IOException handleFailure(IOException e) {
      if (this.errorReported) {
         return e;
      }
      this.errorReported = true;
      if (e == null && this.awaitingFirstRead) {
         this.awaitingFirstRead = false;
      }
      return this.exchange.bodyComplete(true, false, e);
   }

   @Override
   public final void close() throws IOException {
      if (this.closed) {
         return;
      }
      this.closed = true;
      try {
         super.close();
         this.handleFailure(null);
      } catch (IOException e) {
         throw this.handleFailure(e);
      }
   }

   @Override
   public final long read(OutputBuffer sink, long byteCount) throws IOException {
      if (this.closed) {
         NavigationLog.error("closed");
         return 0L;
      }
      try {
         long readCount = delegate.read(sink, byteCount);
         if (this.awaitingFirstRead) {
            this.awaitingFirstRead = false;
         }
         if (readCount == -1L) {
            this.handleFailure(null);
            return -1L;
         } else {
            long newTotal = this.bytesRead + readCount;
            long expected = this.expectedLength;
            try {
               // A length of -1 means unknown, so no overflow check is made. Example: expected
               // 100, bytesRead 90, readCount 20 gives 110 and a ProtocolException; readCount 10
               // gives exactly 100 and reports the end.
               if (expected != -1L && newTotal > expected) {
                  StringBuilder message = new StringBuilder();
                  message.append("expected ");
                  message.append(expected);
                  message.append(" bytes but received ");
                  message.append(newTotal);
                  throw new ProtocolException(message.toString());
               }
               this.bytesRead = newTotal;
               if (newTotal == expected) {
                  this.handleFailure(null);
               }
               return readCount;
            } catch (IOException e) {
               // The ProtocolException is reported here. The outer catch then sees the rethrown
               // exception and calls handleFailure again, which now returns it unchanged because
               // errorReported is set.
               throw this.handleFailure(e);
            }
         }
      } catch (IOException e) {
         throw this.handleFailure(e);
      }
   }
}
