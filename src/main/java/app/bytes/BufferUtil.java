package app.bytes;

import java.io.EOFException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okio.Buffer;
import okio.Options;
import okio.Segment;

/**
 * Helpers for matching buffered bytes against option tries and reading lines.
 */
public final class BufferUtil {

 /**
  * Lowercase hex digits indexed by nibble value 0..15, so a byte 0x3c maps to '3' and 'c'.
  */
 public static final byte[] HEX_DIGITS =
  "0123456789abcdef".getBytes(Charsets.UTF_8);

 /**
  * Returns the index of the matched option, or the last matched prefix index when nothing more matches.
  * Returns -2 when the data ran out before a match was complete and selectTruncated is set.
  */
 public static final int select(Buffer source, Options options, boolean selectTruncated) {
  Intrinsics.checkNotNullParameter(source, "<this>");
  Intrinsics.checkNotNullParameter(options, "options");

  Segment s = source.head;
  if (s == null) return selectTruncated ? -2 : -1;

  byte[] data = s.data;
  int pos = s.pos;
  int limit = s.limit;

  int[] trie = options.getTrie$okio();
  int triePos = 0;

  // Holds the latest option index reached as a complete prefix; it is returned when the input
  // stops matching.
  int prefixIndex = -1;
  navigate:
  while (true) {
   // Each trie node starts with a node word, then a prefix index, where -1 means no option ends
   // here.
   int trieNode = trie[triePos++];

   int nextStep;

   int prefixIndexCandidate = trie[triePos++];
   if (prefixIndexCandidate != -1) {
    prefixIndex = prefixIndexCandidate;
   }
   // Data already ran out on a previous step, so only the prefix index of this node is recorded.
   if (s == null) break;

   // A negative node word is a scan of -trieNode literal bytes; otherwise it is a select among
   // trieNode single-byte choices.
   if (trieNode < 0) {
    // Compare a run of bytes against the trie until one doesn't match.
    int count = triePos + (trieNode * -1);
    while (true) {
     int b = data[pos++] & 0xff;
     if (b != trie[triePos++]) return prefixIndex;
     boolean scanComplete = (triePos == count);

     // If we have run out of data, advance to the next segment.
     if (pos == limit) {
      Intrinsics.checkNotNull(s);
      s = s.next;
      Intrinsics.checkNotNull(s);
      pos = s.pos;
      data = s.data;
      limit = s.limit;
      // Segments form a ring, so getting back to head means every buffered byte has been consumed.
      if (s == source.head) {
       if (!scanComplete) break navigate; // Ran out of data mid-scan.
       s = null;
      }
     }

     if (scanComplete) {
      nextStep = trie[triePos];
      break;
     }
    }
   } else {
    int selectChoiceCount = trieNode;
    int b = data[pos++] & 0xff;
    int selectLimit = triePos + selectChoiceCount;
    while (true) {
     if (triePos == selectLimit) return prefixIndex;// No matching options.
     if (b == trie[triePos]) {
      // Each choice's next step is stored selectChoiceCount slots after its byte.
      nextStep = trie[triePos + selectChoiceCount];
      break;
     }
     triePos++;
    }

    if (pos == limit) {
     s = s.next;
     Intrinsics.checkNotNull(s);
     pos = s.pos;
     data = s.data;
     limit = s.limit;
     if (s == source.head) {
      s = null;
     }
    }

    // A non-negative step is the matched option index; a negative step is the trie position of the
    // next node, negated.
    if (nextStep >= 0) return nextStep;
    triePos = -nextStep;
    continue;
   }

   if (nextStep >= 0) return nextStep;
   triePos = -nextStep;
  }

  if (selectTruncated) return -2;
  return prefixIndex;
 }

 public static final String readLine(Buffer source, long newline) throws EOFException {
  Intrinsics.checkNotNullParameter(source, "<this>");
  String result;

  // newline is the index of '\n'; a preceding '\r' is dropped too, so "ab\r\n" yields "ab" and
  // consumes 4 bytes.
  if (newline > 0 && source.getByte(newline - 1) == (byte) '\r') {
   // Read everything until '\r\n', then skip the '\r\n'.
   result = source.readUtf8(newline - 1);
   source.skip(2);
  } else {
   // Read everything until '\n', then skip the '\n'.
   result = source.readUtf8(newline);
   source.skip(1);
  }

  return result;
 }

}
