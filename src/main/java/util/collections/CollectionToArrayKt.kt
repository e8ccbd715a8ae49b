/*
 * Copies a collection into an array by walking its iterator rather than trusting size alone. Both
 * variants start from size, grow the array by about half when the iterator yields more, and trim
 * when it yields fewer. This gives a right-sized result for a collection that changes during the
 * copy. The typed variant fills the caller's array when it is large enough.
 */
package util.collections

import java.util.Arrays

/**
 * A shared zero-length array is returned for every empty collection, so callers get no fresh
 * instance.
 */
@JvmField
val EMPTY = arrayOf<Any?>()

fun <T> Collection<T>.toArray(): Array<Any?> {
    val size = this.size
    if (size == 0) return EMPTY

    val it = this.iterator()
    if (!it.hasNext()) return EMPTY

    var result = arrayOfNulls<Any?>(size)

    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // The array grows by roughly half: at i = 4 the new size is 13 ushr 1 = 6.
            var newSize = (i * 3 + 1) ushr 1
            // When growth no longer raises the size, the length is capped at Int.MAX_VALUE - 2,
            // and OutOfMemoryError is thrown once that cap is reached.
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            if (!it.hasNext()) {
                // When the iterator yields fewer elements than size, the array is trimmed to the
                // count: size 5 with 3 elements gives length 3.
                return result.copyOf(i)
            }
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T, U> Collection<T>.toArray(array: Array<U>): Array<U> {
    val size = this.size

    // For an empty collection, the caller's first slot is set to null to mark the end.
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null as U
        }
        return array
    }

    val it = this.iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty())
            array[0] = null as U
        return array
    }

    // The caller's array is reused when it fits; otherwise reflection builds a new array of the
    // same component type.
    var result: Array<U?> = if (size <= array.size) array as Array<U?>
    else java.lang.reflect.Array.newInstance(array.javaClass.componentType!!, size) as Array<U?>

    var i = 0
    while (true) {
        result[i++] = it.next() as U
        if (i >= result.size) {
            if (!it.hasNext()) return result as Array<U>
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            @Suppress("UNCHECKED_CAST")
            result = result.copyOf(newSize) as Array<U?>
        } else {
            if (!it.hasNext()) {
                // In the caller's array, the slot after the last element is set to null as an end
                // marker. When the elements exactly fill the array, no marker is written.
                return if (result === array) {
                    array[i] = null as U
                    array
                } else {
                    result.copyOf(i) as Array<U>
                }
            }
        }
    }
}
