/*
 * Encodes header lists into an HPACK header block written to the sink. writeHeaders looks each
 * header up in the static table, then the dynamic table, and emits an indexed field, a literal
 * with a name index, or a literal with a new name, using writeString and writeInteger for the
 * encodings. insertEntry and evict keep the dynamic table within maxTableSize. The table fills
 * from the end of the array toward the front: head is the next free slot, live entries occupy
 * head+1 to the end, and the newest sits at head+1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class HpackEncoder {
   /**
    * When true, the next writeHeaders call first emits dynamic table size updates and then clears
    * it.
    */
   public boolean tableSizeUpdatePending;
   public int entryCount;
   public int tableSize;
   public final OutputBuffer sink;
   public int minTableSize;
   public int maxTableSize;
   public HeaderEntry[] dynamicTable;
   public int head;

   /**
    * Removes the oldest entries from the end of the array until at least bytesToRecover bytes are
    * freed, then shifts the survivors toward the end and clears the vacated slots; zero or
    * negative input does nothing.
    */
   public final void evict(int bytesToRecover) {
      if(bytesToRecover > 0) {
         int entriesToEvict = 0;

         int i;
         for(i = this.dynamicTable.length - 1; i >= this.head && bytesToRecover > 0; --i) {
            HeaderEntry entry = this.dynamicTable[i];
            bytesToRecover -= entry.hpackSize;
            this.tableSize -= entry.hpackSize;
            --this.entryCount;
            ++entriesToEvict;
         }

         HeaderEntry[] table = this.dynamicTable;
         // entryCount is already reduced here, so exactly the surviving entries move down by
         // entriesToEvict slots.
         System.arraycopy(table, this.head + 1, table, this.head + 1 + entriesToEvict, this.entryCount);
         table = this.dynamicTable;
         i = this.head;
         Arrays.fill(table, i + 1, i + 1 + entriesToEvict, null);
         this.head += entriesToEvict;
      }

   }

   public final void insertEntry(HeaderEntry entry) {
      int entrySize = entry.hpackSize;
      // An entry larger than the whole table empties the table and is not stored.
      if(entrySize > this.maxTableSize) {
         Arrays.fill(this.dynamicTable, 0, this.dynamicTable.length, null);
         this.head = this.dynamicTable.length - 1;
         this.entryCount = 0;
         this.tableSize = 0;
      } else {
         // Frees just enough room: with 4000 bytes used, a 200-byte entry and a 4096 limit, 104
         // bytes are evicted.
         this.evict(this.tableSize + entrySize - this.maxTableSize);
         int newCount = this.entryCount + 1;
         HeaderEntry[] table = this.dynamicTable;
         if(newCount > table.length) {
            // Growing copies the old entries into the back half, so an 8-slot array becomes 16
            // slots with head at 7.
            HeaderEntry[] doubled = new HeaderEntry[table.length << 1];
            System.arraycopy(table, 0, doubled, table.length, table.length);
            this.head = this.dynamicTable.length - 1;
            this.dynamicTable = doubled;
            table = doubled;
         }

         table[this.head--] = entry;
         ++this.entryCount;
         this.tableSize += entrySize;
      }

   }

   public final void writeString(ByteSequence data) {
      int size = data.size();
      long bitLength = 0L;

      for(int i = 0; i < size; ++i) {
         byte b = data.byteAt(i);
         bitLength += HuffmanTable.codeLengths[b & 255];
      }

      int length = data.size();
      OutputBuffer out = this.sink;
      // Huffman-encode only when it makes the string shorter.
      if((int)(bitLength + 7L >> 3) < length) {
         OutputBuffer buffer = new OutputBuffer();
         long bits = 0L;
         int pendingBits = 0;
         int count = data.size();

         for(int i = 0; i < count; ++i) {
            byte b = data.byteAt(i);
            int index = b & 255;
            int code = HuffmanTable.codes[index];
            byte codeLength = HuffmanTable.codeLengths[index];
            bits = bits << codeLength | code;
            pendingBits += codeLength;

            // Whole bytes are flushed from the top of the bit accumulator as soon as eight or more
            // bits are pending.
            while(pendingBits >= 8) {
               pendingBits -= 8;
               buffer.writeByte((int)(bits >> pendingBits));
            }
         }

         if(pendingBits > 0) {
            // The last partial byte is padded in its low bits with ones.
            buffer.writeByte((int)(bits << 8 - pendingBits | 255L >>> pendingBits));
         }

         ByteSequence byteData = buffer.readBytes(buffer.size);
         // The 0x80 bit in the 7-bit length prefix marks the string as Huffman-coded; the plain
         // branch uses 0.
         this.writeInteger(byteData.size(), 127, 128);
         out.write(byteData);
      } else {
         this.writeInteger(data.size(), 127, 0);
         out.write(data);
      }

   }

   public final void writeHeaders(ArrayList headerBlock) {
      // Size updates use a 5-bit prefix with pattern 001; a pending smaller size is sent before
      // the current maximum, and minTableSize is then reset.
      if(this.tableSizeUpdatePending) {
         int smallest = this.minTableSize;
         if(smallest < this.maxTableSize) {
            this.writeInteger(smallest, 31, 32);
         }

         this.tableSizeUpdatePending = false;
         this.minTableSize = Integer.MAX_VALUE;
         this.writeInteger(this.maxTableSize, 31, 32);
      }

      int headerCount = headerBlock.size();

      for(int headerIndex = 0; headerIndex < headerCount; ++headerIndex) {
         HeaderEntry header = (HeaderEntry)headerBlock.get(headerIndex);
         ByteSequence lowerCaseName = header.name.toAsciiLowercase();
         ByteSequence headerValue = header.value;
         Integer staticIndex = HeaderTables.nameIndex.get(lowerCaseName);
         // Index of the whole header, and index of its name only; -1 when absent.
         int index;
         int nameIndex;
         if(staticIndex != null) {
            int tableIndex = staticIndex;
            index = tableIndex + 1;
            // Static indices 2 to 7 share a name with the neighbouring entry, so the matched slot
            // and the next one are both checked for the value; a match on the next gives
            // tableIndex + 2.
            if(2 <= index && index < 8) {
               HeaderEntry[] staticTable = HeaderTables.staticTable;
               if(GlobalRouteHolder.areEqual(staticTable[tableIndex].value, headerValue)) {
                  nameIndex = index;
               } else if(GlobalRouteHolder.areEqual(staticTable[index].value, headerValue)) {
                  nameIndex = index;
                  index = tableIndex + 2;
               } else {
                  nameIndex = index;
                  index = -1;
               }
            } else {
               nameIndex = index;
               index = -1;
            }
         } else {
            nameIndex = -1;
            index = -1;
         }

         if(index == -1) {
            int length = this.dynamicTable.length;
            for(int i = this.head + 1; i < length; ++i) {
               HeaderEntry entry = this.dynamicTable[i];
               if(GlobalRouteHolder.areEqual(entry.name, lowerCaseName)) {
                  if(GlobalRouteHolder.areEqual(entry.value, headerValue)) {
                     // Dynamic indices follow the static table: the newest entry, at head+1, gets
                     // staticTable.length + 1.
                     index = HeaderTables.staticTable.length + (i - this.head);
                     break;
                  }

                  if(nameIndex == -1) {
                     nameIndex = i - this.head + HeaderTables.staticTable.length;
                  }
               }
            }
         }

         if(index != -1) {
            this.writeInteger(index, 127, 128);
         } else if(nameIndex == -1) {
            // 0x40 starts a literal with incremental indexing whose name is sent as a string; the
            // header is then added to the dynamic table.
            this.sink.writeByte(64);
            this.writeString(lowerCaseName);
            this.writeString(headerValue);
            this.insertEntry(header);
         } else {
            ByteSequence prefix = HeaderEntry.prefix;
            // Names starting with HeaderEntry.prefix, other than exemptName, go out as literals
            // without indexing with a 4-bit name index and are never stored; others use a 6-bit
            // index with 0x40 and are stored.
            if(lowerCaseName.startsWith(prefix, prefix.size()) && !GlobalRouteHolder.areEqual(HeaderEntry.exemptName, lowerCaseName)) {
               this.writeInteger(nameIndex, 15, 0);
               this.writeString(headerValue);
            } else {
               this.writeInteger(nameIndex, 63, 64);
               this.writeString(headerValue);
               this.insertEntry(header);
            }
         }
      }

   }

   /**
    * Values below prefixMax fit in the first byte; larger ones fill the prefix and continue in
    * 7-bit groups, low group first, with 0x80 on all but the last. For 1337 with prefixMax 31 and
    * no prefix bits, the bytes are 31, 154, 10.
    */
   public final void writeInteger(int value, int prefixMax, int prefixBits) {
      OutputBuffer out = this.sink;
      int extras;
      if(value < prefixMax) {
         out.writeByte(prefixBits | value);
      } else {
         out.writeByte(prefixBits | prefixMax);

         for(extras = value - prefixMax; extras >= 128; extras >>>= 7) {
            out.writeByte(extras & 127 | 128);
         }

         out.writeByte(extras);
      }

   }

   public HpackEncoder(OutputBuffer sink) {
      this.sink = sink;
      // The table starts with a 4096-byte limit and 8 slots, with head at the last slot.
      this.minTableSize = Integer.MAX_VALUE;
      this.maxTableSize = 4096;
      this.dynamicTable = new HeaderEntry[8];
      this.head = this.dynamicTable.length - 1;
   }
}
