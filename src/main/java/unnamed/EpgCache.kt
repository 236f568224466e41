package unnamed

import android.content.Context
import android.content.SharedPreferences
import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource
import org.json.JSONObject
import java.io.EOFException

/**
 * Three modes chosen by constructor and recorded in kind. Mode 0 is a bitset of 64 bits per
 * bucket, chained through storage. Mode 1 is a per-channel EPG store in SharedPreferences. Mode 2
 * is a header reader. Each method casts storage to its own mode's type.
 */
class EpgCache {
    @JvmField
    val kind: Int

    @JvmField
    var bits: Long

    @JvmField
    var storage: Any? = null

    /**
     * EPG cache backed by its own SharedPreferences file, named from a hash of the trimmed id.
     * Entries older than ten minutes are ignored.
     */
    constructor(context: Context, streamId: String) {
        kind = 1
        val applicationContext = context.applicationContext
        // The id is trimmed before hashing, so ids differing only in surrounding spaces share a
        // file.
        val prefs = applicationContext.getSharedPreferences(
            "epg_" + Integer.toHexString(streamId.trim().hashCode()), 0,
        )
        storage = prefs
        // Entry lifetime in milliseconds: 10 × 60 × 1000 = 600,000.
        this.bits = 10 * 60 * 1000L

        // One-time cleanup: clear the shared "epg" file the first time this file is opened.
        if (!prefs.getBoolean("_isolated_v286", false)) {
            applicationContext.getSharedPreferences("epg", 0).edit().clear()
                .apply()
            prefs.edit().putBoolean("_isolated_v286", true)
                .apply()
        }
    }

    constructor() {
        kind = 0
        this.bits = 0L
    }

    /**
     * Header reader over [source]; [bits] holds the remaining length budget for the lines read.
     */
    constructor(source: BufferedSource) {
        kind = 2
        storage = source
        // Budget of 256 × 1024 = 262,144 characters across all header lines.
        bits = 262144L
    }

    /**
     * Clear a singular bit
     */
    fun clearBit(i: Int) {
        // With no child, a high bit is already clear, so no bucket is created.
        if (i >= 64) {
            val u = storage as EpgCache?
            u?.clearBit(i - 64)
        } else {
            bits = bits and (1L shl i).inv()
        }
    }

    /**
     * Return the number of bits before I
     */
    fun countBitsBefore(i: Int): Int {
        val u = storage as EpgCache?
        val b: Long
        if (u == null) {
            // Example: bits = 0b1011 and i = 2 keeps 0b11 and returns 2.
            b = if (i >= 64) bits else bits and ((1L shl i) - 1)
        } else {
            if (i >= 64) {
                val x = u.countBitsBefore(i - 64)
                // A higher index counts every set bit in this bucket plus the child's count.
                return java.lang.Long.bitCount(bits) + x
            }
            b = bits and ((1L shl i) - 1)
        }

        return java.lang.Long.bitCount(b)
    }

    /**
     * Create the next bucket, holding the bits from index 64 on
     */
    fun ensureChild() {
        if (storage == null) {
            storage = EpgCache()
        }
    }

    /**
     * Last cached programme for this channel if it is still recent enough and has not ended; else null.
     */
    fun getProgram(streamId: String): EpgEntry? {
        val json = (storage as SharedPreferences).getString(
            streamId,
            null,
        ) ?: return null

        // Unparsable JSON is treated as a miss.
        val o = runCatching { JSONObject(json) }.getOrNull() ?: return null
        // A missing "at" reads as 0, so such an entry is always stale.
        if (System.currentTimeMillis() - o.optLong(
                "at",
            ) > bits
        ) {
            return null
        }
        val epgEntry = EpgEntry(o.optString("title"), "", o.optLong("start"), o.optLong("end"), false)
        // end is compared in Unix seconds, while "at" holds milliseconds.
        return if (epgEntry.end > System.currentTimeMillis() / 1000) epgEntry else null
    }

    fun getBit(i: Int): Boolean {
        if (i >= 64) {
            // Reading a high index creates the child bucket if it is absent.
            ensureChild()
            return (storage as EpgCache).getBit(i - 64)
        } else {
            return (bits and (1L shl i)) != 0L
        }
    }

    /**
     * Insert bit at I
     */
    fun insertBit(i: Int, bit: Boolean) {
        if (i >= 64) {
            ensureChild()
            (storage as EpgCache).insertBit(i - 64, bit)
        } else {
            // Bit 63 is shifted out and must be carried into the child at index 0.
            val top = (bits and Long.MIN_VALUE) != 0L
            val mask = (1L shl i) - 1
            // Bits at i and above move up one. Example: bits 0b101 with i = 1 gives 0b1001, and
            // setting the new bit gives 0b1011.
            bits = ((bits and mask.inv()) shl 1) or (bits and mask)
            if (bit) setBit(i) else clearBit(i)
            // The carry is pushed even when false if a child exists, so the child's bits shift up
            // too.
            if (top || storage != null) {
                ensureChild()
                (storage as EpgCache).insertBit(0, top)
            }
        }
    }

    /**
     * Store a programme for this channel under the given stream id
     */
    fun putProgram(streamId: String, epgEntry: EpgEntry) {
        (storage as SharedPreferences).edit().putString(
            streamId,
            JSONObject().put("title", epgEntry.title).put("start", epgEntry.start).put(
                "end",
                epgEntry.end,
            ).put(
                "at", System.currentTimeMillis(),
            ).toString(),
        ).apply()
    }

    /**
     * Reads header lines until an empty one. A colon after the first character splits name and value;
     * any other line is a value with an empty name, without a leading colon.
     */
    @Throws(EOFException::class)
    fun readHeaders(): Headers {
        val result = Headers.Builder()
        while (true) {
            val line = (storage as BufferedSource).readUtf8LineStrict(bits)
            // Each line's length is deducted, so the budget covers all lines together.
            bits -= line.length.toLong()

            if (line.isEmpty()) {
                return result.build()
            }
            // Searching from index 1 means a leading colon never yields an empty name. "a:b" gives
            // name "a" and value "b"; values are not trimmed.
            val i = line.indexOf(':', 1)
            if (i != -1) {
                val name = line.substring(0, i)
                val value = line.substring(i + 1)
                addHeaderLenient(result, name, value)
            } else {
                val value = if (line[0] == ':') line.substring(1) else line
                addHeaderLenient(result, "", value)
            }
        }
    }

    /**
     * Remove bit at I; returns whether it was set
     */
    fun removeBit(i: Int): Boolean {
        if (i >= 64) {
            ensureChild()
            return (storage as EpgCache).removeBit(i - 64)
        } else {
            val x = 1L shl i
            val b = (bits and x) != 0L
            bits = bits and x.inv()
            val mask = x - 1
            // Bit i is already cleared, so rotating the upper part moves higher bits down one and
            // brings a zero into bit 63. Example: 0b1011 with i = 1 returns true and leaves 0b101.
            bits = (java.lang.Long.rotateRight(((bits and mask.inv()).toLong()), 1)) or (bits and mask)
            val u = storage as EpgCache?

            if (u != null) {
                // Child bit 0 refills bit 63 and is then removed from the child, shifting the
                // child down as well.
                if (u.getBit(0)) setBit(63)
                (storage as EpgCache).removeBit(0)
            }
            return b
        }
    }

    /**
     * Reset everything
     */
    fun clearAll() {
        bits = 0L
        val u = storage as EpgCache?
        u?.clearAll()
    }

    /**
     * Set a singular bit
     */
    fun setBit(i: Int) {
        if (i >= 64) {
            ensureChild()
            (storage as EpgCache).setBit(i - 64)
        } else {
            bits = bits or (1L shl i)
        }
    }

    /**
     * Removes expired entries, at most once a day
     */
    fun sweepExpired() {
        val prefs = storage as SharedPreferences
        // The sweep runs at most once per 86,400,000 ms, timed by the "_sweep" key.
        if (System.currentTimeMillis() - prefs.getLong("_sweep", 0) < 24 * 60 * 60 * 1000L) return
        val ed = prefs.edit()
        for ((key, value) in prefs.all.entries) {
            // Keys starting with "_" hold markers, not entries.
            if (key.startsWith("_")) continue
            // Unreadable or non-string values read as 0 and are removed.
            val at = runCatching { JSONObject(value as String).optLong("at") }.getOrDefault(0L)
            if (System.currentTimeMillis() - at > bits) ed.remove(key)
        }
        ed.putLong("_sweep", System.currentTimeMillis()).apply()
    }

    override fun toString(): String {
        return when (this.kind) {
            // Child buckets print first, joined by "xx". Binary strings drop leading zeros.
            0 -> if (storage == null) java.lang.Long.toBinaryString(bits) else storage.toString() + "xx" + java.lang.Long.toBinaryString(bits)
            else -> super.toString()
        }
    }
}
