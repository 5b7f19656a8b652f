/*
 * Gathers static helpers exposed to Java through @JvmStatic: little-endian stream reading and
 * writing, inflating and deflating, building turn-by-turn announcements from route segment
 * records, scroll-extent math for item layouts, TLS handshake and content-type parsing, theme
 * color lookup, manifest permission checks, and small coroutine, proxy and animation utilities. On
 * the route path, nextInstruction selects a SegmentRecord using hasInstructionText and
 * isJunctionType, then formats any follow-up step through formatDistance and formatInstruction.
 * The byte helpers pair up: readLittleEndianLong reads through readFully, and writeUInt16 goes
 * through writeLittleEndian. Of the object's mutable fields, the shown code changes only
 * nativeCallEnabled.
 */
package unnamed

import ai.dalnorex.app.MainActivity
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Arrays
import java.util.Locale
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

object NavHelper {
    @JvmField
    var sharedHolder: SharedHolder? = null

    @JvmField
    var cachedMethod: Method? = null

    @JvmField
    var initialized = false

    /**
     * Starts true. setTouchscreenBlocksFocusCompat clears it below API 29 the first time the
     * helper call fails with NoSuchMethodError, and no later call on that path tries again.
     */
    @JvmField
    var nativeCallEnabled = true

    @JvmField
    val EMPTY_VIEWS = emptyArray<Resumable>()

    @JvmField
    val INTERPOLATOR_NAMES = arrayOf("standard", "accelerate", "decelerate", "linear")

    @JvmField
    val EMPTY_HOLDER = SharedHolder(null, null, null)

    @JvmField
    val LOCK = Any()

    @JvmField
    val LOCATION_FEATURES = arrayOf(
        ApiFeature(1L, "name_ulr_private"),
        ApiFeature(1L, "name_sleep_segment_request"),
        ApiFeature(1L, "get_last_activity_feature_id"),
        ApiFeature(1L, "support_context_feature_id"),
        ApiFeature(2L, "get_current_location"),
        ApiFeature(1L, "get_last_location_with_request"),
        ApiFeature(1L, "set_mock_mode_with_callback"),
        ApiFeature(1L, "set_mock_location_with_callback"),
        ApiFeature(1L, "inject_location_with_callback"),
        ApiFeature(1L, "location_updates_with_callback"),
        ApiFeature(1L, "use_safe_parcelable_in_intents"),
        ApiFeature(1L, "flp_debug_updates"),
        ApiFeature(1L, "google_location_accuracy_enabled"),
        ApiFeature(1L, "geofences_with_callback"),
        ApiFeature(1L, "location_enabled")
    )

    @JvmStatic
    fun appendItem(list: Any?, item: Any?): Any? {
        // Builds a list lazily: a lone item is kept as itself, and only the second item promotes
        // it to an ArrayList with capacity 4. Example: appendItem(null, a) gives a, appendItem(a,
        // b) gives [a, b], and appendItem([a, b], c) adds c in place and returns the same list.
        if (list == null) return item
        if (list is ArrayList<*>) {
            (list as ArrayList<Any?>).add(item)
            return list
        }
        val newList = ArrayList<Any?>(4)
        newList.add(list)
        newList.add(item)
        return newList
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readFully(stream: InputStream, numBytes: Int): ByteArray? {
        val bytes = ByteArray(numBytes)
        var offset = 0
        // Loops because InputStream.read may return fewer bytes than asked, and each pass requests
        // only the remaining count. A negative read means the stream ended early; that goes to
        // Errors.raise with numBytes in the message, then null is returned. A numBytes of 0
        // returns an empty array without reading.
        while (offset < numBytes) {
            val read = stream.read(bytes, offset, numBytes - offset)
            if (read < 0) {
                Errors.raise(StringFormat.withNumber(numBytes, "Not enough bytes to read: "))
                return null
            }
            offset += read
        }
        return bytes
    }

    @JvmStatic
    @Throws(IOException::class)
    fun inflateBytes(stream: FileInputStream, compressedBytes: Int, maxBytes: Int): ByteArray {
        // Reads compressed input in 2 KiB chunks, feeds each chunk to the Inflater and appends the
        // output at deflateBufferIndex in one buffer of maxBytes. The loop stops once the inflater
        // finishes, needs a dictionary, or compressedBytes have been read. After the loop, both
        // the exact byte count and a finished inflater are required, or IllegalStateException is
        // thrown. The returned array is always maxBytes long, so bytes past the inflated output
        // stay zero.
        val inflater = Inflater()
        val deflateBuffer = ByteArray(maxBytes)
        try {
            var totalBytesRead = 0
            var deflateBufferIndex = 0

            val buffer = ByteArray(2 * 1024)
            while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedBytes) {
                val bytes = stream.read(buffer)
                if (bytes < 0) {
                    throw IllegalStateException("Invalid zip data. Stream ended after $totalBytesRead bytes. Expected $compressedBytes bytes")
                }
                inflater.setInput(buffer, 0, bytes)

                val count = maxBytes - deflateBufferIndex
                try {
                    deflateBufferIndex += inflater.inflate(deflateBuffer, deflateBufferIndex, count)
                } catch (e: DataFormatException) {
                    throw IllegalStateException(e.message)
                }

                totalBytesRead += bytes
            }
            if (totalBytesRead != compressedBytes) {
                throw IllegalStateException("Didn't read enough bytes during decompression." +
                        " expected=" + compressedBytes + " actual=" + totalBytesRead)
            }
            if (!inflater.finished()) {
                throw IllegalStateException("Inflater did not finish")
            }
        } finally {
            // end() releases the Inflater's native memory on every path, including the exceptions
            // thrown above.
            inflater.end()
        }

        return deflateBuffer
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readLittleEndianLong(stream: InputStream, numBytes: Int): Long {
        // Inverse of writeLittleEndian: byte i is shifted left by 8*i, so the first byte is the
        // least significant. Masking with 0xff stops sign extension; without it, byte 0xFF would
        // add -1. Example: bytes 0x34, 0x12 with numBytes 2 give 0x1234.
        val buf = readFully(stream, numBytes)

        var value = 0L
        for (i in 0 until numBytes) {
            value += (buf!![i].toLong() and 0xffL) shl (i shl 3)
        }
        return value
    }

    /**
     * Picks the step to announce at alongM from the entries whose range, approachDistance
     * to tolerantLimit, contains it. Returns null when entries is null, alongM is not
     * finite or nothing matches.
     */
    @JvmStatic
    fun nextInstruction(entries: List<SegmentRecord?>?, alongM: Double, nearArrival: Boolean, remainingM: Double, languageCode: String?): RouteInstruction? {
        var nextManeuver: SegmentRecord? = null
        var result: RouteInstruction? = null
        if (entries != null && alongM.isFinite()) {
            var chosen: SegmentRecord? = null
            for (entry in entries) {
                // An entry qualifies only when hasInstructionText accepts it, its speedLimit is
                // finite, and alongM lies within approachDistance..tolerantLimit with both bounds
                // inclusive; the negated comparisons keep those bounds inclusive.
                if (hasInstructionText(entry) && entry!!.speedLimit.isFinite() && !(alongM < entry.approachDistance) && !(alongM > entry.tolerantLimit)) {
                    if (chosen != null) {
                        val position = entry.speedLimit
                        val chosenPosition = chosen.speedLimit
                        // Skips entry unless it has a smaller position, or the same position and a
                        // smaller id, so the earliest step wins and ties go to the lowest id.
                        if (position >= chosenPosition && (position != chosenPosition || entry.id >= chosen.id)) continue
                    }
                    chosen = entry
                }
            }
            if (chosen != null) {
                val modifier: String? = chosen.note
                // A step counts as plain continuation when its unit is "continue" and its note is
                // null, empty or "straight". Only then is the junction look-ahead tried, and if no
                // junction qualifies the continue step is kept.
                val isStraightManeuver = "continue" == chosen.unit && (modifier == null || modifier.isEmpty() || "straight" == modifier)
                if (isStraightManeuver) {
                    // Look ahead for the first real junction when the current step only says "continue straight"
                    var junction: SegmentRecord? = null
                    for (candidate in entries) {
                        if (!hasInstructionText(candidate)) continue
                        val type = candidate!!.unit
                        val candidatePosition = candidate.speedLimit
                        // A candidate junction must cover alongM, sit at or past both
                        // alongM and the chosen step, and lie at most 400 ahead (450 for
                        // roundabouts). The nearest one by position wins.
                        if (!isJunctionType(type) || !candidatePosition.isFinite() || alongM < candidate.approachDistance || alongM > candidate.tolerantLimit || candidatePosition < alongM || candidatePosition < chosen.speedLimit || candidate.resolveSpeed(alongM) - alongM > (if (ManeuverInfo.isRoundabout(type)) 450.0 else 400.0)) continue
                        if (junction == null || candidatePosition < junction.speedLimit) junction = candidate
                    }
                    if (junction != null) {
                        chosen = junction
                    }
                }
                // Example: alongM 1000 and resolveSpeed 1234.6 give 235. A resolved value behind
                // alongM, such as 990, is clamped to 0.
                val maneuverDistance = Math.max(0L, Math.round(chosen.resolveSpeed(alongM) - alongM))
                result = RouteInstruction(chosen.id, chosen.code, chosen.unit, chosen.note, chosen.rawSpeedLimit?.toDouble(), maneuverDistance, chosen.ref, null, chosen.exitNumber)
            }
        }
        if (result == null) return null
        val distance: Long = result.distance
        val unit: String? = result.type
        // Only a non-arrive result that is a junction within 250 can get a follow-up step
        // attached; any other non-arrive result falls through to the final return unchanged.
        if ("arrive" != unit) {
            if (isJunctionType(unit) && distance <= 250L) {
                // split stays NaN when no entry matches the result's id, instruction text and
                // range, so every gap below is NaN and no follow-up step is attached.
                var split = Double.NaN
                // entries is non-null here because result is only built inside the entries != null
                // branch.
                for (next in entries!!) {
                    // The first entry with the result's id and instruction text whose range covers
                    // alongM supplies split, the position from which follow-up gaps are measured.
                    if (next != null && next.id == result.step && result.instruction == next.code &&
                            alongM >= next.approachDistance && alongM <= next.tolerantLimit) {
                        split = next.speedLimit
                        break
                    }
                }
                // Picks the nearest junction whose speedLimit lies more than 8 and at most 150
                // past split. Example: with split 500 and candidates at 505, 560 and 700, the gaps
                // are 5, 60 and 200, so only 560 qualifies and the follow-up distance is 60.
                for (next in entries) {
                    if (next == null) continue
                    val position = next.speedLimit
                    val label = next.code
                    // Unlike hasInstructionText, a blank code rejects the entry here even when its
                    // unit is a roundabout.
                    if (label == null || !label.any { !Character.isWhitespace(it) } || !isJunctionType(next.unit)) continue
                    val gap = position - split
                    if (!gap.isFinite() || gap <= 8.0 || gap > 150.0) continue
                    if (nextManeuver == null || position < nextManeuver.speedLimit) nextManeuver = next
                }
                if (nextManeuver != null) {
                    val thenLabel = RouteOptionsFormat.translate("then", languageCode)
                    val dist = Math.round(nextManeuver.speedLimit - split)
                    val step = RouteInstruction(nextManeuver.id, nextManeuver.code, nextManeuver.unit, nextManeuver.note, nextManeuver.rawSpeedLimit?.toDouble(), dist, nextManeuver.ref)
                    // The attached text is the translated "then" label, the formatted gap and the
                    // follow-up's own formatted instruction, giving for example the label followed
                    // by " 60 m: " and the instruction. The returned instruction keeps all of the
                    // result's other fields.
                    val text = thenLabel + " " + formatDistance(dist) + ": " + formatInstruction(step, languageCode)
                    return RouteInstruction(result.step, result.instruction, result.type, result.modifier, result.turnAngle, result.distance, result.id, text, result.exitNumber)
                }
                return result
            }
        } else if (!nearArrival) {
            // The arrive step is rewritten only while nearArrival is false. Its text becomes the
            // translated "approaching" label with an empty type. Its distance comes from
            // remainingM when that is finite (rounded, at least 0), otherwise from the result's
            // own distance.
            val arrivalDistance = if (remainingM.isFinite()) Math.max(0L, Math.round(remainingM)) else distance
            if (languageCode != null) {
                "pl" == Locale.forLanguageTag(languageCode).language
            }
            return RouteInstruction(result.step, RouteOptionsFormat.translate("approaching", languageCode), "", null, null, arrivalDistance, result.id)
        }
        // Reached for arrive steps while nearArrival is true, and for steps that are not junctions
        // or are farther than 250.
        return result
    }

    @JvmStatic
    fun toKotlinClassName(javaClassName: String): String? {
        // Maps a JVM class name or primitive keyword to the simple name of the matching Kotlin
        // type. Boxed and primitive forms share a name (int and java.lang.Integer both give Int),
        // every listed kotlin.jvm.internal companion object gives Companion, and Function0 through
        // Function22 keep their names. Any other input returns null.
        return when (javaClassName) {
            "kotlin.jvm.internal.DoubleCompanionObject" -> "Companion"
            "java.lang.Integer" -> "Int"
            "java.lang.Cloneable" -> "Cloneable"
            "java.lang.annotation.Annotation" -> "Annotation"
            "java.lang.Comparable" -> "Comparable"
            "java.util.Map" -> "Map"
            "java.util.Set" -> "Set"
            "double" -> "Double"
            "kotlin.jvm.internal.ByteCompanionObject" -> "Companion"
            "java.lang.CharSequence" -> "CharSequence"
            "java.util.Collection" -> "Collection"
            "java.lang.Float" -> "Float"
            "java.lang.Short" -> "Short"
            "kotlin.jvm.internal.CharCompanionObject" -> "Companion"
            "kotlin.jvm.internal.LongCompanionObject" -> "Companion"
            "java.util.Map\$Entry" -> "Entry"
            "int" -> "Int"
            "byte" -> "Byte"
            "char" -> "Char"
            "long" -> "Long"
            "boolean", "java.lang.Boolean" -> "Boolean"
            "java.util.List" -> "List"
            "kotlin.jvm.internal.ShortCompanionObject" -> "Companion"
            "float" -> "Float"
            "short" -> "Short"
            "java.lang.Character" -> "Char"
            "kotlin.jvm.internal.EnumCompanionObject" -> "Companion"
            "java.lang.Byte" -> "Byte"
            "java.lang.Enum" -> "Enum"
            "java.lang.Long" -> "Long"
            "kotlin.jvm.internal.FloatCompanionObject" -> "Companion"
            "java.util.Iterator" -> "Iterator"
            "java.util.ListIterator" -> "ListIterator"
            "kotlin.jvm.internal.StringCompanionObject" -> "Companion"
            "java.lang.Double" -> "Double"
            "java.lang.Number" -> "Number"
            "java.lang.Object" -> "Any"
            "java.lang.String" -> "String"
            "java.lang.Iterable" -> "Iterable"
            "kotlin.jvm.internal.BooleanCompanionObject" -> "Companion"
            "java.lang.Throwable" -> "Throwable"
            "kotlin.jvm.internal.IntCompanionObject" -> "Companion"
            "kotlin.jvm.functions.Function0" -> "Function0"
            "kotlin.jvm.functions.Function1" -> "Function1"
            "kotlin.jvm.functions.Function2" -> "Function2"
            "kotlin.jvm.functions.Function3" -> "Function3"
            "kotlin.jvm.functions.Function4" -> "Function4"
            "kotlin.jvm.functions.Function5" -> "Function5"
            "kotlin.jvm.functions.Function6" -> "Function6"
            "kotlin.jvm.functions.Function7" -> "Function7"
            "kotlin.jvm.functions.Function8" -> "Function8"
            "kotlin.jvm.functions.Function9" -> "Function9"
            "kotlin.jvm.functions.Function10" -> "Function10"
            "kotlin.jvm.functions.Function11" -> "Function11"
            "kotlin.jvm.functions.Function12" -> "Function12"
            "kotlin.jvm.functions.Function13" -> "Function13"
            "kotlin.jvm.functions.Function14" -> "Function14"
            "kotlin.jvm.functions.Function15" -> "Function15"
            "kotlin.jvm.functions.Function16" -> "Function16"
            "kotlin.jvm.functions.Function17" -> "Function17"
            "kotlin.jvm.functions.Function18" -> "Function18"
            "kotlin.jvm.functions.Function19" -> "Function19"
            "kotlin.jvm.functions.Function20" -> "Function20"
            "kotlin.jvm.functions.Function21" -> "Function21"
            "kotlin.jvm.functions.Function22" -> "Function22"
            else -> null
        }
    }

    @JvmStatic
    fun setTouchscreenBlocksFocusCompat(viewGroup: ViewGroup, touchscreenBlocksFocus: Boolean) {
        // From API 29 the helper is called directly. Below that, the call is attempted only while
        // nativeCallEnabled holds; a NoSuchMethodError clears the flag, so the failure happens
        // once and later calls skip the setting silently.
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupHelper.setTouchscreenBlocksFocus(viewGroup, touchscreenBlocksFocus)
            return
        }
        if (nativeCallEnabled) {
            try {
                ViewGroupHelper.setTouchscreenBlocksFocus(viewGroup, touchscreenBlocksFocus)
            } catch (e: NoSuchMethodError) {
                nativeCallEnabled = false
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeLittleEndian(stream: OutputStream, value: Long, numBytes: Int) {
        // Writes the least significant byte first, one byte per 8-bit shift. Example: value 0x1234
        // with numBytes 2 writes 0x34, then 0x12. Bytes of value beyond numBytes are dropped.
        val bytes = ByteArray(numBytes)
        for (i in 0 until numBytes) {
            bytes[i] = ((value shr (i shl 3)) and 0xffL).toByte()
        }
        stream.write(bytes)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeUInt16(stream: ByteArrayOutputStream, value: Int) {
        // Only the low 16 bits are written: 70000 (0x11170) writes 0x70, then 0x11.
        writeLittleEndian(stream, value.toLong(), 2)
    }

    // Adds a default job when the context has none
    @JvmStatic
    fun scopeOf(context: TaskContext): WrappedScope {
        return WrappedScope(if (context.get(ContextKeys.JOB) == null) context.plus(TaskJob()) else context)
    }

    @JvmStatic
    fun wrapSerializer(serializer: ValueSerializer): WrappingSerializer {
        return WrappingSerializer(serializer)
    }

    @JvmStatic
    fun isJunctionType(unit: String?): Boolean {
        // A unit counts as a junction when it is turn, fork, off ramp, on ramp or merge, or when
        // ManeuverInfo.isRoundabout accepts it. Continue, arrive and null do not count.
        return "turn" == unit || "fork" == unit || "off ramp" == unit || "on ramp" == unit || "merge" == unit || ManeuverInfo.isRoundabout(unit)
    }

    @JvmStatic
    suspend fun awaitCloseSuspend(scope: ChannelScope, onClose: Releasable) {
        // The caller's own Job must be the scope object itself, so only the producer coroutine can
        // wait. Any other caller goes to Errors.raise and returns without calling onClose.release.
        if (coroutineContext[Job] !== scope) {
            Errors.raise("awaitClose() can only be invoked from the producer context")
            return
        }
        try {
            // Suspends until the handler registered through invokeOnClose resumes cont. The
            // finally block runs onClose.release both after a normal close and when the wait is
            // cancelled.
            suspendCancellableCoroutine<Any?> { cont -> scope.invokeOnClose(CloseHandler(cont)) }
        } finally {
            onClose.release()
        }
    }

    @JvmStatic
    fun castToBoundary(type: Class<*>, handler: InvocationHandler?): Any? {
        if (handler == null) {
            return null
        }
        // Creates a dynamic proxy that implements only type, is loaded through NavHelper's class
        // loader, and routes every call to handler. Proxy.newProxyInstance throws
        // IllegalArgumentException when type is not an interface.
        return type.cast(Proxy.newProxyInstance(NavHelper::class.java.classLoader, arrayOf(type), handler))
    }

    @JvmStatic
    @Throws(IOException::class)
    fun deflate(data: ByteArray): ByteArray {
        // Closing the DeflaterOutputStream through use finishes the compressed stream before
        // toByteArray reads it. The explicit end() is still needed, because the stream's close
        // does not end a Deflater supplied by the caller.
        val deflater = Deflater(1)
        val out = ByteArrayOutputStream()
        try {
            DeflaterOutputStream(out, deflater).use { dos ->
                dos.write(data)
            }
        } finally {
            deflater.end()
        }

        return out.toByteArray()
    }

    @JvmStatic
    fun countItemsBetween(
        state: ScrollState,
        helper: EdgeMeasure,
        left: View?, // can be null
        right: View?, // can be null
        layoutManager: ItemLayout,
        isHorizontal: Boolean,
    ): Int {
        // Returns 0 when there are no children, no items, or either view is null. In the vertical
        // case the result is an inclusive count between the two positions from
        // ItemLayout.positionOf: 3 and 7 give 5. In the horizontal case it is the distance from
        // left's start to right's end, capped at helper.totalSpace().
        if (layoutManager.childCount() == 0 || state.itemCount() == 0 || left == null || right == null) {
            return 0
        }
        if (!isHorizontal) {
            return abs(ItemLayout.positionOf(left) - ItemLayout.positionOf(right)) + 1
        }
        val distance = helper.endOf(right) - helper.startOf(left)
        return min(helper.totalSpace(), distance)
    }

    @JvmStatic
    fun getOffsetBetween(
        state: ScrollState,
        helper: EdgeMeasure,
        origin: View?, // can be null
        dest: View?, // can be null
        layoutManager: ItemLayout,
        isHorizontal: Boolean,
        reversedLayout: Boolean
    ): Int {
        if (layoutManager.childCount() == 0 || state.itemCount() == 0 || origin == null || dest == null) {
            return 0
        }
        // Positions are ordered by min and max, so origin and dest may be passed in either order.
        val startPos = min(ItemLayout.positionOf(origin), ItemLayout.positionOf(dest))
        val endPos = max(ItemLayout.positionOf(origin), ItemLayout.positionOf(dest))

        // Number of items scrolled past, counted from the start or, when reversed, from the end
        val scrollOffset: Int = if (reversedLayout) {
            // Example: 20 items with endPos 14 in a reversed layout give 20 - 14 - 1 = 5; in a
            // normal layout, startPos 4 gives 4.
            max(0, state.itemCount() - endPos - 1)
        } else {
            max(0, startPos)
        }
        if (!isHorizontal) {
            return scrollOffset
        }
        val offsetScale =
            abs(helper.endOf(dest) - helper.startOf(origin)).toFloat() /
                    (abs(ItemLayout.positionOf(origin) - ItemLayout.positionOf(dest)) + 1)
        // offsetScale is the average extent per visible item, and the offset is the items scrolled
        // past times that average, plus start padding minus origin's start. Example: extent 400
        // over positions 4..7 gives 100 per item, so startPos 4, padding 0 and an origin start of
        // -30 give 4*100 + 30 = 430.
        val offset: Int = Math.round(scrollOffset * offsetScale
                        + (helper.startPadding() - helper.startOf(origin)))
        return offset
    }

    @JvmStatic
    fun getItemSpan(
        state: ScrollState,
        helper: EdgeMeasure,
        left: View?, // can be null
        right: View?, // can be null
        layoutManager: ItemLayout,
        isHorizontal: Boolean,
    ): Int {
        // In the vertical case the span is the total item count. In the horizontal case the
        // visible extent is averaged over the visible items, scaled to all items and truncated:
        // extent 500 over positions 2..6 is 100 per item, so 20 items give 2000.
        if (layoutManager.childCount() == 0 || state.itemCount() == 0 || left == null || right == null) {
            return 0
        }
        if (!isHorizontal) {
            return state.itemCount()
        }
        val visibleSpan = helper.endOf(right) - helper.startOf(left)
        val viewsItemCount = abs(ItemLayout.positionOf(left) - ItemLayout.positionOf(right)) + 1
        val avgSizePerRow: Float
        avgSizePerRow = visibleSpan.toFloat() / viewsItemCount
        val total = (avgSizePerRow * state.itemCount()).toInt()
        return total
    }

    @JvmStatic
    fun runInScope(block: TwoArgFunction<Any?, Any?, Any?>, view: Resumable): Any? {
        val coroutine = ScopedCoroutine(view, view.context)
        return CoroutineStarter.startUndispatched(coroutine, true, coroutine, block)
    }

    @JvmStatic
    fun describeSource(info: SourceInfo?): String {
        // Example: name a, variant b, quality 2 and fromNetwork false give a/b/q2/local, and a
        // null info gives a single dash.
        if (info == null) {
            return "-"
        }
        return "${info.name}/${info.variant}/q${info.quality}${if (info.fromNetwork) "/net" else "/local"}"
    }

    @JvmStatic
    fun formatInstruction(step: RouteInstruction, languageCode: String?): String {
        // A null instruction counts as empty text. Without an exit number, the text is returned as
        // is, with a roundabout phrase only when the text is blank. With an exit number, a
        // localized exit clause is added unless the text already mentions an exit, followed by a
        // left or right hint from turnAngle.
        var text = step.instruction ?: ""
        val exitNumber = step.exitNumber

        if (exitNumber == null) {
            if (text.any { !Character.isWhitespace(it) }) return text
            if (!ManeuverInfo.isRoundabout(step.type)) return text
            // This phrase array and the direction arrays below each have eight entries indexed by
            // RouteOptionsFormat.languageIndex, so all of them must keep the same language order
            // and length.
            return arrayOf("Na rondzie", "At the roundabout", "În sensul giratoriu", "На кільці", "Žiedinėje sankryžoje", "На кръговото движение", "I rundkjøringen", "I rondellen")[RouteOptionsFormat.languageIndex(languageCode)]
        }
        val relativeBearingDeg = step.turnAngle

        // Only a turnAngle in 225..315 (left) or 45..135 (right), bounds inclusive, gives a hint.
        // For example, 270 gives left and 90 gives right, while 0, 180 and NaN give no hint.
        val direction = if (relativeBearingDeg != null && relativeBearingDeg.isFinite()) {
            if (relativeBearingDeg in 225.0..315.0) {
                arrayOf("w lewo", "left", "la stânga", "ліворуч", "į kairę", "наляво", "til venstre", "åt vänster")[RouteOptionsFormat.languageIndex(languageCode)]
            } else if (relativeBearingDeg in 45.0..135.0) {
                arrayOf("w prawo", "right", "la dreapta", "праворуч", "į dešinę", "надясно", "til høyre", "åt höger")[RouteOptionsFormat.languageIndex(languageCode)]
            } else null
        } else {
            null
        }

        // Build roundabout clause in the target language
        val exitClause = when (RouteOptionsFormat.normalizeLanguage(languageCode)) {
            "bg" -> StringFormat.wrapNumber(exitNumber, "на кръговото поемете ", "-ия изход")
            "lt" -> StringFormat.wrapNumber(exitNumber, "žiede pasirinkite ", "-ą išvažiavimą")
            "no" -> StringFormat.wrapNumber(exitNumber, "ta ", ". avkjørsel i rundkjøringen")
            "pl" -> {
                // Exits 1 to 9 use Polish ordinal words. Any other number falls back to digits
                // followed by a dot, so 12 becomes "12.".
                val ordinalPl = arrayOf("pierwszy", "drugi", "trzeci", "czwarty", "piąty", "szósty", "siódmy", "ósmy", "dziewiąty")
                val n = exitNumber
                val ordinal = if (n in 1..9) ordinalPl[n - 1] else "$n."
                StringFormat.appendNumber(StringBuilder("na rondzie wybierz "), ordinal, " zjazd")
            }
            "ro" -> StringFormat.withNumber(exitNumber, "în sensul giratoriu ia ieșirea ")
            "sv" -> StringFormat.wrapNumber(exitNumber, "ta ", ":e avfarten i rondellen")
            "uk" -> StringFormat.withNumber(exitNumber, "на кільці з'їзд ")
            else -> StringFormat.withNumber(exitNumber, "at the roundabout take exit ")
        }

        // If the text already seems to contain an exit mention, keep it as is;
        // otherwise append the roundabout clause.
        val hasExitHint = text.lowercase()
            .matches(Regex(".*(zjazd|avkj[øo]rsel|avfart|\\bexit\\b|ie[sș]ir|изход|з'їзд|išvažiav|liittym).*"))

        // The hint regex runs on the lowercased text and matches exit words of the supported
        // languages anywhere in it. When no such word is found, blank text is replaced by the
        // clause, and other text gets the clause joined after " · ".
        if (!hasExitHint) {
            text = if (!text.any { !Character.isWhitespace(it) }) exitClause else StringFormat.joinText(text, " · ", exitClause)
        }

        if (direction != null) {
            // The direction goes last, after any exit clause, for example text + " (left)".
            text += " ($direction)"
        }

        return text
    }

    @JvmStatic
    fun formatDistance(meters: Long): String {
        // From 1000 up, the result is kilometres with one decimal in the Polish locale, so 1234
        // gives "1,2 km". From 100 to 999 it rounds to the nearest 50 m: 437 gives 450 m, and 975
        // gives "1000 m". Below 100 it rounds to the nearest 10 m with halves rounded up: 64 gives
        // 60 m and 65 gives 70 m.
        return if (meters >= 1000L) {
            String.format(Locale.forLanguageTag("pl-PL"), "%.1f km", meters / 1000.0)
        } else if (meters >= 100L) {
            (Math.round(meters / 50.0) * 50L).toString() + " m"
        } else {
            (Math.round(meters.toDouble() / 10.0) * 10L).toString() + " m"
        }
    }

    @JvmStatic
    fun createEntry(first: String?, second: String?): TextEntry {
        return TextEntry(false, first, second, null, null)
    }

    @JvmStatic
    fun handshakeOf(session: SSLSession): HandshakeInfo? {
        // Checks the session in a fixed order: the cipher suite must be present and must not be
        // one of the two null suites, then the protocol must be present and must not be NONE. The
        // null cases go to Errors.raise and the rejected values go to Errors.reject, each followed
        // by a null return.
        val emptyList = EmptyLists.LIST
        val cipherSuite = session.cipherSuite
        if (cipherSuite != null) {
            if (cipherSuite != "TLS_NULL_WITH_NULL_NULL" && cipherSuite != "SSL_NULL_WITH_NULL_NULL") {
                val suite = CipherSuiteInfo.REGISTRY.forName(cipherSuite)
                val protocol = session.protocol
                if (protocol != null) {
                    if ("NONE" != protocol) {
                        val tlsVersion = ParameterErrors.tlsVersionFor(protocol)
                        // Peer certificates are read inside a try because an unverified peer
                        // throws SSLPeerUnverifiedException. That case and a null array both
                        // become the empty list. Certificate arrays are copied before being
                        // wrapped by ListUtils.immutableListOf.
                        val peerList = try {
                            val peerCertificates = session.peerCertificates
                            if (peerCertificates != null) {
                                ListUtils.immutableListOf(Arrays.copyOf(peerCertificates, peerCertificates.size))
                            } else {
                                emptyList
                            }
                        } catch (e: SSLPeerUnverifiedException) {
                            emptyList
                        }
                        val localCertificates = session.localCertificates
                        val localList = if (localCertificates != null) {
                            ListUtils.immutableListOf(Arrays.copyOf(localCertificates, localCertificates.size))
                        } else {
                            emptyList
                        }
                        return HandshakeInfo(tlsVersion, suite, localList, CertificateSupplier(peerList, 1.toByte()))
                    }
                    Errors.reject("tlsVersion == NONE")
                    return null
                }
                Errors.raise("tlsVersion == null")
                return null
            }
            Errors.reject("cipherSuite == $cipherSuite")
            return null
        }
        Errors.raise("cipherSuite == null")
        return null
    }

    @JvmStatic
    fun parseContentType(text: String): ContentType? {
        // The type/subtype pattern must match at the start of text, and the type is lowercased
        // with Locale.US. Parameter matching then resumes at each previous match end until the
        // text is consumed. Any stretch that PARAMETER cannot match throws
        // IllegalArgumentException quoting the remaining text.
        val matcher = ContentType.TYPE_SUBTYPE.matcher(text)
        if (matcher.lookingAt()) {
            val type = matcher.group(1).lowercase(Locale.US)
            matcher.group(2).lowercase(Locale.US)
            val parameters = ArrayList<String?>()
            val parameterMatcher = ContentType.PARAMETER.matcher(text)
            var end = matcher.end()
            while (end < text.length) {
                parameterMatcher.region(end, text.length)
                if (!parameterMatcher.lookingAt()) {
                    throw IllegalArgumentException("Parameter is not formatted correctly: \"" + text.substring(end) + "\" for: \"" + text + "\"")
                }
                val name: String? = parameterMatcher.group(1)
                // A match without a name group advances past that stretch without storing a pair.
                if (name == null) {
                    end = parameterMatcher.end()
                    continue
                }
                var parameterValue: String? = parameterMatcher.group(2)
                // The value comes from group 2, or from group 3 when group 2 is absent. A group 2
                // value wrapped in single quotes loses them only when it is longer than two
                // characters, so '' stays as it is.
                if (parameterValue == null) {
                    parameterValue = parameterMatcher.group(3)
                } else if (parameterValue.startsWith("'") && parameterValue.endsWith("'") && parameterValue.length > 2) {
                    parameterValue = parameterValue.substring(1, parameterValue.length - 1)
                }
                // parameters is a flat list of alternating names and values, two slots per
                // parameter.
                parameters.add(name)
                parameters.add(parameterValue)
                end = parameterMatcher.end()
            }
            return ContentType(text, type, parameters.toTypedArray())
        }
        // Text whose start does not match the type/subtype pattern goes to Errors.raiseQuoted, and
        // null is returned.
        Errors.raiseQuoted("No subtype found for: \"", text)
        return null
    }

    @JvmStatic
    fun resolveColorAttr(ctx: Context, attr: Int): Int {
        val colorValue = ThemeHelper.resolveAttribute(ctx.theme, attr)
        // An attribute that points at a resource (nonzero resourceId) is looked up through
        // getColor. Otherwise its data is used as the color, and an unresolved attribute gives 0.
        val color = if (colorValue != null) (if (colorValue.resourceId != 0) ctx.getColor(colorValue.resourceId) else colorValue.data) else null
        return color ?: 0
    }

    @JvmStatic
    fun resolveColorOrThrow(view: View, attr: Int): Int {
        val context = view.context
        val themeContext = view.context
        val canonicalName = view.javaClass.canonicalName
        // Unlike resolveColorAttr, an unresolved attribute throws IllegalArgumentException naming
        // the view's class and the attribute's resource name. A resolved value follows the same
        // resource-or-data rule.
        val value = ThemeHelper.resolveAttribute(themeContext.theme, attr)
            ?: throw IllegalArgumentException(String.format("%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                canonicalName, themeContext.resources.getResourceName(attr)))
        val resourceId = value.resourceId
        if (resourceId != 0) {
            return context.getColor(resourceId)
        }
        return value.data
    }

    @JvmStatic
    fun wrapIfNeeded(serializer: ValueSerializer): ValueSerializer {
        // A serializer whose descriptor is already nullable is returned unchanged, so repeated
        // calls do not stack NullableValueSerializer layers.
        if (serializer.descriptor.isNullable) {
            return serializer
        }
        return NullableValueSerializer(serializer)
    }

    @JvmStatic
    fun getMissingPermissions(context: Context, permissions: Array<String>): Array<String> {
        val missing = ArrayList<String>()
        var requestedPermissions: Array<String>? = null
        try {
            // Any exception while reading the package info is treated as having no declared list.
            val packageInfo = PackageHelper.getPackageInfo(context.packageManager, context.packageName, 4096L)
            if (packageInfo != null) {
                requestedPermissions = packageInfo.requestedPermissions
            }
        } catch (e: Exception) {
            requestedPermissions = null
        }
        // When the declared list is missing or empty, the input array itself is returned, so every
        // permission counts as missing. Otherwise the result keeps, in input order, the
        // permissions that are not declared. Example: if only CAMERA is declared, input CAMERA and
        // RECORD_AUDIO gives RECORD_AUDIO.
        if (requestedPermissions == null || requestedPermissions.isEmpty()) {
            return permissions
        }
        val requested = ArrayList(Arrays.asList(*requestedPermissions))
        for (perm in permissions) {
            if (!requested.contains(perm)) {
                missing.add(perm)
            }
        }

        return missing.toTypedArray()
    }

    @JvmStatic
    fun isPermissionRequested(context: Context, permission: String): Boolean {
        var requestedPermissions: Array<String>? = null
        try {
            val packageInfo = PackageHelper.getPackageInfo(context.packageManager, context.packageName, 4096L)
            if (packageInfo != null) {
                requestedPermissions = packageInfo.requestedPermissions
            }
        } catch (e: Exception) {
            requestedPermissions = null
        }
        // Consistent with getMissingPermissions: when the declared list cannot be read or is
        // empty, the permission counts as not requested.
        return if (requestedPermissions == null || requestedPermissions.isEmpty()) {
            false
        } else ArrayList(Arrays.asList(*requestedPermissions)).contains(permission)
    }

    @JvmStatic
    fun hasInstructionText(step: SegmentRecord?): Boolean {
        if (step == null) {
            return false
        }
        val instruction: String? = step.code
        // Whitespace-only codes count as no text, but a roundabout unit still qualifies. That lets
        // a roundabout step with a blank code be chosen and later phrased by formatInstruction.
        if (instruction != null && instruction.any { !Character.isWhitespace(it) }) {
            return true
        }
        return ManeuverInfo.isRoundabout(step.unit)
    }

    @JvmStatic
    fun hasAllPermissions(activity: MainActivity, permissions: Array<String>): Boolean {
        // Stops at the first permission whose check result is nonzero; an empty array returns
        // true.
        for (permission in permissions) {
            if (RouteOptionsFormat.checkPermission(activity, permission) != 0) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun blendColorAlpha(color: Int, blendColor: Int, alpha: Float): Int {
        // The overlay keeps blendColor's RGB with its own alpha scaled by alpha: an alpha of 200
        // and a factor of 0.5 give 100. That overlay is then passed to ColorMath.composite
        // together with color.
        val alphaBase = Color.alpha(blendColor)
        val alphaOverlay = Math.round(alphaBase * alpha)
        return ColorMath.composite(ColorMath.withAlpha(blendColor, alphaOverlay), color)
    }

    @JvmStatic
    fun createSink(initializer: Releasable): LazyValue {
        // The holder starts with Uninitialized.MARKER as its value and initializer stored beside
        // it; nothing is run here.
        val marker = Uninitialized.MARKER
        val lazy = UnsafeLazyValue()
        lazy.initializer = initializer
        lazy.value = marker
        return lazy
    }

    // Adds an empty animator lasting as long as the longest one so the set reports the full duration
    @JvmStatic
    fun playTogetherWithDuration(set: AnimatorSet, animators: ArrayList<Animator>) {
        // Example: animators of 300 ms with a 100 ms delay and 350 ms with no delay give a total
        // of 400, so the padding animator lasts 400. The padding is inserted at index 0 of the
        // caller's own list, which is therefore changed. An empty list gives a padding of 0.
        val size = animators.size
        var total = 0L
        for (i in 0 until size) {
            val animator = animators[i]
            val startDelay = animator.startDelay
            total = Math.max(total, animator.duration + startDelay)
        }
        val padding: Animator = ValueAnimator.ofInt(0, 0)
        padding.duration = total
        animators.add(0, padding)
        set.playTogether(animators)
    }
}
